/*
 * Binds the fragment's recycler_content and swipe_layout views into its fields from the given root
 * and nulls both on unbind. findRequiredViewAsType throws if either view is missing or has another
 * type.
 */
package com.quanevan.meditation.module.media.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AudioColumnHistoryFragment_ViewBinding implements Unbinder {
  private AudioColumnHistoryFragment target;

  @UiThread
  public AudioColumnHistoryFragment_ViewBinding(AudioColumnHistoryFragment target, View source) {
    this.target = target;

    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioColumnHistoryFragment target = this.target;
    // Unbind works only once, because target is nulled on the first call and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
    target.swipeLayout = null;
  }
}
