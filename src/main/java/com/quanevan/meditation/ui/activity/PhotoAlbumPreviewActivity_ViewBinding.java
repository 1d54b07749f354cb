/*
 * Wires the photo preview screen's views into the activity's fields and routes taps on tv_save to
 * onClicked, and unbind reverses all of it. Each lookup fails fast when its id is missing from the
 * layout. unbind may be called only once per binding.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.CatchViewPager;

public class PhotoAlbumPreviewActivity_ViewBinding implements Unbinder {
  private PhotoAlbumPreviewActivity target;

  private View tvSaveView;

  @UiThread
  public PhotoAlbumPreviewActivity_ViewBinding(PhotoAlbumPreviewActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoAlbumPreviewActivity_ViewBinding(final PhotoAlbumPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CatchViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The save view is kept so that unbind can still detach its listener after the activity's
    // field has been cleared.
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAlbumPreviewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tvSave = null;
    target.tvNumber = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
