/*
 * Connects GroupChatActivity's back and more views to onViewClicked through debouncing listeners,
 * extending the base chat binding. Each view is looked up in the root passed to the constructor
 * and kept so unbind can remove its listener. Unbind then hands over to the base unbind.
 */
package com.quanevan.meditation.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
    private GroupChatActivity target;

    private View backView;
    private View moreView;

    @UiThread
    public GroupChatActivity_ViewBinding(GroupChatActivity target) {
        // Searches the window decor view when no explicit root is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing view id makes findRequiredView throw, with the description naming the method.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, since the first one clears target.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        backView.setOnClickListener(null);
        backView = null;
        moreView.setOnClickListener(null);
        moreView = null;

        super.unbind();
    }
}
