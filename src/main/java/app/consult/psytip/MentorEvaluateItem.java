/*
 * Renders one mentor evaluation row: avatar, masked nickname, star score, slash-formatted date
 * with the method name, trimmed evaluation text and a badge for the consultation's order index.
 * bind fills the plain fields and then calls bindOrderNumber. bindOrderNumber either shows a label
 * from orderLabels on a coloured rounded background, or swaps the label for an image when the
 * index is above 19. The static createRoundBackground builds those backgrounds.
 */
package app.consult.psytip;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorsEvaluateV2Bean;
import com.quanevan.meditation.view.TRatingbar;
import com.quanevan.meditation.view.tui.TUITextView;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.DateTimeUtils;

import androidx.core.content.ContextCompat;

/**
 * 导师评价
 */
public class MentorEvaluateItem extends ItemDelegate<MentorsEvaluateV2Bean> {

    /**
     * Indexed by getOrderIndex() only for indices 0 to 19, because larger indices take the image
     * branch before any lookup, so entry 20 is never read.
     */
    private String[] orderLabels = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"};

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_evaluate_v2;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorsEvaluateV2Bean data) {
        holder.loadImageWithPlaceholder(R.id.avatar, data.getPhotoUrl(), R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder);
        if (data.getNickname() != null && !data.getNickname().equals("")) {
            String nickName = data.getNickname();
            // A one-character name such as "A" becomes "A*". Anything longer keeps only its first
            // and last characters, so "Alice" becomes "A**e".
            if (nickName.length() < 2) {
                nickName = nickName.substring(0, 1) + "*";
            } else {
                nickName = nickName.substring(0, 1) + "**" + nickName.substring(nickName.length() - 1);
            }
            holder.setText(R.id.name, nickName);
        } else {
            // A null or empty nickname gets a fixed masked placeholder instead.
            holder.setText(R.id.name, "情*");
        }
        TRatingbar evaluateStar = (TRatingbar) holder.getView(R.id.evaluate_star);
        evaluateStar.setRating(data.getScore());
        holder.setText(R.id.A, DateTimeUtils.formatSlashDate(data.getCreatedAt()) + " " + data.getMethodName());
        holder.setText(R.id.tv_leave_msg, data.getEvaluationContent() != null ? data.getEvaluationContent().trim() : "");
        bindOrderNumber(holder, data);
    }

    private void bindOrderNumber(BaseViewHolder holder, MentorsEvaluateV2Bean data) {
        TUITextView orderNumber = (TUITextView) holder.getView(R.id.tv_order_number);
        // Both views are reset on every bind so a row never keeps the visibility left by an
        // earlier bind of the other branch.
        holder.setVisibilityValue(R.id.tv_order_number, View.VISIBLE);
        holder.setVisibilityValue(R.id.img_long, View.GONE);
        if (data.getOrderIndex() > 19) {
            holder.setVisibilityValue(R.id.tv_order_number, View.GONE);
            holder.setVisibilityValue(R.id.img_long, View.VISIBLE);
        } else {
            String orderLabel = "第" + orderLabels[data.getOrderIndex()] + "次咨询";
            holder.setText(R.id.tv_order_number, orderLabel);
            orderNumber.setText(orderLabel);
            // Bands of three pick the colour: 0–2, 3–5, 6–8, 9–11, then 12–18. Index 19 matches no
            // band and keeps whatever background the view already has.
            if (data.getOrderIndex() < 3) {
                orderNumber.setBackground(createRoundBackground(ContextCompat.getColor(holder.getContext(), R.color.color_v2_4cb2ff)));
            } else if (data.getOrderIndex() < 6) {
                orderNumber.setBackground(createRoundBackground(ContextCompat.getColor(holder.getContext(), R.color.color_v2_27c2ba)));
            } else if (data.getOrderIndex() < 9) {
                orderNumber.setBackground(createRoundBackground(ContextCompat.getColor(holder.getContext(), R.color.color_v2_1acd79)));
            } else if (data.getOrderIndex() < 12) {
                orderNumber.setBackground(createRoundBackground(ContextCompat.getColor(holder.getContext(), R.color.color_v2_feb545)));
            } else if (data.getOrderIndex() < 19) {
                orderNumber.setBackground(createRoundBackground(ContextCompat.getColor(holder.getContext(), R.color.color_v2_fa7300)));
            }
        }
    }

    /**
     * Returns a new solid drawable on each call, with a corner radius of 20 pixels, so each badge
     * gets its own instance.
     */
    public static GradientDrawable createRoundBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(20);
        return drawable;
    }

}
