/*
 * Connects MentorDetailEvaluateView to its inflated views by id: the review list to rvEvaluate and
 * the "more" TextView to tvEvaluateMore. Taps on that TextView go through a debouncing listener to
 * onClick. unbind clears the fields and the listener, and it can be called only once.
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

public class MentorDetailEvaluateView_ViewBinding implements Unbinder {
  private MentorDetailEvaluateView target;

  /**
   * Kept so unbind can remove the listener after the target's tvEvaluateMore field has been
   * nulled.
   */
  private View evaluateMoreView;

  @UiThread
  public MentorDetailEvaluateView_ViewBinding(MentorDetailEvaluateView target) {
    // With one argument, the view itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public MentorDetailEvaluateView_ViewBinding(final MentorDetailEvaluateView target,
      View source) {
    this.target = target;

    View view;
    target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", DisableRecyclerView.class);
    // Looked up untyped first because the same view serves as both the field value and the click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_evaluate_more, "field 'tvEvaluateMore' and method 'onClick'");
    target.tvEvaluateMore = Utils.castView(view, R.id.tv_evaluate_more, "field 'tvEvaluateMore'", TextView.class);
    evaluateMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorDetailEvaluateView target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEvaluate = null;
    target.tvEvaluateMore = null;

    evaluateMoreView.setOnClickListener(null);
    evaluateMoreView = null;
  }
}
