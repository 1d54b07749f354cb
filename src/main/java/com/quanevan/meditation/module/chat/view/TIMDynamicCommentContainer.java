/*
 * Builds two stacked text views once, in the constructor. setData fills them: the first names who
 * commented and what they wrote, the second quotes the dynamic, cut off at two lines.
 */
package com.quanevan.meditation.module.chat.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.meditation.module.chat.bean.TIMDynamicComment;

import app.density.DensityUtils;

/**
 * Card of a comment on a dynamic: who commented, the comment and the dynamic it belongs to.
 */
public class TIMDynamicCommentContainer extends LinearLayout {
    private final TextView comment;
    private final TextView dynamic;

    public TIMDynamicCommentContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DensityUtils.dpToPx(10);
        setPadding(padding, padding, padding, padding);
        comment = new TextView(context);
        comment.setTextColor(0xFF2B2B2B);
        dynamic = new TextView(context);
        dynamic.setMaxLines(2);
        dynamic.setTextColor(0xFF979CB3);
        addView(comment);
        addView(dynamic);
    }

    public void setData(TIMDynamicComment data, boolean self) {
        // When self is true, "我" replaces the nickname, so the line reads as the user's own
        // comment; otherwise the nickname from data is used.
        comment.setText((self ? "我" : data.getNickname()) + "评论了动态：" + data.getContent());
        dynamic.setText(data.getDynamicContent());
    }
}
