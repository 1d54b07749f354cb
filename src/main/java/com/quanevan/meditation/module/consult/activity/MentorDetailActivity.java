/*
 * Shows a mentor's profile page: header photo, base info, album, programmes, reviews, journals and
 * two post lists, plus flows for ordering, calling and pour-out. initData reads the launch extras,
 * fills base info from an optional MentorsV2Bean, wires two RecyclerViews and asks MentorPresenter
 * to load details, introduction, journals and, outside pour mode, programmes. The showX methods it
 * implements as MentorDetailsView render what is loaded. showMentorInfo stores the details in
 * mentorDetails, which the click handlers, title bar and pour checks read, and binds its one-time
 * sections only on the first call. A Runnable reloads the introduction every 3 seconds until
 * onDestroy removes it, and showMentorIntro merges the polled status fields back and re-renders.
 * Pour-out requests go through checkPourStatus, which either opens the pour chat room or shows a
 * dialog chosen by the validation type.
 */
package com.quanevan.meditation.module.consult.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.meditation.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.meditation.module.consult.dialog.MentorDetailDialog;
import com.quanevan.meditation.module.consult.dialog.MentorServiceDialog;
import com.quanevan.meditation.module.consult.view.MentorDetailAlbumView;
import com.quanevan.meditation.module.consult.view.MentorDetailBaseInfoView;
import com.quanevan.meditation.module.consult.view.MentorDetailEvaluateView;
import com.quanevan.meditation.module.consult.view.MentorDetailHeartView;
import com.quanevan.meditation.module.consult.view.MentorDetailInfoView;
import com.quanevan.meditation.module.consult.view.MentorDetailJournalView;
import com.quanevan.meditation.module.consult.view.MentorDetailProgrammerView;
import com.quanevan.meditation.module.dynamic.activity.DynamicActivity;
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.meditation.module.dynamic.activity.QADynamicActivity;
import com.quanevan.meditation.module.dynamic.activity.TopicListActivity;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;
import com.quanevan.meditation.module.order.activity.PayForOrderActivity;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;
import com.quanevan.meditation.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.meditation.module.pour.dialog.PourCommonDialog;
import com.quanevan.meditation.module.pour.dialog.PourCommonDoubleDialog;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.view.MonitorNestedScrollView;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUIRelativeLayout;

import app.base.ValueCallback;
import app.event.Event;
import app.chat.message.MessageUtils;
import app.agora.AgoraManager;
import app.shared.core.module.call.popup.CallTypePopup;
import app.index.contract.MentorDetailsContract;
import app.mentor.popup.MentorPopup;
import app.consult.mentor.MentorPresenter;
import app.dynamic.contract.DynamicActionListener;
import app.dynamic.adapter.DynamicListAdapter;
import app.evlaza.room.LiveRoomManager;
import app.heart.room.HeartRoomJoiner;
import app.order.pay.MentorServicePayOrder;
import app.image.loader.ImageLoaderFacade;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.util.AudioPlayer;
import app.util.ChatRoomLauncher;
import app.density.DensityUtils;
import app.util.FileUtils;
import app.util.ImMessageSender;
import app.util.PayHelper;
import app.util.PriceSpans;
import app.util.ShareUtils;
import app.util.StatusBarUtils2;

import java.util.List;

/**
 * 咨询师详情
 */
@SuppressLint({"DefaultLocale", "SetTextI18n", "NonConstantResourceId"})
public class MentorDetailActivity extends MVPActivity<MentorPresenter> implements MentorDetailsContract.MentorDetailsView, FasterAdapter.OnItemClickListener, MentorServiceDialog.PayCallback, DynamicActionListener {

    // Intent extra keys. Every start method requires the mentor id, and every load call and the
    // poll read it back from the intent rather than caching it.
    public static final String EXTRA_MENTOR_ID = "extra_mentor_id";
    // Optional Parcelable MentorsV2Bean, used only to paint base info and the header before the
    // details response arrives.
    public static final String EXTRA_MENTOR_BASE_DATA = "extra_mentor_base_data";
    // Holds a Parcelable PublishPourDetailsBean, not a boolean. When it is present, the page opens
    // in pour layout and the bottom pour button validates with type 2.
    public static final String EXTRA_IS_POUR_SHOW = "extra_is_pour_show";
    // Boolean. When true, pressing back also starts the live house through LiveRoomManager before
    // the page closes.
    public static final String EXTRA_IS_HEART_SHOW = "extra_is_heart_show";
    // Boolean. When true, the page opens in pour layout and programmes are not loaded, even if no
    // pour details were passed.
    public static final String EXTRA_PUB_POUR_SHOW = "extra_pub_pour_show";

    @BindView(R.id.img_back)
    public ImageView imgBack;

    @BindView(R.id.img_share)
    public ImageView imgShare;

    @BindView(R.id.title)
    public PFMTextView titleToolBar;

    @BindView(R.id.title_layout)
    public LinearLayout titleLayout;

    @BindView(R.id.showView)
    public View showView;

    @BindView(R.id.img_title_online)
    public ImageView imgTitleOnLine;

    @BindView(R.id.img_header)
    public ImageView imgHeader;

    @BindView(R.id.scroll_view)
    public MonitorNestedScrollView scrollView;

    @BindView(R.id.tv_case_number)
    public PFMTextView tvCaseNumber;

    @BindView(R.id.tv_repurchase_number)
    public PFMTextView tvRepurchaseNumber;

    @BindView(R.id.tv_average_number)
    public PFMTextView tvAverageNumber;

