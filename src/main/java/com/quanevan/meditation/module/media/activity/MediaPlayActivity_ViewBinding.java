/*
 * Connects MediaPlayActivity to its layout. The constructor finds each required view by id, stores
 * it in the activity's fields, and gives twelve clickable views a debounced listener that calls
 * the activity's onViewClicked with the tapped view. Those clickable views are also kept in fields
 * here, because unbind needs them to remove the listeners. unbind must run exactly once, after the
 * activity stops using its views; it nulls the activity's view fields and this object's view
 * references so the view tree can be released.
 */
package com.quanevan.meditation.module.media.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.PagerIndicatorView;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUITextView;

/**
 * Each instance serves one activity, from construction until unbind.
 */
public class MediaPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already cleared.
   */
  private MediaPlayActivity target;

  /**
   * These view fields exist so unbind can detach the listeners; some of these views also sit in
   * activity fields, while others are reachable only here.
   */
  private View btnBackView;

  private View btnPlayFunctionView;

  private View btnPlayMenuView;

  private View btnPlayPreviousView;

  private View btnPlayNextView;

  private View btnPlayManuscriptView;

  private View btnShareView;

  private View btnMoreView;

  private View btnDownloadView;

  private View btnLikeView;

  private View spaceDownloadView;

  private View btnCommentView;

  @UiThread
  public MediaPlayActivity_ViewBinding(MediaPlayActivity target) {
    // Uses the window's decor view as the search root, so any view in the window can be found; the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPlayActivity_ViewBinding(final MediaPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout without one of these views fails at bind time rather than later
    // with a null.
    target.bgBackground = Utils.findRequiredViewAsType(source, R.id.bg_background, "field 'bgBackground'", AppCompatImageView.class);
    target.bgForeground = Utils.findRequiredViewAsType(source, R.id.bg_foreground, "field 'bgForeground'", AppCompatImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.page_indicator_view, "field 'pageIndicatorView'", PagerIndicatorView.class);
    // Views that are both a field and a click target are looked up once, cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_play_function, "field 'btnPlayFunction' and method 'onViewClicked'");
    target.btnPlayFunction = Utils.castView(view, R.id.btn_play_function, "field 'btnPlayFunction'", TUIImageView.class);
    btnPlayFunctionView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step posted by the previous click, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click goes through the single onViewClicked, which has to tell the views apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    target.playBar = Utils.findRequiredViewAsType(source, R.id.play_bar, "field 'playBar'", AppCompatSeekBar.class);
    target.playProgressText = Utils.findRequiredViewAsType(source, R.id.play_progress_text, "field 'playProgressText'", AppCompatTextView.class);
    target.playDurationText = Utils.findRequiredViewAsType(source, R.id.play_duration_text, "field 'playDurationText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'btnLike' and method 'onViewClicked'");
    target.btnLike = Utils.castView(view, R.id.btn_like, "field 'btnLike'", TUIImageView.class);
    btnLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.downloadedFlag = Utils.findRequiredViewAsType(source, R.id.downloaded_flag, "field 'downloadedFlag'", TUITextView.class);
    // Click-only views have no activity field; the activity sees them only as the argument to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_menu, "method 'onViewClicked'");
    btnPlayMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_previous, "method 'onViewClicked'");
    btnPlayPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_next, "method 'onViewClicked'");
    btnPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_manuscript, "method 'onViewClicked'");
    btnPlayManuscriptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_download, "method 'onViewClicked'");
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.space_download, "method 'onViewClicked'");
    spaceDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onViewClicked'");
    btnCommentView = view;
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
    MediaPlayActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above catches any later call.
    this.target = null;

    // After this, any use of these activity fields fails with a NullPointerException instead of
    // touching a view that is no longer shown.
    target.bgBackground = null;
    target.bgForeground = null;
    target.title = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.pageIndicatorView = null;
    target.btnPlayFunction = null;
    target.playBar = null;
    target.playProgressText = null;
    target.playDurationText = null;
    target.btnLike = null;
    target.downloadedFlag = null;

    // Listeners are removed before the references are dropped; each one captures the activity, so
    // leaving them set would keep it reachable through the views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnPlayFunctionView.setOnClickListener(null);
    btnPlayFunctionView = null;
    btnPlayMenuView.setOnClickListener(null);
    btnPlayMenuView = null;
    btnPlayPreviousView.setOnClickListener(null);
    btnPlayPreviousView = null;
    btnPlayNextView.setOnClickListener(null);
    btnPlayNextView = null;
    btnPlayManuscriptView.setOnClickListener(null);
    btnPlayManuscriptView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    btnLikeView.setOnClickListener(null);
    btnLikeView = null;
    spaceDownloadView.setOnClickListener(null);
    spaceDownloadView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
  }
}
