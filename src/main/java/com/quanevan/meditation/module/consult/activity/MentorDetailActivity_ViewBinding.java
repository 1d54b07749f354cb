/*
 * Connects MentorDetailActivity's layout to the activity's fields and routes the clicks of
 * fourteen views to the activity's single onClicked(View) method. The constructor looks up each
 * view once by id, assigns it to the matching field on the target, and attaches a debouncing click
 * listener where a click is wanted. A second set of fields on this object keeps each clicked view,
 * because several of them have no field on the activity. unbind() reverses this: it clears the
 * activity's fields and detaches every listener, and it may run only once per binding.
 */
package com.quanevan.meditation.module.consult.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.view.MentorDetailAlbumView;
import com.quanevan.meditation.module.consult.view.MentorDetailBaseInfoView;
import com.quanevan.meditation.module.consult.view.MentorDetailEvaluateView;
import com.quanevan.meditation.module.consult.view.MentorDetailHeartView;
import com.quanevan.meditation.module.consult.view.MentorDetailInfoView;
import com.quanevan.meditation.module.consult.view.MentorDetailJournalView;
import com.quanevan.meditation.module.consult.view.MentorDetailProgrammerView;
import com.quanevan.meditation.view.MonitorNestedScrollView;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUIRelativeLayout;

