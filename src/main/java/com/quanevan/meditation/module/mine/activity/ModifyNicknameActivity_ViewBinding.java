/*
 * Binds ModifyNicknameActivity's edit field and clear button. It attaches one debounced click
 * listener each to the clear, back and complete buttons, and every listener forwards the clicked
 * view to onViewClicked, which tells them apart by id. unbind nulls the fields and detaches every
 * listener.
 */
package com.quanevan.meditation.module.mine.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.FilterEditText;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ModifyNicknameActivity_ViewBinding implements Unbinder {
  private ModifyNicknameActivity target;

  /**
   * Each clicked view is kept in its own field because unbind must remove every listener after the
   * local variable is gone.
   */
  private View btnClearView;

  private View btnBackView;

  private View btnCompleteView;

  @UiThread
  public ModifyNicknameActivity_ViewBinding(ModifyNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNicknameActivity_ViewBinding(final ModifyNicknameActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", FilterEditText.class);
    // btn_clear serves both as a field and as a click source, so this one lookup feeds both
    // castView and the listener.
    View view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    // castView fails if the found view is not an AppCompatImageView.
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", AppCompatImageView.class);
    this.btnClearView = view;
    DebouncingOnClickListener viewClickListener;
    viewClickListener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    };
    view.setOnClickListener(viewClickListener);
    // The local view and listener variables are reused for each further button, while the stored
    // fields keep the references.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    this.btnBackView = view;
    viewClickListener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    };
    view.setOnClickListener(viewClickListener);
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onViewClicked'");
    this.btnCompleteView = view;
    viewClickListener = new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    };
    view.setOnClickListener(viewClickListener);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNicknameActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etContent = null;
    target.btnClear = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