    @BindView(R.id.tv_service_time)
    public PFMTextView tvConsultation;

    @BindView(R.id.tv_service_number)
    public PFMTextView tvService;

    @BindView(R.id.tv_user_comment)
    public TextView tvMentorStar;

    @BindView(R.id.img_vip_icon)
    public ImageView imgVipIcon;

    @BindView(R.id.tv_pour_price)
    public PFMTextView pourPrice;

    @BindView(R.id.tv_pour_time)
    public TextView pourTime;

    @BindView(R.id.trl_pour_container)
    public TUIRelativeLayout pourContainer;

    @BindView(R.id.tv_pour_call)
    public TUIImageView pourCall;

    @BindView(R.id.rv_qa_dynamic)
    public RecyclerView rvQADynamic;

    @BindView(R.id.ll_album_container)
    public MentorDetailAlbumView llAlbumContainer;

    @BindView(R.id.ll_mentor_detail_base_info)
    public MentorDetailBaseInfoView llMentorDetailBaseInfo;

    @BindView(R.id.ll_mentor_detail_info)
    public MentorDetailInfoView llMentorDetailInfo;

    @BindView(R.id.ll_programme_container)
    public MentorDetailProgrammerView llProgrammeContainer;

    @BindView(R.id.ll_comment_mentor_container)
    public MentorDetailEvaluateView llCommentContainer;

    @BindView(R.id.ll_journal_container)
    public MentorDetailJournalView llJournalContainer;

    @BindView(R.id.ll_heart_container)
    public MentorDetailHeartView llHeartContainer;

    @BindView(R.id.ll_qa_dynamic_container)
    public LinearLayout llQADynamicContainer;

    @BindView(R.id.ll_dynamic_container)
    public LinearLayout llDynamicContainer;

    @BindView(R.id.rv_dynamic)
    public RecyclerView rvDynamic;

    @BindView(R.id.view_window)
    public View viewWindow;

    @BindView(R.id.ll_bottom_pour_container)
    public LinearLayout llBottomPourContainer;

    @BindView(R.id.tv_bottom_pour_status)
    public TextView tvBottomPourStatus;

    @BindView(R.id.img_bottom_pour_status)
    public TUIImageView imgBottomPourStatus;

    @BindView(R.id.tv_dynamic_more)
    public TextView tvDynamicMore;

    @BindView(R.id.tv_empty_dynamic)
    public TextView tvEmptyDynamic;

    @BindView(R.id.tv_qa_dynamic_more)
    public TextView tvQADynamicMore;

    @BindView(R.id.tv_empty_qa)
    public TextView tvEmptyQA;

    // Latest details response, also changed in place by showMentorIntro. It is null until the
    // first showMentorInfo, which is why the click handlers check it before use.
    private MentorDetailsInfoBean mentorDetails;

    // Points to the same object as mentorDetails after every showMentorInfo. It is read for the
    // photo URL at payment and for the heart room join.
    private MentorDetailsInfoBean detailInfoBean;

    // Pour details from the launch intent, null in normal mode. It chooses pour layout, the second
    // argument of loadMentorDetails and the type passed to checkPourStatus.
    private PublishPourDetailsBean pourDetails;

    private FasterAdapter<DynamicItemBean> qaDynamicAdapter;

    private FasterAdapter<DynamicItemBean> dynamicAdapter;

    // Each list pairs a DynamicListAdapter with its FasterAdapter in AdapterDataUtils.bindData.
    // Only the posts pair forwards actions to this activity.
    private DynamicListAdapter qaDynamicPresenter;

    private DynamicListAdapter dynamicPresenter;

    // Service pre-selection handed to MentorServiceDialog in showService. A value of -1 keeps the
    // dialog's default, and 1 is set by the order and call buttons before loadService.
    private int serviceType = -1;

    @BindView(R.id.ll_bottom_order_container)
    public FrameLayout llBottomOrderContainer;

    // True until the first showMentorInfo. It guards the sections that must be bound and loaded
    // once, because showMentorInfo runs again after every poll merge and every heart-room event.
    private boolean firstLoad = true;

    // Created while the activity is constructed, so postDelayed runs pollRunnable on the looper of
    // the main thread.
    private Handler handler = new Handler();

