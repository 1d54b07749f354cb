/*
 * Binds the fragment's recycler_content view into recyclerContent from the given root and clears
 * it again on unbind. findRequiredViewAsType throws if the view is missing or has another type.
 */
package com.quanevan.meditation.module.media.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class AlbumDetailImageTextFragment_ViewBinding implements Unbinder {
  private AlbumDetailImageTextFragment target;

  @UiThread
  public AlbumDetailImageTextFragment_ViewBinding(AlbumDetailImageTextFragment target, View source) {
    this.target = target;

    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailImageTextFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
  }
}
