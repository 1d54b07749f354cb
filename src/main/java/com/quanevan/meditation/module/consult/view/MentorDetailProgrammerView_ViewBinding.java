/*
 * Connects MentorDetailProgrammerView to its layout by id, filling rvProgramme and
 * tvProgrammeMore. It routes debounced clicks on the more label to target.onClick. unbind clears
 * the fields and the listener and can run only once.
 */
package com.quanevan.meditation.module.consult.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;

public class MentorDetailProgrammerView_ViewBinding implements Unbinder {
  private MentorDetailProgrammerView target;

  /**
   * Kept so unbind can remove the listener from the exact view it was set on.
   */
  private View programmeMoreView;

  @UiThread
  public MentorDetailProgrammerView_ViewBinding(MentorDetailProgrammerView target) {
    this(target, target);
  }

  @UiThread
  public MentorDetailProgrammerView_ViewBinding(final MentorDetailProgrammerView target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw right away if an id is missing, naming the field in the message.
    target.rvProgramme = Utils.findRequiredViewAsType(source, R.id.rv_programme, "field 'rvProgramme'", DisableRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_programme_more, "field 'tvProgrammeMore' and method 'onClick'");
    target.tvProgrammeMore = Utils.castView(view, R.id.tv_programme_more, "field 'tvProgrammeMore'", TextView.class);
    programmeMoreView = view;
    // The debouncing listener filters rapid repeat taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorDetailProgrammerView target = this.target;
    // Once target is nulled, a repeat unbind reaches this check and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProgramme = null;
    target.tvProgrammeMore = null;

    // Clearing the listener releases the anonymous class's reference to the target view.
    programmeMoreView.setOnClickListener(null);
    programmeMoreView = null;
  }
}
