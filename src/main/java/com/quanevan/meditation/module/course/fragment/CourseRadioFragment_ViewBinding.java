/*
 * Binds the radio fragment's title text, seek bar and three image buttons from an inflated view,
 * and routes clicks on the three buttons to the fragment's onClick. unbind undoes all of it. The
 * constructor must run on the UI thread after the layout exists. unbind may run only once: it
 * nulls target and throws if target is already null.
 */
package com.quanevan.meditation.module.course.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.course.view.IndicatorSeekBar;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIImageView;

public final class CourseRadioFragment_ViewBinding implements Unbinder {
  private CourseRadioFragment target;

  /**
   * Kept, like the two view fields below it, only so unbind can remove the click listener set on
   * that view.
   */
  private View imgBackView;

  private View btnPlayView;

  private View imgNextView;

  @UiThread
  public CourseRadioFragment_ViewBinding(final CourseRadioFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", PFMTextView.class);
    target.playBar = Utils.findRequiredViewAsType(source, R.id.play_bar, "field 'playBar'", IndicatorSeekBar.class);
    // The required lookup throws at bind time, with the quoted field description, if the id is
    // absent from the source view, so a missing view fails immediately instead of surfacing later
    // as a null.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before it re-enables after the
    // first. All three buttons share the fragment's single onClick, which has to tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play, "field 'btnPlayFunction' and method 'onClick'");
    target.btnPlayFunction = Utils.castView(view, R.id.img_play, "field 'btnPlayFunction'", TUIImageView.class);
    btnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onClick'");
    target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
    imgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseRadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.playBar = null;
    target.imgBack = null;
    target.btnPlayFunction = null;
    target.imgNext = null;

    // Clearing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer hold it.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
    imgNextView.setOnClickListener(null);
    imgNextView = null;
  }
}
