/*
 * Wires the detail screen's seven clickable views to DynamicDetailActivity.onClick and later
 * detaches them. The constructor looks up each id under the source view, keeps the view in a
 * field, and gives it a debouncing listener that passes the clicked view to the activity, so
 * onClick must tell the seven apart by the view it receives. unbind is the only teardown: it
 * clears every listener and field, and may run once per binding.
 */
package com.quanevan.meditation.module.dynamic.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the clicks; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private DynamicDetailActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the six view fields
   * below.
   */
  private View imgHeader;

  private View btnTabShare;

  private View btnFace;

  private View btnContent;

  private View tvWarning;

  private View tvComment;

  private View imgShare;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Searches the whole window, so it works only after the activity's content view holds every id
    // below; a missing one makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_header, "method 'onClick'");
    imgHeader = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been handed
    // off, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_share, "method 'onClick'");
    btnTabShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face, "method 'onClick'");
    btnFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_content, "method 'onClick'");
    btnContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_warning, "method 'onClick'");
    tvWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    tvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    imgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener lets the views drop the anonymous listeners, which hold the activity.
    imgHeader.setOnClickListener(null);
    imgHeader = null;
    btnTabShare.setOnClickListener(null);
    btnTabShare = null;
    btnFace.setOnClickListener(null);
    btnFace = null;
    btnContent.setOnClickListener(null);
    btnContent = null;
    tvWarning.setOnClickListener(null);
    tvWarning = null;
    tvComment.setOnClickListener(null);
    tvComment = null;
    imgShare.setOnClickListener(null);
    imgShare = null;
  }
}
