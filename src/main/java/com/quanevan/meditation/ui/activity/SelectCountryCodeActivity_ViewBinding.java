/*
 * Attaches and releases the RecyclerView field of SelectCountryCodeActivity. The one-argument
 * constructor looks views up under the window's decor view, and the required lookup fails if
 * recycler_content is absent. unbind nulls both the field and the stored target, so calling it a
 * second time throws IllegalStateException.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class SelectCountryCodeActivity_ViewBinding implements Unbinder {
  private SelectCountryCodeActivity target;

  @UiThread
  public SelectCountryCodeActivity_ViewBinding(SelectCountryCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCountryCodeActivity_ViewBinding(SelectCountryCodeActivity target, View source) {
    this.target = target;

    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerContent = null;
  }
}
