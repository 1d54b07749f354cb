/*
 * Builds the home screen: cached feed data is shown first, then presenter requests fill each
 * section through the show callbacks this fragment implements. onViewCreated restores the single
 * stored IndexDataEntry row before loadData starts the network requests, so fresh responses
 * overwrite cached sections. showIndexData, showCourses and showMentors each read that same row,
 * change their own fields and write it back, which keeps the others' fields intact. A Handler
 * chain polls heart data every three seconds while a countdown runs and the app is in the
 * foreground. Event-bus tags trigger refreshes, coupon handling and restarts of the poll chain.
 */
package com.quanevan.meditation.module.index.fragment;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.PourOutBean;
import com.quanevan.meditation.module.course.activity.CourseMainActivity;
import com.quanevan.meditation.module.course.bean.CourseBaseBean;
import com.quanevan.meditation.module.dynamic.activity.DynamicMessageActivity;
import com.quanevan.meditation.module.heart.activity.HeartMainActivity;
import com.quanevan.meditation.module.heart.bean.EvlaZaRecordBean;
import com.quanevan.meditation.module.heart.bean.HeartOpenStatus;
import com.quanevan.meditation.module.heart.bean.HeartPourRecordBean;
import com.quanevan.meditation.module.index.activity.JournalIndexActivity;
import com.quanevan.meditation.module.index.bean.BannerListV2Bean;
import com.quanevan.meditation.module.index.bean.IndexV2DataBean;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;
import com.quanevan.meditation.module.index.view.IndexCouponAnimView;
import com.quanevan.meditation.module.index.view.IndexCourseView;
import com.quanevan.meditation.module.index.view.IndexHeartPourView;
import com.quanevan.meditation.module.index.view.IndexJournalView;
import com.quanevan.meditation.module.index.view.IndexMeditationView;
import com.quanevan.meditation.module.index.view.IndexOnLineQuestionView;
import com.quanevan.meditation.module.index.view.IndexPourOutView;
import com.quanevan.meditation.module.index.view.IndexReCommendMentorView;
import com.quanevan.meditation.module.index.view.IndexStudyView;
import com.quanevan.meditation.module.meditation.activity.MeditationActivity;
import com.quanevan.meditation.module.meditation.bean.MeditationIndex;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import com.quanevan.meditation.module.pour.dialog.GetCouponDialog;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.ui.activity.WebActivity;
import com.quanevan.meditation.view.MonitorNestedScrollView;
import com.quanevan.meditation.view.PagerIndicatorView;
import com.quanevan.meditation.view.jbanner.JBanner;
import com.quanevan.meditation.view.tui.PFTUITextView;
import com.quanevan.meditation.view.tui.TUITextView;
import com.zhangxq.refreshlayout.QRefreshLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.base.MvpFragment;
import app.base.ValueCallback;
import app.banner.OnBannerPageListener;
import app.database.CacheChecker;
import app.database.entity.IndexDataEntry;
import app.database.DatabaseManager;
import app.event.Event;
import app.event.EventBusHelper;
import app.forum.contract.IndexContract;
import app.forum.presenter.HeartPresenter;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;
import app.meditation.playback.MeditationManager;
import app.util.ActivityUtils;
import app.util.AudioPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 首页Fragment
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class IndexFragment extends MvpFragment<HeartPresenter> implements IndexContract.IndexView
        , JBanner.OnBannerListener, QRefreshLayout.OnRefreshListener, QRefreshLayout.OnNestedListener {

    // Pull-to-refresh container; this fragment is its refresh and nested listener, and
    // showLoading, showIndexData and the refresh events drive its spinner. It is made visible at
    // the same moment the cover is hidden.
    @BindView(R.id.swipe_layout)
    public QRefreshLayout swipeLayout;
    @BindView(R.id.scroll_view)
    public MonitorNestedScrollView scrollView;
    // Items of its banner list are cast to BannerListV2Bean in loadBannerImage and onBannerClick,
    // so only that type may be passed to setBannerList.
    @BindView(R.id.banner_view)
    public JBanner bannerView;//轮播图
    // Its page count is set to the banner list size each time a list is set, and onPageSelected
    // moves its highlight.
    @BindView(R.id.banner_indicator_view)
    public PagerIndicatorView bannerIndicatorView;//指示器
    @BindView(R.id.tv_meditation)
    public TUITextView tvMeditation;
    @BindView(R.id.tv_heart)
    public TUITextView tvHeart;
    @BindView(R.id.tv_course)
    public TUITextView tvCourse;
    @BindView(R.id.tv_online_question)
    public TUITextView tvQuestion;
    @BindView(R.id.ll_meditation_container)
    public IndexMeditationView llMeditationContainer;//冥想
    @BindView(R.id.ll_study_container)
    public IndexStudyView llStudyContainer;//学习
    @BindView(R.id.ll_journal_growth_container)
    public IndexJournalView llJournalGrowthContainer;//日志和成长
    @BindView(R.id.ll_online_questions_container)
    public IndexOnLineQuestionView llOnlineQuestionsContainer;//在线提问
    @BindView(R.id.ll_comment_mentor_container)
    public IndexReCommendMentorView llCommentMentorContainer;//推荐导师
    @BindView(R.id.ll_growth_course_container)
    public IndexCourseView llGrowthCourseContainer;//进阶课程
    @BindView(R.id.index_heart_pour_view)
    public IndexHeartPourView indexHeartPourView;//倾心列表
    @BindView(R.id.ll_pourout_container)
    public IndexPourOutView llPoutContainer;
    @BindView(R.id.tv_down_time)
    public PFTUITextView tvDownTime;
    // Selected state mirrors the remind flag from the open status and is sent to updateSwitch when
    // tapped.
    @BindView(R.id.tv_open_switch)
    public TUITextView tvOpenSwitch;
    @BindView(R.id.ll_heart_pour_empty_container)
    public LinearLayout llHeartEmptyContainer;
    // Floating coupon entry, shown when the coupon dialog is cancelled or when the login coupon
    // fetch returns items.
    @BindView(R.id.img_get_coupon)
    public IndexCouponAnimView imgGetCoupon;
    // Shown until cached or fresh data exists; onViewCreated, restoreCachedData and showIndexData
    // hide it and show swipeLayout together.
    @BindView(R.id.cover)
    public AppCompatImageView cover;

    // Counts onVisible calls made while the fragment is user-visible; on the sixth call mentors
    // are refetched and the count resets, so visits one to five fetch nothing extra.
    private int refreshCounter = 0;

    // Set from the "app_foreground" event body; it starts true, so the first poll chain keeps
    // re-posting until a false event arrives.
    private boolean isForeground = true;
    // Set by showMessage; pollRunnable reloads heart data only while this is true, though the
    // chain itself keeps ticking.
    private boolean isCountingDown = false;

    // Every poll run is posted through this one Handler, so removeCallbacks(pollRunnable) on it
    // cancels any pending run.
    private Handler handler = new Handler();

    static {
        // Runs once when the class loads and applies process-wide, letting AppCompat inflate
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /** 更新状态 */
    private void updateHeartStatus(HeartOpenStatus status) {

        // Callback for fetchHeartOpenStatus; the remind flag always updates the switch before the
        // status branch runs.
        tvOpenSwitch.setSelected(status.getRemind());

        // Status 1 loads the heart list, shows it and (re)starts polling; any other value shows
        // the empty container and hands the remaining time to fetchMeditation.
        if (status.getStatus() == 1) {
            presenter.loadHeartData();
            llHeartEmptyContainer.setVisibility(View.GONE);
            indexHeartPourView.setVisibility(View.VISIBLE);

            // Starts the 3-second heart poll. pollRunnable re-posts itself while isForeground is
            // true; a pending run is cleared first, so a status refresh or a foreground event
            // leaves one chain.
            handler.removeCallbacks(pollRunnable);
            handler.postDelayed(pollRunnable, 3000L);
        } else {
            llHeartEmptyContainer.setVisibility(View.VISIBLE);
            indexHeartPourView.setVisibility(View.GONE);
            presenter.fetchMeditation(status.getRemainTime());
        }
    }

    // Self-rescheduling poll with a fixed 3000 ms delay. A run loads heart data only while the
    // countdown flag is set.
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (isCountingDown)
                presenter.loadHeartData();

            // Once isForeground turns false the chain ends after this run; an "app_foreground"
            // event with true starts a new one. onDestroyView removes a pending run.
            if (isForeground)
                handler.postDelayed(this, 3000L);
        }
    };

    @Override
    public void onDestroyView() {
        // Cancels the queued poll before the views go away, so no run reaches the presenter after
        // onDestroyView.
        handler.removeCallbacks(pollRunnable);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 检测是否有缓存
        CacheChecker cacheChecker = new CacheChecker(getContext());
        // With a cache present the content shows at once; otherwise the cover stays up and the
        // cache is loaded.
        if (cacheChecker.hasCache()) {
            cover.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
        } else {
            cacheChecker.loadCache();
        }

        swipeLayout.setOnRefreshListener(this);
        // requireNonNull throws a NullPointerException if the fragment has no context at this
        // point.
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.baseColor));
        swipeLayout.setOnNestedListener(this);

        initBanner();

        // Each section view gets the host activity before restoreCachedData and loadData, so it
        // has it by the time data arrives.
        llMeditationContainer.setActivity(getActivity());
        llStudyContainer.setActivity(getActivity());
        llOnlineQuestionsContainer.setActivity(getActivity());
        llCommentMentorContainer.setActivity(getActivity());
        llGrowthCourseContainer.setActivity(getActivity());
        indexHeartPourView.setActivity(getActivity());
        llJournalGrowthContainer.setActivity(getActivity());
        llPoutContainer.setActivity(getActivity());

        // Cache is applied before the network requests start; their responses then replace the
        // cached sections.
        restoreCachedData();
        loadData();
    }

    /** 首页冥想数据加载 */
    @Override
    public void showMeditationIndex(MeditationIndex mst) {
        // Only the sleep subjects of the meditation index reach the section.
        llMeditationContainer.setPageData(mst.getSleepSubjects());
    }

    /** 心灵列表加载 */
    @Override
    public void showHeartRecords(EvlaZaRecordBean liveEntity, HeartPourRecordBean pourEntity) {
        // A null entity becomes an empty list, and a null pour entity also gives a total of 0, so
        // the view never receives null lists.
        indexHeartPourView.setOnLineData(liveEntity == null ? new ArrayList<>() : liveEntity.getRecords());
        indexHeartPourView.setOffLineData(pourEntity == null ? new ArrayList<>() : pourEntity.getRecords(), pourEntity == null ? 0 : pourEntity.getTotal());


        // Hidden when liveEntity is null, or when both lists are empty. Examples: live has 0
        // records and pour is null gives GONE; live has 2 records gives VISIBLE.
        if (liveEntity == null || (liveEntity.getRecords().isEmpty() && (pourEntity == null || pourEntity.getRecords().isEmpty()))) {
            indexHeartPourView.setVisibility(View.GONE);
        } else {
            indexHeartPourView.setVisibility(View.VISIBLE);
        }
    }

    private void restoreCachedData() {
        IndexDataEntry entry;
        try {

            // The table is used as a single row: limit(1) with unique() yields that row, or null
            // when nothing has been stored yet.
            entry = DatabaseManager.getInstance().getIndexV2DataEntryDao().queryBuilder().limit(1).build().unique();

            if (entry != null) {
                if (cover.getVisibility() == View.VISIBLE) {
                    cover.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                }

                // Each cached section is applied only when its list is non-null and non-empty;
                // otherwise the view keeps its layout state, except courses, whose container is
                // hidden.
                if (entry.getBanners() != null && !entry.getBanners().isEmpty()) {
                    bannerIndicatorView.setPager(entry.getBanners().size());
                    bannerView.setBannerList(entry.getBanners());
                }
                if (entry.getOnlineQuestions() != null && !entry.getOnlineQuestions().isEmpty()) {
                    llOnlineQuestionsContainer.setPageData(entry.getOnlineQuestions());
                }
                if (entry.getGrowthJournals() != null && !entry.getGrowthJournals().isEmpty()) {
                    llJournalGrowthContainer.setPageData(entry.getGrowthJournals());
                }
                if (entry.getMentors() != null && !entry.getMentors().isEmpty()) {
                    llCommentMentorContainer.setPageData(entry.getMentors());
                }
                if (entry.getCourses() != null && !entry.getCourses().isEmpty()) {
                    // Only the first stored course is shown.
                    llGrowthCourseContainer.setPageData(entry.getCourses().get(0));
                } else {
                    llGrowthCourseContainer.setVisibility(View.GONE);
                }
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    // Starts every home request; results arrive through the show callbacks and updateHeartStatus.
    private void loadData() {
        /* 首页倾心表白数据请求 */
        presenter.fetchPourOut();
        /* 首页心灵开放状态获取 */
        refreshHeartStatus();
        /*首页导师推荐加载*/
        presenter.fetchMentors();
        /* 首页V2数据请求 */
        presenter.fetchIndexData();
        // Coupons are fetched 2.5 s later on a plain background thread; getContext() is read when
        // the thread wakes, not when loadData runs, and an interrupt during the sleep skips the
        // fetch.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2500);
                    presenter.fetchCoupons(getContext(), null);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        presenter.fetchCourses();
    }

    private void refreshHeartStatus() {
        // The presenter receives updateHeartStatus as its result callback.
        presenter.fetchHeartOpenStatus(this::updateHeartStatus);
    }

    /**
     * 轮播图初始化
     */
    private void initBanner() {
        // Keeps the indicator in step with the banner page; the null check covers a call arriving
        // when the indicator is not bound.
        bannerView.setOnPageChangeListener(new OnBannerPageListener() {
            @Override
            public void onPageScrolled(int i, float v) {
            }

            @Override
            public void onPageSelected(int i) {
                if (null != bannerIndicatorView)
                    bannerIndicatorView.selectPage(i);
            }
        });
        //轮播图点击效果
        bannerView.setOnJBannerListener(this);
    }

    /**
     * 下拉刷新，数据加载
     */
    @Override
    public void onRefresh() {
        /*1.停止播放*/
        AudioPlayer.getInstance().stop();
        /*2.首页倾心表白数据请求*/
        presenter.fetchPourOut();
        /*3.首页导师推荐加载*/
        presenter.fetchMentors();
        /*4.首页心灵开放状态获取，包括列表加载*/
        refreshHeartStatus();
    }

    @Override
    public void showLoading(boolean showLoading) {
        // The presenter's loading state maps straight onto the pull-to-refresh spinner.
        swipeLayout.setRefreshing(showLoading);
    }

    @Override
    public void loadBannerImage(ImageView bannerImg, int position) {
        // position indexes the banner list currently set on the view, the same list used by
        // onBannerClick.
        BannerListV2Bean bean = (BannerListV2Bean) bannerView.getBannerList().get(position);
        // The image is center-cropped and then given corners with a 30-pixel radius; a solid color
        // drawable shows while loading.
        ImageLoaderFacade
                .withContext(getContext())
                .load(
                        ImageRequestFactory.create(bean.getImgSource(), bannerImg)
                )
                .apply(
                        new RequestOptions()
                                .transform(
                                        new CenterCrop(),
                                        new RoundedCorners(30))
                )
                .placeholder(new ColorDrawable(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.dark_eaeaea)))
                .into(bannerImg);
    }

    @Override
    public void showIndexData(IndexV2DataBean data) {
        // Any response ends the refresh spinner, even one with empty sections.
        swipeLayout.setRefreshing(false);
        // Read-modify-write of the single row: only banners, online questions, growth stations and
        // journals are replaced, so courses and mentors written elsewhere stay.
        IndexDataEntry entry = DatabaseManager.getInstance().getIndexV2DataEntryDao().queryBuilder().limit(1).build().unique();
        if (entry == null) {
            entry = new IndexDataEntry();
        }
        entry.setBanners(data.getBanners());
        entry.setOnlineQuestions(data.getDynamics());
        entry.setGrowthStations(data.getAnchorRadios());
        entry.setGrowthJournals(data.getArticles());
        DatabaseManager.getInstance().getIndexV2DataEntryDao().insertOrReplace(entry);

        // A response without banners keeps the banners already shown.
        if (data.getBanners() != null) {
            bannerIndicatorView.setPager(data.getBanners().size());
            bannerView.setBannerList(data.getBanners());
        }

        // An empty or null dynamics list hides the online-question section.
        if (data.getDynamics() == null || data.getDynamics().isEmpty()) {
            llOnlineQuestionsContainer.setVisibility(View.GONE);
        } else {
            llOnlineQuestionsContainer.setPageData(data.getDynamics());
        }

        // 指南与成长
        if (data.getArticles() == null || data.getArticles().isEmpty()) {
            // Articles toggle visibility both ways, so a later non-empty response shows the
            // section again.
            llJournalGrowthContainer.setVisibility(View.GONE);
        } else {
            llJournalGrowthContainer.setVisibility(View.VISIBLE);
            llJournalGrowthContainer.setPageData(data.getArticles());
        }


        // The first successful response removes the cover if the cache did not.
        if (cover.getVisibility() == View.VISIBLE) {
            cover.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCoupons(List<CouponItem> datas) {
        // The view receives the list before the empty check, so it also gets null or empty lists.
        imgGetCoupon.setPageData(datas);
        if (datas == null || datas.isEmpty()) {
            imgGetCoupon.setVisibility(View.GONE);
        } else {
            // A non-empty list opens the dialog: receiving dismisses it, while cancelling leaves
            // the floating coupon icon visible as a later entry point.
            final GetCouponDialog dialog = new GetCouponDialog(getContext(), datas);

            dialog.setListener(new GetCouponDialog.OnCouponListener() {
                @Override
                public void onReceived() {
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    imgGetCoupon.setVisibility(View.VISIBLE);
                }
            });

            dialog.show();
        }
    }

    @Override
    public void showCourses(List<CourseBaseBean> datas) {
        // datas must be non-null, since isEmpty is called on it directly; a non-empty list is
        // stored in the shared row and its first course shown.
        if (!datas.isEmpty()) {
            IndexDataEntry entry = DatabaseManager.getInstance().getIndexV2DataEntryDao().queryBuilder().limit(1).build().unique();
            if (entry == null) {
                entry = new IndexDataEntry();
            }
            entry.setCourses(datas);
            DatabaseManager.getInstance().getIndexV2DataEntryDao().insertOrReplace(entry);
            llGrowthCourseContainer.setVisibility(View.VISIBLE);
            llGrowthCourseContainer.setPageData(datas.get(0));
        } else {
            llGrowthCourseContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMentors(List<MentorsV2Bean> data) {
        // Null or empty hides the section without touching the stored mentors, so
        // restoreCachedData still shows the last non-empty list.
        if (data == null || data.isEmpty()) {
            llCommentMentorContainer.setVisibility(View.GONE);
        } else {
            IndexDataEntry entry = DatabaseManager.getInstance().getIndexV2DataEntryDao().queryBuilder().limit(1).build().unique();
            if (entry == null) {
                entry = new IndexDataEntry();
            }
            entry.setMentors(data);
            DatabaseManager.getInstance().getIndexV2DataEntryDao().insertOrReplace(entry);
            llCommentMentorContainer.setPageData(data);
        }
    }

    @Override
    public void onBannerClick(int position) {
        // The jump value "subject" opens courses, "heart" opens the heart screen, and any other
        // value is loaded as a web page address.
        BannerListV2Bean bean = (BannerListV2Bean) bannerView.getBannerList().get(position);
        if (bean.getJumpUrl().equals("subject")) {//趣课
            // Logged-out users open courses directly; logged-in users first fetch a token through
            // fetchStatus.
            if (!App.isLoggedIn()) {
                ActivityUtils.openActivityRight(getActivity(), CourseMainActivity.class, true);
            } else {
                presenter.fetchStatus(this::openCourseWithToken);
            }
        } else if (bean.getJumpUrl().equals("heart")) {//倾心
            ActivityUtils.openActivityRight(getActivity(), HeartMainActivity.class, true);
        } else {
            WebActivity.launchPage(getActivity(), null, bean.getJumpUrl());
        }
    }

    private void openCourseWithToken(String token) {
        // The token is stored with a "Bearer " prefix as the user's authorization before the
        // course screen opens.
        App.userInfo.setAuthorization("Bearer " + token);
        ActivityUtils.openActivityRight(getActivity(), CourseMainActivity.class, true);
    }

    private void openCourseWithTokenFromTab(String token) {
        // Same token handling as openCourseWithToken, used when the course tab is tapped.
        App.userInfo.setAuthorization("Bearer " + token);
        ActivityUtils.openActivityRight(getActivity(), CourseMainActivity.class, true);
    }

    @Override
    public void showMessage(String hours, boolean showCurrentTime) {
        // hours is shown as given; the presenter formats it.
        tvDownTime.setText(hours);

        // The countdown flag drives pollRunnable. A true value also re-queries the open status,
        // which can call updateHeartStatus and restart the poll chain.
        isCountingDown = showCurrentTime;

        if (showCurrentTime) {
            refreshHeartStatus();
        }
    }

    /** 首页倾心表白数据请求 */
    @Override
    public void showPourOut(PourOutBean data) {
        // Other subscribers learn whether a pour-out exists before this section updates.
        EventBusHelper.postEvent("index_pour_show", data.isHasPourout());

        // Data is set even when the section is hidden, so the view always holds the latest bean.
        llPoutContainer.setVisibility(data.isHasPourout() ? View.VISIBLE : View.GONE);
        llPoutContainer.setPageData(data);
    }

    @Override
    public void onInvisible() {
        // Leaving the screen stops audio, as a pull refresh also does.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        /* 首页心灵开放状态获取 */
        presenter.fetchHeart();
        // Logged-out users never see the pour-out section, and subscribers are told it is hidden.
        if (!App.isLoggedIn()) {
            EventBusHelper.postEvent("index_pour_show", false);
            llPoutContainer.setVisibility(View.GONE);
        }

        // Only visits while user-visible count toward the six-visit mentor refresh.
        if (getUserVisibleHint()) {
            refreshCounter++;
            if (refreshCounter == 6) {
                presenter.fetchMentors();
                refreshCounter = 0;
            }
        }
    }

    @OnClick({R.id.tv_meditation, R.id.tv_course, R.id.tv_online_question, R.id.tv_heart, R.id.tv_journal, R.id.tv_open_switch, R.id.ll_what_heart})
    public void onClicked(View view) {
        // ll_what_heart has no body and falls through to tv_heart, so both open the heart screen.
        switch (view.getId()) {
            case R.id.ll_what_heart://什么是倾心
            case R.id.tv_heart://倾心
                ActivityUtils.openActivityRight(getActivity(), HeartMainActivity.class, true);
                break;
            case R.id.tv_meditation://冥想
                // With a manager instance and a playing item, the player opens on that item;
                // otherwise the meditation list opens.
                if (MeditationManager.peekInstance() != null && MeditationManager.getPlayingItem() != null) {
                    MeditationActivity.openMeditation(getActivity(), MeditationManager.getPlayingItem());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), MeditationActivity.class, true);
                }
                break;
            case R.id.tv_course://课程
                if (App.isLoggedIn()) {
                    // Logged-in users get a token first; openCourseWithTokenFromTab then opens
                    // courses.
                    presenter.fetchStatus(this::openCourseWithTokenFromTab);
                } else {
                    ActivityUtils.openActivityRight(getActivity(), CourseMainActivity.class, true);
                }
                break;
            case R.id.tv_online_question://在线提问/心灵动力
                ActivityUtils.openActivityRight(getActivity(), DynamicMessageActivity.class, true);
                break;
            case R.id.tv_journal://日志
                ActivityUtils.openActivityRight(getActivity(), JournalIndexActivity.class, true);
                break;
            case R.id.tv_open_switch://开关
                // The switch needs a login; logged-out taps open login and send nothing.
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(getActivity());
                    return;
                }
                // The current selected state goes to the presenter, and its callback sets the
                // switch to the state it returns.
                presenter.updateSwitch(tvOpenSwitch.isSelected(), this::setOpenSwitchSelected);
                break;
        }
    }

    // Takes a boxed Boolean; passing null throws a NullPointerException when it unboxes for
    // setSelected.
    private void setOpenSwitchSelected(Boolean selected) {
        tvOpenSwitch.setSelected(selected);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        //刷新倾心表白
        if (event.tag.equals("show_pour_sign")) {
            // Guarded because the event can arrive while the view is not bound.
            if (null != llPoutContainer) {
                llPoutContainer.refreshPourOut();
            }
        }

        // Both tags scroll to the top, show the spinner and run the same partial refresh as a
        // pull-down.
        if (event.tag.equals("refresh_index") || event.tag.equals("login_in")) {
            scrollView.setScrollY(0);
            swipeLayout.setRefreshing(true);
            onRefresh();
        }

        // The coupon flow finished elsewhere, so the floating entry is removed.
        if (event.tag.equals("get_coupon_end")) {
            imgGetCoupon.setVisibility(View.GONE);
        }

        if (event.tag.equals("LOGIN_GET_COUPON")) {
            // After login, coupons are fetched with a callback: the icon shows only for a
            // non-empty list, and those coupons are then claimed.
            presenter.fetchCoupons(getContext(), new ValueCallback<List<CouponItem>>() {
                @Override
                public void onResult(List<CouponItem> modelBeans) {
                    imgGetCoupon.setVisibility(modelBeans == null || modelBeans.isEmpty() ? View.GONE : View.VISIBLE);
                    if (modelBeans == null || modelBeans.isEmpty()) return;
                    presenter.claimCoupons(modelBeans);
                }
            });
        }

        if (event.tag.equals("app_foreground")) {
            // The body must be a Boolean, or the cast throws; a true value cancels any queued run
            // and starts a fresh chain three seconds later.
            isForeground = (boolean) event.body;
            if (isForeground) {
                handler.removeCallbacks(pollRunnable);
                handler.postDelayed(pollRunnable, 3000L);
            }
        }

        if (event.tag.equals("app_foreground")) {
            isForeground = (boolean) event.body;
            if (isForeground) {
                handler.removeCallbacks(pollRunnable);
                handler.postDelayed(pollRunnable, 3000L);
            }
        }
    }

    @Override
    public void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    public void onUserVisibleChanged(boolean visible) {

    }
}
