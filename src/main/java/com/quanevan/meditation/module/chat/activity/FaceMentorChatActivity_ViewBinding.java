/*
 * Wires FaceMentorChatActivity's title, back and more views to its onViewClicked through
 * debouncing click listeners, on top of the base chat binding. The constructor finds each view in
 * the given root and keeps a reference so that unbind can detach the listener. Unbind clears this
 * binding's references first and then delegates to the base unbind.
 */
package com.quanevan.meditation.module.chat.activity;

import android.view.View;

import androidx.annotation.UiThread;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 面对面咨询
 */
public class FaceMentorChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
    private FaceMentorChatActivity target;

    private View titleView;
    private View backView;
    private View moreView;

    @UiThread
    public FaceMentorChatActivity_ViewBinding(FaceMentorChatActivity target) {
        // The one-argument form uses the activity window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceMentorChatActivity_ViewBinding(final FaceMentorChatActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description string
        // names the method and is used only in that error message.
        view = Utils.findRequiredView(source, R.id.title, "method 'onViewClicked'");
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        // Calling unbind a second time throws, because target is nulled on the first call.
        if (null == target) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        titleView.setOnClickListener(null);
        titleView = null;
        backView.setOnClickListener(null);
        backView = null;
        moreView.setOnClickListener(null);
        moreView = null;

        super.unbind();
    }
}
