/*
 * Connects a SelectImageDialog to its layout. It finds each view by id under the given root,
 * type-checks and stores the title and four menu buttons on the dialog, and gives all five
 * buttons, cancel included, debounced click listeners that forward to onViewClicked. unbind may
 * run once and undoes both steps.
 */
package com.quanevan.meditation.ui.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectImageDialog_ViewBinding implements Unbinder {
  private SelectImageDialog target;

  /**
   * These five references exist only so unbind can detach the click listeners. cancelView is the
   * one clickable view with no matching field on the dialog.
   */
  private View repositoryView;

  private View deleteView;

  private View albumView;

  private View cameraView;

  private View cancelView;

  @UiThread
  public SelectImageDialog_ViewBinding(SelectImageDialog target) {
    // The decor view of the dialog's window is the search root, so its content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImageDialog_ViewBinding(final SelectImageDialog target, View source) {
    this.target = target;

    View view;
    // The title is looked up and cast in one step because it has no click handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_repository, "field 'btnRepository' and method 'onViewClicked'");
    target.btnRepository = Utils.castView(view, R.id.btn_repository, "field 'btnRepository'", AppCompatTextView.class);
    repositoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", AppCompatTextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_album, "field 'btnAlbum' and method 'onViewClicked'");
    target.btnAlbum = Utils.castView(view, R.id.btn_album, "field 'btnAlbum'", AppCompatTextView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onViewClicked'");
    target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", AppCompatTextView.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel is only looked up, not cast or stored, since the dialog declares no field for it. A
    // missing id still throws.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    cancelView = view;
    // Debouncing drops a tap that lands before the previous click has finished being handled, so
    // rapid repeated taps do not dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageDialog target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Five fields are cleared and five listeners removed, but they are not the same five views:
    // cancel has a listener and no field, while the title has a field and no listener.
    target.tvTitle = null;
    target.btnRepository = null;
    target.btnDelete = null;
    target.btnAlbum = null;
    target.btnCamera = null;

    repositoryView.setOnClickListener(null);
    repositoryView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
