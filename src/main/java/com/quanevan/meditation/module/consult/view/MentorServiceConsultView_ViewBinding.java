/*
 * Binds MentorServiceConsultView's five child views by id and routes clicks on the decrease and
 * increase buttons to its onViewClicked, which tells them apart by view id. It keeps the two
 * clickable views so unbind can remove their listeners after clearing the fields. Each lookup
 * throws if the id is missing or, for typed lookups, if the view has another type.
 */
package com.quanevan.meditation.module.consult.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.tui.TUITextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MentorServiceConsultView_ViewBinding implements Unbinder {
  private MentorServiceConsultView target;

  /**
   * Held here so unbind can detach the click listeners after the target's fields are nulled.
   */
  private View decreaseClickView;
  private View increaseClickView;

  @UiThread
  public MentorServiceConsultView_ViewBinding(MentorServiceConsultView target) {
    this(target, target);
  }

  @UiThread
  public MentorServiceConsultView_ViewBinding(final MentorServiceConsultView target, View source) {
    this.target = target;

    target.consultUnitPrice = Utils.findRequiredViewAsType(source, R.id.consult_unit_price, "field 'consultUnitPrice'", AppCompatTextView.class);
    target.recyclerviewMode = Utils.findRequiredViewAsType(source, R.id.recyclerview_mode, "field 'recyclerviewMode'", DisableRecyclerView.class);
    View view;
    // The untyped view is kept for the listener, and castView checks its type before it is stored
    // in the field.
    view = Utils.findRequiredView(source, R.id.consult_btn_decrease, "field 'consultBtnDecrease' and method 'onViewClicked'");
    target.consultBtnDecrease = Utils.castView(view, R.id.consult_btn_decrease, "field 'consultBtnDecrease'", AppCompatImageView.class);
    decreaseClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap does not
    // reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });

    target.consultDuring = Utils.findRequiredViewAsType(source, R.id.consult_during, "field 'consultDuring'", TUITextView.class);
    view = Utils.findRequiredView(source, R.id.consult_btn_increase, "field 'consultBtnIncrease' and method 'onViewClicked'");
    target.consultBtnIncrease = Utils.castView(view, R.id.consult_btn_increase, "field 'consultBtnIncrease'", AppCompatImageView.class);
    increaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorServiceConsultView target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consultUnitPrice = null;
    target.recyclerviewMode = null;
    target.consultBtnDecrease = null;
    target.consultDuring = null;
    target.consultBtnIncrease = null;

    // Removing the listeners stops the buttons from calling back into the unbound view.
    decreaseClickView.setOnClickListener(null);
    decreaseClickView = null;
    increaseClickView.setOnClickListener(null);
    increaseClickView = null;
  }
}
