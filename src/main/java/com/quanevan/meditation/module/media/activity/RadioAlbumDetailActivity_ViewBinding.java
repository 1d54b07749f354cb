/*
 * Connects the album detail screen's fields to its layout and routes five clickable views to the
 * same onViewClicked handler. It keeps a reference to each clicked view so that unbind can detach
 * its listener. A view that is both a field and a click target is looked up once, cast, stored and
 * then given the listener. Views that only receive clicks are not stored on the activity.
 */
package com.quanevan.meditation.module.media.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;
import com.quanevan.meditation.view.tui.TUITextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class RadioAlbumDetailActivity_ViewBinding implements Unbinder {
  private RadioAlbumDetailActivity target;

  /**
   * These five hold the clickable views so unbind can remove their listeners; none of them is
   * exposed to the activity.
   */
  private View authorImageView;

  private View authorView;

  private View detailButtonView;

  private View subscriptionButtonView;

  private View shareButtonView;

  @UiThread
  public RadioAlbumDetailActivity_ViewBinding(RadioAlbumDetailActivity target) {
    // Binds against the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioAlbumDetailActivity_ViewBinding(final RadioAlbumDetailActivity target,
      View source) {
    this.target = target;

    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", AppCompatImageView.class);
    target.albumImage = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'albumImage'", AppCompatImageView.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'albumTitle'", AppCompatTextView.class);
    View view;
    // The view is fetched first without a type, so it can be stored as authorImage and also wired
    // as a click source; the description names both in case the id is missing.
    view = Utils.findRequiredView(source, R.id.author_image, "field 'authorImage' and method 'onViewClicked'");
    target.authorImage = Utils.castView(view, R.id.author_image, "field 'authorImage'", CircleImageView.class);
    authorImageView = view;
    // The debouncing listener drops rapid repeat clicks, then forwards the view so onViewClicked
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnSubscriptionView = Utils.findRequiredViewAsType(source, R.id.btn_subscription_view, "field 'btnSubscriptionView'", TUITextView.class);
    view = Utils.findRequiredView(source, R.id.author, "field 'author' and method 'onViewClicked'");
    target.author = Utils.castView(view, R.id.author, "field 'author'", TUITextView.class);
    authorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerLabel = Utils.findRequiredViewAsType(source, R.id.recycler_label, "field 'recyclerLabel'", DisableRecyclerView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // btn_detail, btn_subscription and btn_share have no fields on the activity; they are only
    // click sources.
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onViewClicked'");
    detailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subscription, "method 'onViewClicked'");
    subscriptionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioAlbumDetailActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.albumImage = null;
    target.albumTitle = null;
    target.authorImage = null;
    target.btnSubscriptionView = null;
    target.author = null;
    target.recyclerLabel = null;
    target.appbarLayout = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewpager = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the activity.
    authorImageView.setOnClickListener(null);
    authorImageView = null;
    authorView.setOnClickListener(null);
    authorView = null;
    detailButtonView.setOnClickListener(null);
    detailButtonView = null;
    subscriptionButtonView.setOnClickListener(null);
    subscriptionButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
