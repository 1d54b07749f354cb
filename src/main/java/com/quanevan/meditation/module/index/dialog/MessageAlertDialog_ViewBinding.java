/*
 * Connects the cancel and confirm views of MessageAlertDialog to its onClick method, and
 * disconnects them later. The constructor finds both views and keeps them so unbind can reach
 * them. It then attaches debouncing listeners that pass the clicked view on to onClick. unbind may
 * run only once.
 */
package com.quanevan.meditation.module.index.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MessageAlertDialog_ViewBinding implements Unbinder {
  private MessageAlertDialog target;

  private View cancelButton;

  private View confirmButton;

  @UiThread
  public MessageAlertDialog_ViewBinding(MessageAlertDialog target) {
    // With no root view given, both ids are looked up in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAlertDialog_ViewBinding(final MessageAlertDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the binding in the
    // error message.
    view = Utils.findRequiredView(source, R.id.view_cancel, "method 'onClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_confirm, "method 'onClick'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails with an exception instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the dialog, so the dialog no longer stays
    // reachable through these views.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
