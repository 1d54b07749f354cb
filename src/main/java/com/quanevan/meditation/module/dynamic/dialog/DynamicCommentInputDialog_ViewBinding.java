/*
 * Binds DynamicCommentInputDialog's input field, emoji button and emoji panel into its public
 * fields, and routes clicks on the emoji and send buttons to onViewClicked. Views are looked up
 * under a root view in the constructor. unbind nulls the dialog's fields and detaches both
 * listeners, and it may run only once.
 */
package com.quanevan.meditation.module.dynamic.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.view.PanelEmojiLayout2;
import com.quanevan.meditation.view.tui.TUIEditText;
import com.quanevan.meditation.view.tui.TUIImageView;

public class DynamicCommentInputDialog_ViewBinding implements Unbinder {
  private DynamicCommentInputDialog target;

  private View btnEmojiView;

  private View btnSendView;

  @UiThread
  public DynamicCommentInputDialog_ViewBinding(DynamicCommentInputDialog target) {
    // Uses the dialog window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicCommentInputDialog_ViewBinding(final DynamicCommentInputDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if et_content is missing or is not a TUIEditText, so a layout mismatch fails at bind
    // time.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", TUIEditText.class);
    // One lookup serves both the btnEmoji field and its click handler; the view is cast separately
    // for the field.
    view = Utils.findRequiredView(source, R.id.btn_emoji, "field 'btnEmoji' and method 'onViewClicked'");
    target.btnEmoji = Utils.castView(view, R.id.btn_emoji, "field 'btnEmoji'", TUIImageView.class);
    btnEmojiView = view;
    // Debouncing drops further clicks until the main thread re-enables clicks, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.panelEmoji = Utils.findRequiredViewAsType(source, R.id.panel_emoji, "field 'panelEmoji'", PanelEmojiLayout2.class);
    // The send button only gets a click handler and has no field on the dialog.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied locally because the member is cleared before the dialog's fields are nulled through
    // it.
    DynamicCommentInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.btnEmoji = null;
    target.panelEmoji = null;

    btnEmojiView.setOnClickListener(null);
    btnEmojiView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
