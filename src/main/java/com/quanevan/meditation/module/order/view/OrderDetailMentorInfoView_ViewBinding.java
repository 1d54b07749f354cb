/*
 * Wires OrderDetailMentorInfoView to its layout. Each annotated field is looked up by id in the
 * source view and cast to its declared type. The private-chat view gets a click listener that
 * calls target.onClick(). unbind undoes all of it.
 */
package com.quanevan.meditation.module.order.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.PFMTextView;

public class OrderDetailMentorInfoView_ViewBinding implements Unbinder {
  private OrderDetailMentorInfoView target;

  private View privateChatView;

  @UiThread
  public OrderDetailMentorInfoView_ViewBinding(OrderDetailMentorInfoView target) {
    // The view serves as its own lookup root, because its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public OrderDetailMentorInfoView_ViewBinding(final OrderDetailMentorInfoView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // that drops or retypes one of these views fails at bind time.
    target.menuNameLayout = Utils.findRequiredViewAsType(source, R.id.menu_name_layout, "field 'menuNameLayout'", PFMTextView.class);
    target.mentorAvatar = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'mentorAvatar'", RoundedImageView.class);
    target.tvMentorName = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvMentorName'", PFMTextView.class);
    target.tvMentorNumber = Utils.findRequiredViewAsType(source, R.id.header_sub_title, "field 'tvMentorNumber'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_private_chat, "method 'onClick'");
    privateChatView = view;
    // The debouncing listener drops further taps until the main thread has run once after an
    // accepted tap, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailMentorInfoView target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuNameLayout = null;
    target.mentorAvatar = null;
    target.tvMentorName = null;
    target.tvMentorNumber = null;

    // Removing the listener stops the chat view from holding the listener and, through it, the
    // target.
    privateChatView.setOnClickListener(null);
    privateChatView = null;
  }
}
