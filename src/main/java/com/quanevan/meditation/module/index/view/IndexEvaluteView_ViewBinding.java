/*
 * Wires IndexEvaluteView to its layout: it finds the review list as a DisableRecyclerView and
 * sends taps on the "more" link to onClick. unbind clears the list field and the link's listener
 * and can run only once.
 */
package com.quanevan.meditation.module.index.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndexEvaluteView_ViewBinding implements Unbinder {
  private IndexEvaluteView target;

  private View viewTvTutorRecommendationMore;

  @UiThread
  public IndexEvaluteView_ViewBinding(IndexEvaluteView target) {
    this(target, target);
  }

  @UiThread
  public IndexEvaluteView_ViewBinding(final IndexEvaluteView target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted name if the list is missing or is not a DisableRecyclerView.
    target.rvTutorRecommendation = Utils.findRequiredViewAsType(source, R.id.rv_tutor_recommendation, "field 'rvTutorRecommendation'", DisableRecyclerView.class);
    // The "more" link has no field in the view; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_tutor_recommendation_more, "method 'onClick'");
    viewTvTutorRecommendationMore = view;
    // Debouncing drops rapid repeat taps, so a double tap opens the review screen once.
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
    IndexEvaluteView target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTutorRecommendation = null;

    // Removing the listener stops taps after unbind from calling onClick on the released view.
    viewTvTutorRecommendationMore.setOnClickListener(null);
    viewTvTutorRecommendationMore = null;
  }
}
