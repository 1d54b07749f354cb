/*
 * Binds GroupFunctionPanelActivity directly through Unbinder: it assigns the push switch and the
 * member-count view to the activity's fields. It also routes debounced clicks on the member count
 * to onViewClicked. Unbind nulls those fields on the activity and removes the click listener.
 */
package com.quanevan.meditation.module.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.SwitchView;
import com.quanevan.meditation.view.tui.TUITextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupFunctionPanelActivity_ViewBinding implements Unbinder {
  private GroupFunctionPanelActivity target;

  private View memberCountView;

  @UiThread
  public GroupFunctionPanelActivity_ViewBinding(GroupFunctionPanelActivity target) {
    // Uses the window decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupFunctionPanelActivity_ViewBinding(final GroupFunctionPanelActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or has a different type. The
    // description string serves only that error message.
    target.switchGroupPush = Utils.findRequiredViewAsType(source, R.id.switch_group_push, "field 'switchGroupPush'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.group_member_count, "field 'groupMemberCount' and method 'onViewClicked'");
    // The same view is both stored as the field and given the click listener, so it is looked up
    // once and then cast.
    target.groupMemberCount = Utils.castView(view, R.id.group_member_count, "field 'groupMemberCount'", TUITextView.class);
    memberCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    GroupFunctionPanelActivity target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (null == target) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.switchGroupPush = null;
    target.groupMemberCount = null;

    memberCountView.setOnClickListener(null);
    memberCountView = null;
  }
}