    // Reloads the introduction, then reposts itself, which forms a 3-second loop started in
    // initData. The loop stops only when onDestroy removes it.
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.loadMentorIntro(getIntent().getStringExtra(EXTRA_MENTOR_ID));
            // 每隔3秒执行一次
            handler.postDelayed(this, 3000);
        }
    };

    // A null id returns without launching. The slide-in transition is applied right after
    // startActivity.
    public static void start(Activity context, MentorsV2Bean mentorsBean, String mentorId) {
        if (mentorId == null) {
            return;
        }
        Intent starter = new Intent(context, MentorDetailActivity.class);
        starter.putExtra(EXTRA_MENTOR_ID, mentorId);
        starter.putExtra(EXTRA_MENTOR_BASE_DATA, mentorsBean);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    // Pour-mode launch. It does nothing unless both the id and the pour details are given.
    public static void startWithPourDetails(Activity context, MentorsV2Bean mentorsBean, String mentorId, PublishPourDetailsBean pourDetailsBean) {
        if (mentorId == null || pourDetailsBean == null) {
            return;
        }
        Intent starter = new Intent(context, MentorDetailActivity.class);
        starter.putExtra(EXTRA_MENTOR_ID, mentorId);
        starter.putExtra(EXTRA_MENTOR_BASE_DATA, mentorsBean);
        starter.putExtra(EXTRA_IS_POUR_SHOW, pourDetailsBean);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    // Same as start, plus the heart-show flag that onBackPressed reads.
    public static void startWithHeartShow(Activity context, MentorsV2Bean mentorsBean, String mentorId, boolean isHeartShow) {
        if (mentorId == null) {
            return;
        }
        Intent starter = new Intent(context, MentorDetailActivity.class);
        starter.putExtra(EXTRA_MENTOR_ID, mentorId);
        starter.putExtra(EXTRA_MENTOR_BASE_DATA, mentorsBean);
        starter.putExtra(EXTRA_IS_HEART_SHOW, isHeartShow);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    // No base bean is passed here, so the header keeps its empty container until the details
    // response calls showHeaderPhoto.
    public static void startWithPubPour(Activity context, boolean isPubPour, String mentorId) {
        if (mentorId == null) {
            return;
        }
        Intent starter = new Intent(context, MentorDetailActivity.class);
        starter.putExtra(EXTRA_MENTOR_ID, mentorId);
        starter.putExtra(EXTRA_PUB_POUR_SHOW, isPubPour);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mentor_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A transparent status bar with light-mode icons, so the square header image shows behind
        // it.
        StatusBarUtils2.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils2.setLightMode(this, true);
        // getParcelableExtra returns null when the extra is absent, and that null selects normal
        // mode.
        pourDetails = getIntent().getParcelableExtra(EXTRA_IS_POUR_SHOW);
        boolean isPubPourDetails = getIntent().getBooleanExtra(EXTRA_PUB_POUR_SHOW, false);
        // Sets the title bar fully transparent and sizes the header before any data is bound.
        initHeaderAndScroll();
        qaDynamicPresenter = new DynamicListAdapter();
        dynamicPresenter = new DynamicListAdapter();
        // Only the posts list forwards topic clicks to this activity. The QA presenter gets no
        // listener.
        dynamicPresenter.setActionListener(this);
        // 设置问答适配器和线性管理器以显示Q&A动态
        rvQADynamic.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvQADynamic.setLayoutManager(linearLayoutManager);
        ItemDecorations.ItemDecorationBuilder builder = new ItemDecorations.ItemDecorationBuilder();
        rvQADynamic.addItemDecoration(builder.build());
        // 设置动态适配器和线性管理器以显示动态
        rvDynamic.setHasFixedSize(true);
        rvDynamic.setLayoutManager(new LinearLayoutManager(this));
        ItemDecorations.ItemDecorationBuilder dynamicBuilder = new ItemDecorations.ItemDecorationBuilder();
        // The posts list draws dividers in color_eeeeee, while the QA list above uses a default
        // decoration.
        rvDynamic.addItemDecoration(dynamicBuilder.spacing(2).spacing(DensityUtils.DIVIDER_SIZE).color(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_eeeeee)).build());
        qaDynamicAdapter = new FasterAdapter.AdapterBuilder<DynamicItemBean>().itemClickListener(this).build();
        dynamicAdapter = new FasterAdapter.AdapterBuilder<DynamicItemBean>().itemClickListener(this).build();
        // Adapters are attached before any load starts, so the list callbacks always find an
        // adapter in place.
        rvQADynamic.setAdapter(qaDynamicAdapter);
        rvDynamic.setAdapter(dynamicAdapter);
        // Null when the page was started through startWithPubPour or without a base bean. In that
        // case base info waits for the details response.
        MentorsV2Bean mentorsBean = getIntent().getParcelableExtra(EXTRA_MENTOR_BASE_DATA);
        if (mentorsBean != null) {
            bindMentorBaseInfo(mentorsBean);
        }
        // Gives each section view the activity. llHeartContainer is the one section not given it.
        llMentorDetailBaseInfo.setActivity(this);
        llMentorDetailInfo.setActivity(this);
        llAlbumContainer.setActivity(this);
        llProgrammeContainer.setActivity(this);
        llCommentContainer.setActivity(this);
        llJournalContainer.setActivity(this);
        // The loading dialog is closed by hideLoading in showMentorInfo or handlePourResult.
        showLoadingDialog("");
        // Programmes load only in normal mode. Pour mode shows the bottom pour bar instead and
        // hides the programme section.
        if (pourDetails == null && !isPubPourDetails) {
            presenter.loadProgrammes(getIntent().getStringExtra(EXTRA_MENTOR_ID));
        } else {
            showPourLayout();
        }
        // The second argument is true only when no pour details were passed.
        presenter.loadMentorDetails(getIntent().getStringExtra(EXTRA_MENTOR_ID), pourDetails == null);
        presenter.loadIntroduction(getIntent().getStringExtra(EXTRA_MENTOR_ID));
        presenter.loadJournals(getIntent().getStringExtra(EXTRA_MENTOR_ID));
        // The first poll runs 3 seconds after start, then every 3 seconds after that.
        handler.postDelayed(pollRunnable, 3000);
        // Shown at once whatever the data. Empty lists are handled later by showDynamicList and
        // showMoreDynamics.
        showMainSections();
    }

    private void submitPourOrder() {
        // Needs mentorDetails to be non-null. The user id and price go as strings, and placeOrder
        // is the callback that receives the published pour bean.
        presenter.loadPublishPours(String.valueOf(mentorDetails.getUserId()), String.valueOf(mentorDetails.getPouroutPrice()), this::placeOrder);
    }

    @Override
    public void showProgrammes(List<MentorsProgrammeV2Bean> programmeList) {
        // 设置计划列表并更新可见性
        llProgrammeContainer.setPageData(programmeList);
        // Data is always passed on; a null or empty list only hides the section.
        llProgrammeContainer.setVisibility(programmeList == null || programmeList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void bindMentorBaseInfo(MentorsV2Bean mentorsBean) {
        // Gender is passed as 0 here, since MentorsV2Bean is not asked for it. Phone status is
        // passed twice, the same as in showMentorInfo.
        llMentorDetailBaseInfo.setMentorInfo(mentorsBean.getAddr(), mentorsBean.getRealName(),
                0, mentorsBean.getPhoneStatus(),
                mentorsBean.getOnline(), mentorsBean.getTitle(),
                mentorsBean.getJobTime(), mentorsBean.getMotto(),
                mentorsBean.getAudioIntroduceUrl(), mentorsBean.getAudioLength(),
                mentorsBean.getCname(), mentorsBean.getPrice(),
                mentorsBean.getPhoneStatus(), mentorsBean.getPouroutService(),
                mentorsBean.getPouroutSwitch(), mentorsBean.getPouroutPrice());
        showHeaderPhoto(mentorsBean.getPhotoUrl(), mentorsBean.getRealName());
    }


    private void initHeaderAndScroll() {
        // 初始化标题栏以实现平滑过渡
        updateTitleBarAlpha(0);
        // 设置滚动条，渐变标题栏
        scrollView.setOnScrollListener(new MonitorNestedScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Full opacity comes after 600 px of scroll. For example, t = 300 gives 0.5, and
                // any value outside 0..1 is clamped in updateTitleBarAlpha.
                updateTitleBarAlpha(t * 1.0f / 600);
            }

            @Override
            public void onScrollStateChanged(NestedScrollView v, int scrollState) {
            }
        });
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 设置头图大小以匹配窗口宽度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imgHeader.getLayoutParams();
        // The header is made square at the full display width.
        layoutParams.width = windowManager.getDefaultDisplay().getWidth();
        layoutParams.height = layoutParams.width;
        imgHeader.setLayoutParams(layoutParams);
        // 根据窗口宽度调整 viewWindow 的布局参数
        ViewGroup.LayoutParams windowLayoutParams = viewWindow.getLayoutParams();
        windowLayoutParams.width = windowManager.getDefaultDisplay().getWidth();
        // Integer division runs before the multiply. Width 1080 gives 360 * 2 = 720, and width
        // 1000 gives 333 * 2 = 666.
        windowLayoutParams.height = windowLayoutParams.width / 3 * 2;
        viewWindow.setLayoutParams(windowLayoutParams);
    }

    private void placeOrder(PublishPourDetailsBean pourDetailsBean) {
        // Uses the bean just published, not the launch pourDetails. Mentor id, user id and IM
        // account come from the latest details.
        ChatRoomLauncher.startPourChatRoom(mentorDetails.getMentorId(), String.valueOf(mentorDetails.getUserId()), mentorDetails.getImAccount(), pourDetailsBean, false);
    }

    private void showHeaderPhoto(String photoUrl, String name) {
        // 更新 UI 组件(Update UI components)
        findViewById(R.id.rl_empty_container).setVisibility(View.GONE);
        titleToolBar.setText(name);
        ImageLoaderFacade.withFragmentActivity(this).load(photoUrl).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(imgHeader);
    }

    private void showPourLayout() {
        // Pour mode swaps the order bar for the bottom pour bar, hides the programme and pour-card
        // sections, and marks the status icon selected.
        llBottomOrderContainer.setVisibility(View.GONE);
        llBottomPourContainer.setVisibility(View.VISIBLE);
        llProgrammeContainer.setVisibility(View.GONE);
        pourContainer.setVisibility(View.GONE);
        imgBottomPourStatus.setSelected(true);
    }

    private void bindPourInfo(MentorDetailsInfoBean mentorsBean) {
        // VIP users see a discounted price, with the discount on a base of 10. For example, price
        // 50 at discount 8 gives 50 * 8 / 10 = 40.0. Users who are logged out or not VIP see the
        // full price.
        if (App.userInfo != null && App.userInfo.isVip()) {
            imgVipIcon.setVisibility(View.VISIBLE);
            pourPrice.setText(PriceSpans.buildLargePriceSpan(mentorsBean.getPouroutPrice() * App.userInfo.getVipDiscount() / 10d).build());
        } else {
            imgVipIcon.setVisibility(View.GONE);
            pourPrice.setText(PriceSpans.buildLargePriceSpan(mentorsBean.getPouroutPrice()).build());
        }
        pourTime.setText("/分钟 " + mentorsBean.getPouroutMinTime() + "分钟起");
        // Same branch order as the tv_pour_call click. Online 2 with the pour switch on shows
        // in-call or call; with it off, it shows wanna-call. Otherwise, if both switches are off
        // it shows leave-message, else offline.
        if (mentorsBean.getOnline() == 2) {
            if (mentorsBean.getPouroutSwitch() == 1) {
                pourCall.setImageResource(mentorsBean.getPhoneStatus() == 1 ? R.drawable.icon_pop_pour_in_call : R.drawable.icon_mentor_details_call);
            } else {
                pourCall.setImageResource(R.drawable.icon_pop_pour_wanna_call);
            }
        } else if (mentorsBean.getConsultationSwitch() != 1 && mentorsBean.getPouroutSwitch() != 1) {
            pourCall.setImageResource(R.drawable.icon_pop_pour_leave_message);
        } else {
            pourCall.setImageResource(R.drawable.icon_pop_pour_offline);
        }
    }

    private void handlePourResult(ValidPourBean validBean) {
        // Hides loading first. Only types 1 to 3 open a dialog; any other type shows nothing.
        hideLoading();
        switch (validBean.getType()) {
            case 1:
                // Type 1 asks for confirmation. Confirming shows loading again and publishes the
                // order through submitPourOrder.
                PourCommonDoubleDialog dialog1 = new PourCommonDoubleDialog(this, validBean.getMsg(), validBean.getType(), "我再想想", "确认发单");
                dialog1.setListener(new PourCommonDoubleDialog.DoubleDialogListener() {
                    @Override
                    public void onButton1Click() {
                        dialog1.dismiss();
                    }

                    @Override
                    public void onButton2Click() {
                        dialog1.dismiss();
                        showLoadingDialog("");
                        submitPourOrder();
                    }
                });
                dialog1.show();
                break;
            case 2:
                // Type 2 only shows the message, with a single button that closes the dialog.
                PourCommonDialog dialog2 = new PourCommonDialog(this, validBean.getMsg(), validBean.getType());
                dialog2.setListener(new PourCommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
                break;
            case 3:
                // Type 3 offers a recharge for validBean.getPrice(). The chosen pay method goes to
                // PayHelper.recharge, then the dialog closes.
                AccountRechargeDialog dialog3 = new AccountRechargeDialog(getContext(), validBean.getPrice(), true);
                dialog3.setListener(new AccountRechargeDialog.OnPaySelectedListener() {
                    @Override
                    public void onPaySelected(int payType, String payName) {
                        PayHelper.recharge(getContext(), payName, payType, null);
                        dialog3.dismiss();
                    }
                });
                dialog3.show();
                break;
        }
    }

    private void showMainSections() {
        llMentorDetailInfo.setVisibility(View.VISIBLE);
        llQADynamicContainer.setVisibility(View.VISIBLE);
        llDynamicContainer.setVisibility(View.VISIBLE);
    }

    private void checkPourStatus(final int type) {
        // Type 1 is the normal flow from the order dialog or the bottom bar. Type 2 is pour mode
        // started with launch pour details. Any other type does nothing once the result arrives.
        presenter.loadValidPours(String.valueOf(mentorDetails.getPouroutPrice()), String.valueOf(mentorDetails.getUserId()), new ValueCallback<ValidPourBean>() {
            @Override
            public void onResult(ValidPourBean validBean) {
                if (type == 2) {
                    if (validBean.isOrder()) {
                        // In pour mode, an allowed order reuses the launch pour details instead of
                        // publishing a new pour.
                        ChatRoomLauncher.startPourChatRoom(mentorDetails.getMentorId(), String.valueOf(mentorDetails.getUserId()), mentorDetails.getImAccount(), pourDetails, false);
                    } else {
                        // Type 4 changes the bottom status text and deselects the icon. Every
                        // result that is not an order is still shown as a toast.
                        if (validBean.getType() == 4) {
                            tvBottomPourStatus.setText("已被选中");
                            imgBottomPourStatus.setSelected(false);
                        }
                        showToast(validBean.getMsg());
                    }
                } else if (type == 1) {
                    if (validBean.isOrder()) {
                        // When ordering is allowed, the pour is published straight away without a
                        // confirmation dialog.
                        submitPourOrder();
                    } else {
                        handlePourResult(validBean);
                    }
                }
            }
        });
    }

    private void updateTitleBarAlpha(float alpha) {
        // 更新 HeaderLayout 的 alpha 值以模拟平滑过渡
        alpha = Math.max(Math.min(alpha, 1), 0);
        int color = Color.argb((int) (alpha * 255), 255, 255, 255);
        // Returns early when this exact color is already set, which skips repeated visibility
        // updates at the top or past 600 px.
        if (titleLayout.getBackground() != null && titleLayout.getBackground() instanceof ColorDrawable) {
            if (((ColorDrawable) titleLayout.getBackground()).getColor() == color) {
                return;
            }
        }
        // 仅当 alpha 达到最大值时才显示 titleToolbar，否则隐藏它
        titleToolBar.setVisibility(alpha == 1 ? View.VISIBLE : View.INVISIBLE);
        showView.setVisibility(alpha == 1 ? View.VISIBLE : View.INVISIBLE);
        imgBack.setSelected(alpha == 1);
        imgShare.setSelected(alpha == 1);
        // The online icon changes only when the mentor is in a call or online is 2. Otherwise it
        // keeps its current visibility.
        if (mentorDetails != null && (mentorDetails.getPhoneStatus() == 1 || mentorDetails.getOnline() == 2)) {
            imgTitleOnLine.setVisibility(alpha == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        titleLayout.setBackgroundColor(color);
    }

    private void bindDetailInfo(MentorDetailsInfoBean mentorsBean) {
        detailInfoBean = mentorsBean;
        // The second argument to setPageData is false. The bean is also kept in detailInfoBean for
        // payment and the heart room.
        llMentorDetailInfo.setPageData(detailInfoBean, false);
    }

    @Override
    public void onPayServiceChosen(@NonNull MentorServicePayOrder order) {
        // detailInfoBean is set by every showMentorInfo, so the photo URL comes from the latest
        // response. Name and user id come from the latest mentorDetails.
        order.getBean().setMentorPhotoUrl(detailInfoBean.getPhotoUrl());
        order.getBean().setTeacher(mentorDetails.getRealName());
        order.getBean().setTeacherUserId(mentorDetails.getUserId());
        PayForOrderActivity.start(this, order);
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // The position maps to a bean in the adapter that was clicked. QA items open the detail
        // page with 1, and posts open it with 2.
        if (adapter == qaDynamicAdapter) { // 问答动态
            DynamicDetailActivity.startWithBean(this, qaDynamicAdapter.getItem(position), 1);
        }
        if (adapter == dynamicAdapter) { // 动态
            DynamicDetailActivity.startWithBean(this, dynamicAdapter.getItem(position), 2);
        }
    }

    @Override
    public void showDynamicList(List<DynamicItemBean> dynamicList) {
        // An empty list shows the empty label and hides "more". Five or more items show "more".
        // One to four items leave "more" as it was.
        if (dynamicList.isEmpty()) {
            tvDynamicMore.setVisibility(View.GONE);
            tvEmptyDynamic.setVisibility(View.VISIBLE);
        } else {
            tvEmptyDynamic.setVisibility(View.GONE);
            if (dynamicList.size() >= 5) {
                tvDynamicMore.setVisibility(View.VISIBLE);
            }
        }
        AdapterDataUtils.bindData(dynamicList, dynamicPresenter, dynamicAdapter);
    }

    @Override
    public void showMentorInfo(MentorDetailsInfoBean mentorsBean) {
        // Runs for the first details load, for each heart-room reload and for each poll merge,
        // where mentorsBean is the same mentorDetails object.
        hideLoading();
        this.mentorDetails = mentorsBean;
        detailInfoBean = mentorsBean;
        llProgrammeContainer.setMentorDetailsInfoBean(mentorsBean);
        llCommentContainer.setMentorDetailsInfoBean(this.mentorDetails);
        llJournalContainer.setMentorDetailsInfoBean(this.mentorDetails);
        // 将信息绑定到基本信息视图
        llMentorDetailBaseInfo.setMentorInfo(mentorsBean.getAddr(), mentorsBean.getRealName(),
                mentorsBean.getGender(), mentorsBean.getPhoneStatus(),
                mentorsBean.getOnline(), mentorsBean.getTitle(),
                mentorsBean.getJobTime(), mentorsBean.getMotto(),
                mentorsBean.getAudioIntroduceUrl(), mentorsBean.getAudioLength(),
                mentorsBean.getCname(), mentorsBean.getPrice(),
                mentorsBean.getPhoneStatus(), mentorsBean.getPouroutService(),
                mentorsBean.getPouroutSwitch(), mentorsBean.getPouroutPrice());
        showHeaderPhoto(mentorsBean.getPhotoUrl(), mentorsBean.getRealName());
        // 显示/绑定倾诉信息
        if (mentorsBean.getPouroutService() == 1) {
            bindPourInfo(mentorsBean);
        } else {
            pourContainer.setVisibility(View.GONE);
        }
        // One-time work: album, detail info, reviews, the posts request and the stats. Later calls
        // refresh only the base info, header and pour card.
        if (firstLoad) {
            firstLoad = false;
            // A null or empty photo list hides the album instead of binding it.
            if (mentorsBean.getPhotoList() == null || mentorsBean.getPhotoList().isEmpty()) {
                llAlbumContainer.setVisibility(View.GONE);
            } else {
                llAlbumContainer.setPageData(mentorsBean.getPhotoList());
            }
            bindDetailInfo(mentorsBean);
            // Reviews are hidden when null or empty, but the list is still passed to the view.
            llCommentContainer.setVisibility(mentorsBean.getMentorEvaluateList() == null || mentorsBean.getMentorEvaluateList().isEmpty() ? View.GONE : View.VISIBLE);
            llCommentContainer.setPageData(mentorsBean.getMentorEvaluateList());
            // The mentor's posts are requested with the mentor id from the details response, not
            // with the intent extra.
            presenter.loadDynamics(mentorsBean.getMentorId());
            // Stats are filled once, from the first details response.
            showDetailStats(mentorsBean);
        }
    }

    @Override
    public void showMoreDynamics(List<DynamicItemBean> moreDynamicList) {
        // Fills the QA list, not the posts list, using the same rules as showDynamicList: empty
        // shows the label, and five or more items show "more".
        if (moreDynamicList.isEmpty()) {
            tvEmptyQA.setVisibility(View.VISIBLE);
            tvQADynamicMore.setVisibility(View.GONE);
        } else {
            tvEmptyQA.setVisibility(View.GONE);
            if (moreDynamicList.size() >= 5) {
                tvQADynamicMore.setVisibility(View.VISIBLE);
            }
        }
        AdapterDataUtils.bindData(moreDynamicList, qaDynamicPresenter, qaDynamicAdapter);
    }

    @Override
    public void showService(MentorServiceBean mentorServiceBean) {
        // A null or invalid service bean only shows a toast, and no dialog opens.
        if (mentorServiceBean == null || !mentorServiceBean.isValid()) {
            showToast("该咨询师暂时无法下单");
            return;
        }
        // serviceType comes from whichever button asked for the service: 1 pre-selects pour, -1
        // keeps the default.
        MentorServiceDialog dialog = new MentorServiceDialog(getContext(), serviceType);
        dialog.setActionListener(new MentorServiceDialog.ServiceActionListener() {
            @Override
            public void onPourRequested(String pourId, String mentorId) {
                // The ids are not used. The normal type 1 check reads price and user id from
                // mentorDetails.
                checkPourStatus(1);
            }

            @Override
            public void onChatRequested(String mentorId) {
                // Choosing chat in the service dialog asks the offline mentor to come online.
                presenter.callMentorOnline(mentorId);
            }
        });
        // The chosen paid service comes back through onPayServiceChosen.
        dialog.setPayCallback(this);
        dialog.updateServiceData(mentorServiceBean);
        dialog.show();
    }

    @Override
    public void showGrowthJournals(List<GrowthJournalV2Bean> growthJournals) {
        // An empty list hides the section. A non-empty list does not change its visibility, and
        // the data is passed either way.
        if (growthJournals.isEmpty()) {
            llJournalContainer.setVisibility(View.GONE);
        }
        llJournalContainer.setPageData(growthJournals);
    }

    /**
     * 显示详细信息
     */
    public void showDetailStats(MentorDetailsInfoBean mentorDetailsInfoBean) {
        // 设置TextView的值
        tvCaseNumber.setText(String.valueOf(mentorDetailsInfoBean.getLongRangeCase()));
        // The repurchase rate is shown with a percent sign added.
        tvRepurchaseNumber.setText(mentorDetailsInfoBean.getRepurchaseRate() + "%");
        tvAverageNumber.setText(String.valueOf(mentorDetailsInfoBean.getAvgConsultationTime()));
        tvService.setText(String.valueOf(mentorDetailsInfoBean.getReceptionCount()));
        // Formatted with one decimal in the default locale. For example, 12.34 shows as "12.3".
        tvConsultation.setText(String.format("%.1f", mentorDetailsInfoBean.getConsultationTime()));
        tvMentorStar.setText(String.valueOf(mentorDetailsInfoBean.getGoodNumber()));
    }

    /**
     * 当后退按钮被点击时
     */
    @Override
    public void onBackPressed() {
        // When the page was opened with the heart-show flag, the live house starts before the
        // normal back handling closes this page.
        if (getIntent().getBooleanExtra(EXTRA_IS_HEART_SHOW, false)) {
            LiveRoomManager.startLiveHouse(this);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.img_back, R.id.img_back_pop, R.id.tv_pour_back, R.id.rl_bottom_pour, R.id.tv_mentor_order, R.id.tv_mentor_private_chat, R.id.tv_dynamic_more, R.id.tv_pour_call, R.id.tv_qa_dynamic_more, R.id.ll_case_number, R.id.ll_repurchase_number, R.id.ll_average_number, R.id.ll_heart_container, R.id.img_share})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dynamic_more: // 更多动态
                if (mentorDetails != null) {
                    DynamicActivity.start(this, String.valueOf(mentorDetails.getUserId()));
                }
                break;
            case R.id.img_back:
            case R.id.img_back_pop:
            case R.id.tv_pour_back:
                onBackPressed();
                break;
            case R.id.rl_bottom_pour:
                // A non-null room config means a call is in progress, so a new pour call is
                // refused.
                if (AgoraManager.getRoomConfig() != null) {
                    showToast("您正在通话，请结束后再拨打");
                    return;
                }
                if (mentorDetails != null) {
                    // With launch pour details the check uses type 2, otherwise type 1.
                    checkPourStatus(pourDetails != null ? 2 : 1);
                }
                break;
            case R.id.tv_mentor_order:
                // Users who are not logged in go to the login page before any service load.
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(this);
                    return;
                }
                if (mentorDetails == null) {
                    return;
                }
                // serviceType 1 pre-selects pour-out in the service dialog, but only when pour-out
                // is both switched on and offered. Otherwise -1 leaves the dialog's default. The
                // dialog opens in showService after loadService returns.
                serviceType = mentorDetails.getPouroutSwitch() == 1 && mentorDetails.getPouroutService() == 1 ? 1 : -1;
                presenter.loadService(String.valueOf(mentorDetails.getUserId()));
                break;
            case R.id.tv_mentor_private_chat: // 私聊
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(this);
                    return;
                }
                if (mentorDetails != null) {
                    // Private chat opens by the mentor's IM account.
                    FaceMentorChatActivity.start(this, mentorDetails.getImAccount());
                }
                break;
            case R.id.tv_pour_call: // 打电话
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(this);
                    return;
                }
                if (mentorDetails != null) {
                    // Online 2 with the pour switch on loads services, unless the mentor is
                    // already in a call. Online 2 with it off sends a friend request notice and
                    // shows the call-type popup.
                    if (mentorDetails.getOnline() == 2) {
                        if (mentorDetails.getPouroutSwitch() == 1) {
                            if (mentorDetails.getPhoneStatus() == 1) {
                                showToast(getString(R.string.other_in_call_please_wait));
                                return;
                            }
                            // Shows loading and pre-selects pour for the service dialog opened in
                            // showService.
                            showLoadingDialog("");
                            serviceType = 1;
                            presenter.loadService(String.valueOf(mentorDetails.getUserId()));
                        } else {
                            // The mentor's user id is encoded by MessageUtils before the notice is
                            // sent.
                            ImMessageSender.sendFriendRequestNotice(MessageUtils.toEncodedId(mentorDetails.getUserId()));
                            new CallTypePopup(getContext(), 1).show();
                        }
                    } else if (mentorDetails.getConsultationSwitch() == 1 || mentorDetails.getPouroutSwitch() == 1) {
                        showLoadingDialog("");
                        presenter.callMentorOnline(String.valueOf(mentorDetails.getMentorId()));
                    } else {
                        showToast("对方当前不在线");
                    }
                }
                break;
            case R.id.tv_qa_dynamic_more: // 问答更多动态
                if (mentorDetails != null) {
                    QADynamicActivity.start(this, String.valueOf(mentorDetails.getUserId()));
                }
                break;
            case R.id.ll_case_number:
                int[] location = new int[2];
                // Each stat tip appears at the view's screen position plus fixed pixel offsets,
                // 110 px above it, shifted sideways by a different amount per stat.
                view.getLocationOnScreen(location);
                MentorPopup mentorPopup1 = new MentorPopup(getContext(), 1);
                mentorPopup1.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + 100, location[1] - 110);
                break;
            case R.id.ll_repurchase_number:
                int[] location2 = new int[2];
                view.getLocationOnScreen(location2);
                MentorPopup mentorPopup2 = new MentorPopup(getContext(), 2);
                mentorPopup2.showAtLocation(view, Gravity.NO_GRAVITY, location2[0] - 20, location2[1] - 110);
                break;
            case R.id.ll_average_number:
                int[] location3 = new int[2];
                view.getLocationOnScreen(location3);
                MentorPopup mentorPopup3 = new MentorPopup(getContext(), 3);
                mentorPopup3.showAtLocation(view, Gravity.NO_GRAVITY, location3[0] - 100, location3[1] - 110);
                break;
            case R.id.ll_heart_container:
                // 点击加入房间
                if (detailInfoBean != null) {
                    // Joins the room held by the latest details, converted with formatPourBean.
                    HeartRoomJoiner.joinRoom(this, detailInfoBean.getRoom().formatPourBean());
                }
                break;
            case R.id.img_share:
                if (mentorDetails == null) {
                    return;
                }
                // The share dialog returns an index and a bitmap. Index 0 saves the image; any
                // other index shares it.
                MentorDetailDialog detailDialog = new MentorDetailDialog(this, mentorDetails);
                detailDialog.setShareCallback(new MentorDetailDialog.ShareImageCallback() {
                    @Override
                    public void onCaptured(@org.jetbrains.annotations.NotNull androidx.core.util.Pair<Integer, Bitmap> selectedBitmapSet) {
                        if (selectedBitmapSet.first == 0) {
                            // After a save, the dialog closes in the save callback.
                            FileUtils.saveBitmapToExternal(getContext(), selectedBitmapSet.second, value -> detailDialog.dismiss());
                        } else {
                            // The share channel index is one less than the dialog's index. For
                            // example, 2 shares through channel 1.
                            ShareUtils.shareImage(MentorDetailActivity.this, selectedBitmapSet.second, selectedBitmapSet.first - 1, ShareUtils.ShareType.MENTOR, null);
                            detailDialog.dismiss();
                        }
                    }
                });
                detailDialog.show();
                break;
        }
    }

    /**
     * 当活动被销毁时
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 3-second loop. Without this, pollRunnable would keep reposting itself and
        // calling the presenter after the page is gone.
        handler.removeCallbacks(pollRunnable);
        // The shared player is stopped only if prepared, but it is always released.
        if (AudioPlayer.getInstance().isPrepared()) {
            AudioPlayer.getInstance().stop();
        }
        AudioPlayer.getInstance().release();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "pour_call_mentor_reject": // 导师拒绝接听倾诉电话
                // The mentor rejected the pour call, so the bottom status shows that the call
                // cannot connect and the icon is deselected.
                tvBottomPourStatus.setText("无法连接");
                imgBottomPourStatus.setSelected(false);
                break;
            case "heart_room_status_modify":
                // A heart-room status change reloads the details. showMentorInfo then refreshes
                // only the parts that are not one-time.
                presenter.loadMentorDetails(getIntent().getStringExtra(EXTRA_MENTOR_ID), pourDetails == null);
                break;
        }
    }

    @Override
    public void showRechargeDialog(String price) {
        // Same recharge dialog as type 3 in handlePourResult, using the price supplied here.
        AccountRechargeDialog dialog3 = new AccountRechargeDialog(getContext(), price, true);
        dialog3.setListener(new AccountRechargeDialog.OnPaySelectedListener() {
            @Override
            public void onPaySelected(int payType, String payName) {
                PayHelper.recharge(getContext(), payName, payType, null);
                dialog3.dismiss();
            }
        });
        dialog3.show();
    }

    @Override
    public void onTopicClick(@org.jetbrains.annotations.NotNull DynamicItemBean dynamicItemBean, int position) {
        // Reached only from the posts list, the one whose presenter has this activity as listener.
        TopicListActivity.start(this, dynamicItemBean);
    }

    @Override
    public void onWarmClick(@org.jetbrains.annotations.NotNull DynamicItemBean dynamicItemBean, int position) {
    }

    @Override
    public void onAvatarClick(@org.jetbrains.annotations.NotNull DynamicItemBean dynamicItemBean, int position) {
    }

    @Override
    public void showMentorIntro(MentorDetailsInfoBean mentorIntroduce) {
        // Polls that arrive before the first details response are dropped. After that, four status
        // fields are copied into mentorDetails and the page re-renders.
        if (mentorDetails != null) {
            mentorDetails.setOnline(mentorIntroduce.getOnline());
            mentorDetails.setPouroutService(mentorIntroduce.getPouroutService());
            mentorDetails.setPouroutSwitch(mentorIntroduce.getPouroutSwitch());
            mentorDetails.setPhoneStatus(mentorIntroduce.getPhoneStatus());
            showMentorInfo(mentorDetails);
        }
    }

}
