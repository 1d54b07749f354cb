/*
 * A single text-comment row: a nickname label and the comment body, laid out side by side.
 * setContent sets the nickname, with a tag icon for mentors, and passes the body through
 * EmojiManager so emoji names show as images.
 */
package com.quanevan.meditation.module.dynamic.veiw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;

import app.chat.message.EmojiManager;
import app.util.AppContextHolder;
import app.util.BitmapUtils;
import app.density.DensityUtils;
import app.util.SpanBuilder;

public class DynamicItemCommentTextView extends LinearLayout {
    private AppCompatTextView nicknameView;
    private AppCompatTextView contentView;

    public DynamicItemCommentTextView(Context context) {
        this(context, null);
    }

    public DynamicItemCommentTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicItemCommentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.dynamic_item_comment_text, this);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A 2dp vertical padding spaces stacked rows apart, on top of the 4dp top margin the
        // container gives each row.
        setPadding(0, DensityUtils.dp2px(2), 0, DensityUtils.dp2px(2));

        nicknameView = findViewById(R.id.nickname);
        contentView = findViewById(R.id.content);
    }

    /**
     * The nickname formatting is the same as in the voice row: a mentor gets the tag icon before
     * the full-width colon.
     */
    public void setContent(String nickname, boolean isMentor, String comment){
        if(isMentor){
            nicknameView.setText(SpanBuilder.from(nickname).appendImage(BitmapUtils.drawableResourceToBitmap(R.drawable.icon_dynamic_tag_mentor, DensityUtils.SPACING, DensityUtils.SPACING), 2).append("：").build());
        }else{
            nicknameView.setText(nickname + "：");
        }
        // Emoji names in the text are replaced with images at size 16, built with the application
        // context, not the view's.
        contentView.setText(EmojiManager.getInstance().replaceEmojiSized(AppContextHolder.getApplication(), comment, 16));
    }
}
