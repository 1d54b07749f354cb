/*
 * Shows a preview of up to three comments under a feed item, with a "see all" button when the
 * total is larger. setContent rebuilds the child list on each call: it strips every child except
 * the button, then inserts one text row or one voice row per comment ahead of the button. Children
 * are added with the *InLayout methods, so the method ends with an explicit layout request and
 * redraw.
 */
package com.quanevan.meditation.module.dynamic.veiw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemCommentBean;
import com.quanevan.meditation.view.tui.TUILinearLayout;

import app.density.DensityUtils;
import app.util.EmptyUtils;

import java.util.List;

public class DynamicItemCommentContainer extends TUILinearLayout {

    /**
     * Caps both the rows built and the threshold for showing the total button.
     */
    public static final int MAX_VISIBLE_COMMENTS = 3;

    private AppCompatTextView totalCommentButton;

    public DynamicItemCommentContainer(Context context) {
        this(context, null);
    }

    public DynamicItemCommentContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicItemCommentContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.dynamic_item_comment_container, this);

        setOrientation(VERTICAL);

        setShowDividers(SHOW_DIVIDER_BEGINNING);
        setDividerColor(ContextCompat.getColor(context, R.color.dark_eaeaea));
        setDividerSize(DensityUtils.DIVIDER_SIZE);
        int padding = DensityUtils.SPACING;
        setPadding(padding, 0, padding, padding);

        totalCommentButton = findViewById(R.id.btn_total_comment);
    }

    /**
     * totalComments is the server-side count, so it can be larger than comments.size(). Only the
     * count decides whether the button is shown.
     */
    public void setContent(@Nullable List<DynamicItemCommentBean> comments, int totalComments){
        if(EmptyUtils.isNullOrEmpty(comments)){
            setVisibility(GONE);
            return;
        }
        // For example, 3 total hides the button; 5 total shows a label that reads "all 5
        // comments".
        if(totalComments <= MAX_VISIBLE_COMMENTS){
            totalCommentButton.setVisibility(View.GONE);
        }else{
            totalCommentButton.setText("全部" + totalComments + "条评论");
            totalCommentButton.setVisibility(VISIBLE);
        }
        // Remove every child except the total-comment button
        int childCount = getChildCount();
        // After a removal the next child shifts into index i, so i and childCount are stepped back
        // to visit it. When the loop ends, only the button remains, at index 0.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if(child != totalCommentButton){
                removeViewInLayout(child);
                i--;
                childCount--;
                continue;
            }
        }

        int minComments = Math.min(comments.size(), MAX_VISIBLE_COMMENTS);

        for(int i=0; i<minComments; i++){
            DynamicItemCommentBean comment = comments.get(i);

            LayoutParams params = generateDefaultLayoutParams();
            params.topMargin = DensityUtils.dp2px(4);

            // Type 0 renders as a text row, and any other type renders as a voice row, where the
            // content is treated as the audio URL.
            if(comment.getType() == 0){
                DynamicItemCommentTextView textView = new DynamicItemCommentTextView(getContext());
                textView.setContent(comment.getNickname(), comment.getIsMentorAnchor() == 1, comment.getContent());

                // Inserting at index i keeps the comments in list order, ahead of the
                // total-comment button.
                addViewInLayout(textView, i, params);
                continue;
            }

            DynamicItemCommentSoundView soundView = new DynamicItemCommentSoundView(getContext());
            soundView.setContent(comment.getNickname(), comment.getIsMentorAnchor() == 1, comment.getContent(), comment.getAudioLength());

            addViewInLayout(soundView, i, params);
        }

        // addViewInLayout and removeViewInLayout skip the layout pass, so one is requested here
        // after the batch.
        requestLayout();
        invalidate();
    }
}
