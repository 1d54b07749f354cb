/*
 * Connects SubscriptionRadioAlbumFragment's recyclerContent and swipeLayout fields to the views
 * with matching ids under a source view, and clears both fields again on unbind.
 */
package com.quanevan.meditation.module.media.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class SubscriptionRadioAlbumFragment_ViewBinding implements Unbinder {
  private SubscriptionRadioAlbumFragment target;

  @UiThread
  public SubscriptionRadioAlbumFragment_ViewBinding(SubscriptionRadioAlbumFragment target,
      View source) {
    this.target = target;

    // Throws if either view is missing or has another type, so the layout must contain both ids.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionRadioAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently running twice.
    this.target = null;

    target.recyclerContent = null;
    target.swipeLayout = null;
  }
}
