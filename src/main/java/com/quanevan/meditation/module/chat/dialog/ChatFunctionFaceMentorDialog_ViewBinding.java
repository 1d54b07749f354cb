/*
 * Connects the six buttons of ChatFunctionFaceMentorDialog to its onViewClicked method. The
 * constructor looks each view up by id, keeps a reference to it and installs a
 * DebouncingOnClickListener that forwards the clicked view. unbind reverses this once: it clears
 * the target, removes every listener and drops the view references, and a second call throws.
 */
package com.quanevan.meditation.module.chat.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class ChatFunctionFaceMentorDialog_ViewBinding implements Unbinder {
  private ChatFunctionFaceMentorDialog target;

  private View btnOrder;

  private View btnCallRecord;

  private View btnInfo;

  private View btnReport;

  private View btnCancel;

  private View btnClearMessage;

  @UiThread
  public ChatFunctionFaceMentorDialog_ViewBinding(ChatFunctionFaceMentorDialog target) {
    // Searches the window's decor view, so the dialog's layout must already be set on the window
    // before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatFunctionFaceMentorDialog_ViewBinding(final ChatFunctionFaceMentorDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the bound
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onViewClicked'");
    btnOrder = view;
    // The debouncing listener ignores further clicks until the main thread has run once more, so a
    // double tap does not dismiss the dialog and notify the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so that onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_record, "method 'onViewClicked'");
    btnCallRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "method 'onViewClicked'");
    btnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report, "method 'onViewClicked'");
    btnReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_message, "method 'onViewClicked'");
    btnClearMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views from holding anonymous classes that reference target,
    // so the dialog is no longer kept reachable through them.
    btnOrder.setOnClickListener(null);
    btnOrder = null;
    btnCallRecord.setOnClickListener(null);
    btnCallRecord = null;
    btnInfo.setOnClickListener(null);
    btnInfo = null;
    btnReport.setOnClickListener(null);
    btnReport = null;
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnClearMessage.setOnClickListener(null);
    btnClearMessage = null;
  }
}
