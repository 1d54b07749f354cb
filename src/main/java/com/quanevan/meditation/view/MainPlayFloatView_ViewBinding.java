/*
 * Wires MainPlayFloatView's ButterKnife-annotated fields to views found under a source view and
 * routes taps on the play-function and close buttons to onViewClicked through debouncing
 * listeners. unbind clears all of it once.
 */
package com.quanevan.meditation.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.crop.CropFrameLayout;
import com.quanevan.meditation.view.tui.TUIImageView;

public class MainPlayFloatView_ViewBinding implements Unbinder {
  private MainPlayFloatView target;

  private View playFunctionView;
  private View closeButtonView;

  @UiThread
  public MainPlayFloatView_ViewBinding(MainPlayFloatView target) {
    // The view is its own search root, matching ButterKnife.bind on the view itself.
    this(target, target);
  }

  @UiThread
  public MainPlayFloatView_ViewBinding(final MainPlayFloatView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // the message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", CropFrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", AppCompatTextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", AppCompatTextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_play_function, "field 'btnPlayFunction' and method 'onViewClicked'");
    target.btnPlayFunction = Utils.castView(view, R.id.btn_play_function, "field 'btnPlayFunction'", TUIImageView.class);
    // Kept so unbind can remove the click listener it installs.
    playFunctionView = view;
    // ButterKnife's debouncing listener drops taps that follow another too closely, so double taps
    // cannot fire two plays.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'btnUp'", AppCompatImageView.class);
    // The close button has no field; only its listener is held, for removal in unbind.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    closeButtonView = view;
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
    MainPlayFloatView target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.imageContainer = null;
    target.title = null;
    target.time = null;
    target.subTitle = null;
    target.infoLayout = null;
    target.btnPlayFunction = null;
    target.btnUp = null;

    playFunctionView.setOnClickListener(null);
    playFunctionView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