public class MentorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind(), so a null here means the bindings
   * were already cleared and a second unbind() throws.
   */
  private MentorDetailActivity target;

  /**
   * This and the following View fields hold each view that received a listener, so unbind() can
   * detach it; views such as the private-chat and order buttons are reachable only through these
   * fields.
   */
  private View qaMoreView;

  private View dynamicMoreView;

  private View backView;

  private View shareView;

  private View pourCallView;

  private View heartContainerView;

  private View privateChatView;

  private View orderView;

  private View backPopView;

  private View pourBackView;

  private View bottomPourView;

  private View caseNumberView;

  private View repurchaseNumberView;

  private View averageNumberView;

  @UiThread
  public MentorDetailActivity_ViewBinding(MentorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentorDetailActivity_ViewBinding(final MentorDetailActivity target, View source) {
    this.target = target;

    // The AsType variant also casts to the given class; a view of another type throws, with the
    // same description in the message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MonitorNestedScrollView.class);
    target.titleToolBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleToolBar'", PFMTextView.class);
    target.imgTitleOnLine = Utils.findRequiredViewAsType(source, R.id.img_title_online, "field 'imgTitleOnLine'", ImageView.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    // Stored as a plain View, so no cast and no type check happens.
    target.viewWindow = Utils.findRequiredView(source, R.id.view_window, "field 'viewWindow'");
    target.llMentorDetailBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_mentor_detail_base_info, "field 'llMentorDetailBaseInfo'", MentorDetailBaseInfoView.class);
    target.llAlbumContainer = Utils.findRequiredViewAsType(source, R.id.ll_album_container, "field 'llAlbumContainer'", MentorDetailAlbumView.class);
    target.llProgrammeContainer = Utils.findRequiredViewAsType(source, R.id.ll_programme_container, "field 'llProgrammeContainer'", MentorDetailProgrammerView.class);
    target.llMentorDetailInfo = Utils.findRequiredViewAsType(source, R.id.ll_mentor_detail_info, "field 'llMentorDetailInfo'", MentorDetailInfoView.class);
    target.llQADynamicContainer = Utils.findRequiredViewAsType(source, R.id.ll_qa_dynamic_container, "field 'llQADynamicContainer'", LinearLayout.class);
    target.rvQADynamic = Utils.findRequiredViewAsType(source, R.id.rv_qa_dynamic, "field 'rvQADynamic'", RecyclerView.class);
    // The view is looked up once and reused for three jobs: cast into the field, kept in
    // qaMoreView, and given the listener. The description names both the field and the method so a
    // missing id reports both.
    View view = Utils.findRequiredView(source, R.id.tv_qa_dynamic_more, "field 'tvQADynamicMore' and method 'onClicked'");
    target.tvQADynamicMore = Utils.castView(view, R.id.tv_qa_dynamic_more, "field 'tvQADynamicMore'", TextView.class);
    qaMoreView = view;
    // Every listener forwards the tapped view to the same onClicked, which must tell sources apart
    // by the view's id. DebouncingOnClickListener drops a further tap that arrives before the
    // current click has finished posting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.tvEmptyQA = Utils.findRequiredViewAsType(source, R.id.tv_empty_qa, "field 'tvEmptyQA'", TextView.class);
    target.llDynamicContainer = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_container, "field 'llDynamicContainer'", LinearLayout.class);
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    // The local view is reused for each click-bound lookup, so a field must be assigned from it
    // before the next findRequiredView replaces it.
    view = Utils.findRequiredView(source, R.id.tv_dynamic_more, "field 'tvDynamicMore' and method 'onClicked'");
    target.tvDynamicMore = Utils.castView(view, R.id.tv_dynamic_more, "field 'tvDynamicMore'", TextView.class);
    dynamicMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.tvEmptyDynamic = Utils.findRequiredViewAsType(source, R.id.tv_empty_dynamic, "field 'tvEmptyDynamic'", TextView.class);
    target.llCommentContainer = Utils.findRequiredViewAsType(source, R.id.ll_comment_mentor_container, "field 'llCommentContainer'", MentorDetailEvaluateView.class);
    target.llJournalContainer = Utils.findRequiredViewAsType(source, R.id.ll_journal_container, "field 'llJournalContainer'", MentorDetailJournalView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.pourContainer = Utils.findRequiredViewAsType(source, R.id.trl_pour_container, "field 'pourContainer'", TUIRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pour_call, "field 'pourCall' and method 'onClicked'");
    target.pourCall = Utils.castView(view, R.id.tv_pour_call, "field 'pourCall'", TUIImageView.class);
    pourCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.imgVipIcon = Utils.findRequiredViewAsType(source, R.id.img_vip_icon, "field 'imgVipIcon'", ImageView.class);
    target.pourPrice = Utils.findRequiredViewAsType(source, R.id.tv_pour_price, "field 'pourPrice'", PFMTextView.class);
    target.pourTime = Utils.findRequiredViewAsType(source, R.id.tv_pour_time, "field 'pourTime'", TextView.class);
    target.showView = Utils.findRequiredView(source, R.id.showView, "field 'showView'");
    target.llBottomOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_order_container, "field 'llBottomOrderContainer'", FrameLayout.class);
    target.llBottomPourContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_pour_container, "field 'llBottomPourContainer'", LinearLayout.class);
    target.imgBottomPourStatus = Utils.findRequiredViewAsType(source, R.id.img_bottom_pour_status, "field 'imgBottomPourStatus'", TUIImageView.class);
    target.tvBottomPourStatus = Utils.findRequiredViewAsType(source, R.id.tv_bottom_pour_status, "field 'tvBottomPourStatus'", TextView.class);
    // The heart container is both a field of custom type and a click source, so it takes the cast
    // path, not findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.ll_heart_container, "field 'llHeartContainer' and method 'onClicked'");
    target.llHeartContainer = Utils.castView(view, R.id.ll_heart_container, "field 'llHeartContainer'", MentorDetailHeartView.class);
    heartContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.tvCaseNumber = Utils.findRequiredViewAsType(source, R.id.tv_case_number, "field 'tvCaseNumber'", PFMTextView.class);
    target.tvRepurchaseNumber = Utils.findRequiredViewAsType(source, R.id.tv_repurchase_number, "field 'tvRepurchaseNumber'", PFMTextView.class);
    target.tvAverageNumber = Utils.findRequiredViewAsType(source, R.id.tv_average_number, "field 'tvAverageNumber'", PFMTextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service_number, "field 'tvService'", PFMTextView.class);
    // Field names and ids differ in these lines: tv_service_time fills tvConsultation and
    // tv_user_comment fills tvMentorStar, so trace layout views by id.
    target.tvConsultation = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvConsultation'", PFMTextView.class);
    target.tvMentorStar = Utils.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'tvMentorStar'", TextView.class);
    // From here on the description mentions only the method: these views get a listener but no
    // field on the activity, so this object's fields are their only stored reference.
    view = Utils.findRequiredView(source, R.id.tv_mentor_private_chat, "method 'onClicked'");
    privateChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mentor_order, "method 'onClicked'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_pop, "method 'onClicked'");
    backPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pour_back, "method 'onClicked'");
    pourBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bottom_pour, "method 'onClicked'");
    bottomPourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    // The three stat rows are clickable containers; the number text views inside them were bound
    // to fields above and are not click sources themselves.
    view = Utils.findRequiredView(source, R.id.ll_case_number, "method 'onClicked'");
    caseNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_repurchase_number, "method 'onClicked'");
    repurchaseNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_average_number, "method 'onClicked'");
    averageNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from pointing at views that no longer belong to
    // it.
    target.scrollView = null;
    target.titleToolBar = null;
    target.imgTitleOnLine = null;
    target.imgHeader = null;
    target.viewWindow = null;
    target.llMentorDetailBaseInfo = null;
    target.llAlbumContainer = null;
    target.llProgrammeContainer = null;
    target.llMentorDetailInfo = null;
    target.llQADynamicContainer = null;
    target.rvQADynamic = null;
    target.tvQADynamicMore = null;
    target.tvEmptyQA = null;
    target.llDynamicContainer = null;
    target.rvDynamic = null;
    target.tvDynamicMore = null;
    target.tvEmptyDynamic = null;
    target.llCommentContainer = null;
    target.llJournalContainer = null;
    target.titleLayout = null;
    target.imgBack = null;
    target.imgShare = null;
    target.pourContainer = null;
    target.pourCall = null;
    target.imgVipIcon = null;
    target.pourPrice = null;
    target.pourTime = null;
    target.showView = null;
    target.llBottomOrderContainer = null;
    target.llBottomPourContainer = null;
    target.imgBottomPourStatus = null;
    target.tvBottomPourStatus = null;
    target.llHeartContainer = null;
    target.tvCaseNumber = null;
    target.tvRepurchaseNumber = null;
    target.tvAverageNumber = null;
    target.tvService = null;
    target.tvConsultation = null;
    target.tvMentorStar = null;

    // Each anonymous listener captures target, so removing it lets the view drop its reference to
    // the activity. This step relies on the constructor having set all fourteen fields.
    qaMoreView.setOnClickListener(null);
    qaMoreView = null;
    dynamicMoreView.setOnClickListener(null);
    dynamicMoreView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    pourCallView.setOnClickListener(null);
    pourCallView = null;
    heartContainerView.setOnClickListener(null);
    heartContainerView = null;
    privateChatView.setOnClickListener(null);
    privateChatView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    backPopView.setOnClickListener(null);
    backPopView = null;
    pourBackView.setOnClickListener(null);
    pourBackView = null;
    bottomPourView.setOnClickListener(null);
    bottomPourView = null;
    caseNumberView.setOnClickListener(null);
    caseNumberView = null;
    repurchaseNumberView.setOnClickListener(null);
    repurchaseNumberView = null;
    averageNumberView.setOnClickListener(null);
    averageNumberView = null;
  }
}
