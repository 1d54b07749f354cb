/*
 * Shows a screen of mentors in a pull-to-refresh list, with a sort menu and sex/age and
 * expertise-area filters that open as panels inside one overlay container. initData wires the
 * adapters, fills the fixed filter options, shows cached areas and reviews from the database, and
 * starts presenter loads. The presenter answers through the view callbacks: showRefreshData and
 * showMoreData fill the mentor list, and showAreas and showCustomerSay refresh a single cached
 * MentorListDataEntry row before updating the UI. The filter state lives in fields. Each apply
 * step passes the whole set to presenter.loadMentorList and then asks the presenter to reload.
 */
package com.quanevan.meditation.module.consult;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gongwen.marqueen.MarqueeView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.consult.activity.CustomerSayActivity;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.consult.activity.MentorSearchActivity;
import com.quanevan.meditation.module.consult.bean.MentorListScreenBean;
import com.quanevan.meditation.module.course.bean.BannerListV2Bean;
import com.quanevan.meditation.module.index.activity.NewUserUsedDescActivity;
import com.quanevan.meditation.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.meditation.module.index.bean.CustomerSayBase;
import com.quanevan.meditation.module.index.bean.CustomerSayBean;
import com.quanevan.meditation.module.index.bean.MarquessBean;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;
import com.quanevan.meditation.module.pour.activity.PublishPourActivity;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.view.tui.PFTUITextView;
import com.quanevan.meditation.view.tui.TUITextView;
import com.quanevan.meditation.widget.recycler.adapter.EmptyLayout;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.index.contract.MentorHomeContract;
import app.consult.mentor.MentorListPresenter;
import app.consult.psytip.MentorScreenAdapter;
import app.consult.psytip.MentorSortAdapter;
import app.database.DatabaseManager;
import app.database.entity.MentorListDataEntry;
import app.event.Event;
import app.event.EventBusHelper;
import app.heart.room.HeartRoomJoiner;
import app.consult.adapter.MentorListItem;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;
import app.util.ActivityUtils;
import app.util.AudioPlayer;
import app.util.EndlessScrollListener;
import app.util.MarqueeItemFactory;
import app.util.ScreenUtils;
import app.util.SkeletonUtils;
import app.util.TimeUtil;

import com.ethanhua.skeleton.SkeletonScreen;
import com.gongwen.marqueen.MarqueeFactory;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One object plays four roles: the MVP view, the item-click listener for all five FasterAdapters,
 * the action listener for mentor rows, and the SmartRefreshLayout refresh/load-more listener.
 */
@SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility", "SetTextI18n"})
public class MentorListFragment extends MVPActivity<MentorListPresenter> implements MentorHomeContract.MentorHomeView, FasterAdapter.OnItemClickListener, MentorListItem.MentorActionListener, OnRefreshLoadMoreListener {

    @BindView(R.id.recycler_connect)
    public RecyclerView recyclerView;

    @BindView(R.id.swipe_layout)
    public SmartRefreshLayout swipeLayout;

    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;

    @BindView(R.id.et_search)
    public TUITextView etSearch;

    // Marquee that flips through at most five recent positive reviews built in showCustomerSay.
    @BindView(R.id.tv_reward)
    public MarqueeView tvReward;

    @BindView(R.id.rv_sort)
    public RecyclerView rvSort;

    @BindView(R.id.recycle_direction)
    public RecyclerView recycleDirection;

    @BindView(R.id.recycle_sex)
    public RecyclerView recycleSex;

    @BindView(R.id.recycle_age)
    public RecyclerView recycleAge;

    // llDirection, llSexAndAge and rvSort are the three panels inside flDialogContainer;
    // setDialogVisible shows exactly the one asked for.
    @BindView(R.id.ll_direction)
    public LinearLayout llDirection;

    @BindView(R.id.ll_sex_and_age)
    public LinearLayout llSexAndAge;

    // The selected state of the three tabs records which panel is open, and onClicked reads it to
    // toggle.
    @BindView(R.id.tv_sort)
    public PFTUITextView tvSort;

    @BindView(R.id.tv_direction)
    public PFTUITextView tvDirection;

    @BindView(R.id.tv_age_and_sex)
    public PFTUITextView tvAgeAndSex;

    // Overlay behind the filter panels; tapping it dismisses the open panel.
    @BindView(R.id.fl_dialog_container)
    public FrameLayout flDialogContainer;

    // Hidden when the review list to show is empty.
    @BindView(R.id.ll_customer_say)
    public LinearLayout llCustomerSay;

    // Binds mentor rows for AdapterDataUtils and sends row button taps back to this class through
    // MentorActionListener.
    private MentorListItem pageHelper;

    private MentorSortAdapter sortHelper;

    // Shared by the sex, age and area adapters; the sort adapter uses sortHelper instead.
    private MentorScreenAdapter filterHelper;

    private FasterAdapter<MentorsV2Bean> mentorAdapter;

    // Placeholder shown over the mentor list at the end of initData; showRefreshData or
    // showLoadError hides it.
    private SkeletonScreen skeletonHelper;

    // All four filter adapters use this object as click listener, so onItemClick tells them apart
    // by reference.
    private FasterAdapter<MentorListScreenBean> sortAdapter;

    private FasterAdapter<MentorListScreenBean> sexAdapter;

    private FasterAdapter<MentorListScreenBean> ageAdapter;

    private FasterAdapter<MentorListScreenBean> areaAdapter;

    // Derived from the chosen sort id in onItemClick; at most one of the two flags is true, and
    // both are false when sortOrder is set.
    private boolean sortByRepurchase;

    private boolean sortByAvgTime;

    // Null until showCustomer runs; the customer-service chat then falls back to a fixed account
    // literal.
    private CustomerBean customerBean;

    public static final long CLICK_INTERVAL_MS = 1000L;
    // Time of the last accepted tap on the growth-article button, used for the CLICK_INTERVAL_MS
    // debounce.
    private long lastClickTime = 0L;

    private final String searchKeyword = "";

    // Age option ids as strings, replaced as a whole when the sex/age panel is confirmed.
    public List<String> selectedAges = new ArrayList<>();

    // -1 means no restriction; 1 or 2 are the other sex option ids from initFilterData.
    private int selectedSex = -1;

    // Empty for no price order, or "asc"/"desc" for sort ids 3 and 4.
    private String sortOrder = "";

    // Area ids as strings, replaced when the direction panel is confirmed.
    public List<String> selectedDirections = new ArrayList<>();

    // Static, so any caller can post the "main_pager" event with value 1 without holding an
    // instance.
    public static void selectMainPager() {
        EventBusHelper.postEvent("main_pager", 1);
    }

    // Layout managers and adapters are attached before initFilterData because it pushes data into
    // those adapters. The initial filter is stored through loadMentorList before autoRefresh
    // starts the first reload.
    @Override
    public void initData(Bundle bundle) {
        // The reviews come back through showCustomerSay(CustomerSayBase).
        presenter.loadCustomerSay();

        pageHelper = new MentorListItem();
        pageHelper.setListener(this);
        pageHelper.setLayoutMode(1);

        swipeLayout.setOnRefreshLoadMoreListener(this);

        sortHelper = new MentorSortAdapter();
        filterHelper = new MentorScreenAdapter();

        LinearLayoutManager listLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(listLayoutManager);

        rvSort.setHasFixedSize(true);
        LinearLayoutManager sortLayoutManager = new LinearLayoutManager(getContext());
        rvSort.setLayoutManager(sortLayoutManager);

        //性别年龄
        recycleSex.setHasFixedSize(true);
        // A Flexbox manager is created only when the layout has not already given the list one.
        if (recycleSex.getLayoutManager() == null) {
            FlexboxLayoutManager recycleSexLayoutManager = new FlexboxLayoutManager(getContext());
            recycleSex.setLayoutManager(recycleSexLayoutManager);
        }

        recycleAge.setHasFixedSize(true);
        if (recycleAge.getLayoutManager() == null) {
            FlexboxLayoutManager recycleAgeLayoutManager = new FlexboxLayoutManager(getContext());
            recycleAge.setLayoutManager(recycleAgeLayoutManager);
        }

        recycleDirection.setHasFixedSize(true);
        if (recycleDirection.getLayoutManager() == null) {
            FlexboxLayoutManager recycleDirectionLayoutManager = new FlexboxLayoutManager(getContext());
            recycleDirection.setLayoutManager(recycleDirectionLayoutManager);
        }

        // Adapter-level load-more starts off; showRefreshData turns it on and finishRefresh turns
        // it off again.
        mentorAdapter = new FasterAdapter.AdapterBuilder<MentorsV2Bean>()
                .setErrorView(ImageTextLayout.createNetError(getContext()))
                .setEmptyView(new EmptyLayout(getContext()))
                .setLoadMoreEnabled(false)
                .setOnItemClickListener(this)
                .build();

        // Screens whose reported width is 380 or more show every label on a mentor row; narrower
        // screens do not.
        pageHelper.setShowAllLabels(ScreenUtils.getScreenWidth(this) >= 380);


        sortAdapter = new FasterAdapter.AdapterBuilder<MentorListScreenBean>()
                .setOnItemClickListener(this)
                .build();

        sexAdapter = new FasterAdapter.AdapterBuilder<MentorListScreenBean>()
                .setOnItemClickListener(this)
                .build();

        ageAdapter = new FasterAdapter.AdapterBuilder<MentorListScreenBean>()
                .setOnItemClickListener(this)
                .build();

        areaAdapter = new FasterAdapter.AdapterBuilder<MentorListScreenBean>()
                .setOnItemClickListener(this)
                .build();

        recyclerView.setAdapter(mentorAdapter);

        rvSort.setAdapter(sortAdapter);

        recycleAge.setAdapter(ageAdapter);

        recycleSex.setAdapter(sexAdapter);

        recycleDirection.setAdapter(areaAdapter);

        initFilterData();

        // Returning false leaves the touch unconsumed, so the container's own click
        // (fl_dialog_container in onClicked) still fires and dismisses the panel.
        flDialogContainer.setOnTouchListener((view, motionEvent) -> false);
        // Initial filter: no ages, sex -1, both sort flags false, empty sortOrder, no directions.
        presenter.loadMentorList("", selectedAges, selectedSex, sortByRepurchase, sortByAvgTime, sortOrder, selectedDirections);
        presenter.loadAreas();

        // autoRefresh plays the header and calls onRefresh, which asks the presenter to reload.
        swipeLayout.autoRefresh();
        swipeLayout.setEnableAutoLoadMore(false);
        // Lets the footer load more even when the first page does not fill the screen.
        swipeLayout.setEnableLoadMoreWhenContentNotFull(true);
        swipeLayout.setPrimaryColors(ContextCompat.getColor(getContext(), R.color.base_blue));

        // Cached areas and reviews appear at once while the network calls run; showAreas and
        // showCustomerSay replace them when they answer.
        loadCachedAreas();

        // Scrolling near the end calls presenter.refresh (the next page); the refresh callback
        // reloads from the first page through presenter.loadMore.
        recyclerView.addOnScrollListener(new EndlessScrollListener(listLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                presenter.refresh();
            }
        });

        // The skeleton is created after the adapter is attached, because showSkeleton is given
        // both the list and the adapter.
        skeletonHelper = SkeletonUtils.showSkeleton(recyclerView, mentorAdapter, R.layout.view_skeleton_mentor_list);
    }

    // The sort ids are added in the order 1, 2, 5, 3, 4. onItemClick maps the choice by id, and
    // uses the position only to reset the tab text at position 0. Sex defaults to the checked -1
    // entry, ages start with nothing checked, and the area list is filled later from the cache or
    // showAreas.
    private void initFilterData() {
        List<MentorListScreenBean> sortList = new ArrayList<>();
        sortList.add(new MentorListScreenBean(1, true, "综合排序"));
        sortList.add(new MentorListScreenBean(2, false, "复购从高到低"));
        sortList.add(new MentorListScreenBean(5, false, "均时从高到低"));
        sortList.add(new MentorListScreenBean(3, false, "价格从低到高"));
        sortList.add(new MentorListScreenBean(4, false, "价格从高到低"));
        AdapterDataUtils.setData(sortList, sortHelper, sortAdapter);

        List<MentorListScreenBean> sexList = new ArrayList<>();
        sexList.add(new MentorListScreenBean(-1, true, "不限"));
        sexList.add(new MentorListScreenBean(1, false, "男性"));
        sexList.add(new MentorListScreenBean(2, false, "女性"));
        AdapterDataUtils.setData(sexList, filterHelper, sexAdapter);

        List<MentorListScreenBean> ageList = new ArrayList<>();
        ageList.add(new MentorListScreenBean(6, false, "60后"));
        ageList.add(new MentorListScreenBean(7, false, "70后"));
        ageList.add(new MentorListScreenBean(8, false, "80后"));
        ageList.add(new MentorListScreenBean(9, false, "90后"));
        AdapterDataUtils.setData(ageList, filterHelper, ageAdapter);

        disableTouchScroll(rvSort);
        disableTouchScroll(recycleSex);
        disableTouchScroll(recycleAge);
        disableTouchScroll(recycleDirection);
    }

    // A marquee item with isNotify false opens the review list; a true one opens the new-user
    // description page.
    private void onMarqueeItemClick(RelativeLayout view, MarquessBean data, int position) {
        if (!data.isNotify()) {
            ActivityUtils.openActivityRight(this, CustomerSayActivity.class, true);
        } else {
            ActivityUtils.openActivityRight(this, NewUserUsedDescActivity.class, true);
        }
    }

    // Reads the single cached row (limit 1, unique). A SQLiteException is printed and skipped, so
    // startup goes on with empty areas and no cached reviews.
    private void loadCachedAreas() {
        try {
            MentorListDataEntry cachedEntry = DatabaseManager.getInstance().getMentorListDataEntryDao().queryBuilder().limit(1).build().unique();
            if (cachedEntry != null) {
                // Only non-empty cached reviews are shown, so an empty cache leaves the review
                // strip as the layout has it instead of hiding it.
                if (cachedEntry.getCustomerSays() != null && !cachedEntry.getCustomerSays().isEmpty()) {
                    showCustomerSay(cachedEntry.getCustomerSays());
                }
                if (cachedEntry.getAreasExpertiseStrategies() != null && !cachedEntry.getAreasExpertiseStrategies().isEmpty()) {
                    List<MentorListScreenBean> areaList = new ArrayList<>();
                    for (AreasExpertiseStrategyBean area : cachedEntry.getAreasExpertiseStrategies()) {
                        // Area ids arrive as strings and are parsed to the int id that
                        // MentorListScreenBean takes.
                        areaList.add(new MentorListScreenBean(Integer.parseInt(area.getId()), false, area.getTitle()));
                    }
                    AdapterDataUtils.setData(areaList, filterHelper, areaAdapter);
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    // Builds up to five marquee items. Each nickname keeps its first and last character around
    // "**": "Alice" becomes "A**e", a one-character "A" becomes "A**A", and a null or empty name
    // becomes "**".
    private void showCustomerSay(List<CustomerSayBean> records) {
        List<MarquessBean> marquessBeanList = new ArrayList<>();
        // An empty or null list hides the whole review strip, and the marquee is not touched.
        if (records == null || records.isEmpty()) {
            llCustomerSay.setVisibility(View.GONE);
        } else {

            int maxSize = Math.min(records.size(), 5);
            for (int i = 0; i < maxSize; i++) {
                CustomerSayBean record = records.get(i);
                String nickname = "**";
                if (record.getNickname() != null && !record.getNickname().equals("")) {
                    nickname = record.getNickname().substring(0, 1) + "**" + record.getNickname().substring(record.getNickname().length() - 1);
                }
                // The title joins a short time-ago text, the mentor's real name and the masked
                // nickname.
                String title = TimeUtil.formatTimeAgoShort(record.getCreatedAt()) + " " + record.getMentor().getRealName() + " 收到 " + nickname + " 的一条好评";
                marquessBeanList.add(new MarquessBean(false, record.getMentor().getImAccount(), record.getMentorId(), title, record.getMentor().getRealName()));
            }

            MarqueeFactory<RelativeLayout, MarquessBean> marqueeSimpleFactory = new MarqueeItemFactory(getContext());
            marqueeSimpleFactory.setData(marquessBeanList);
            tvReward.setOnItemClickListener((com.gongwen.marqueen.util.OnItemClickListener<RelativeLayout, MarquessBean>) this::onMarqueeItemClick);
            tvReward.setInAndOutAnim(R.anim.in_top, R.anim.out_bottom);
            // Each item stays for 5000 ms before the next animates in.
            tvReward.setFlipInterval(5000);
            tvReward.setMarqueeFactory(marqueeSimpleFactory);
            // A single item stays static; flipping starts only with two or more.
            if (marquessBeanList.size() > 1) {
                tvReward.startFlipping();
            }
        }
    }

    // Replaces the whole list. Footer load-more is enabled only when the page has items, so a null
    // or empty first page cannot page further.
    @Override
    public void showRefreshData(@Nullable List<MentorsV2Bean> data) {
        mentorAdapter.setLoadMoreEnabled(true);
        AdapterDataUtils.setData(data, pageHelper, mentorAdapter);
        swipeLayout.finishRefresh();
        swipeLayout.setEnableLoadMore(data != null && !data.isEmpty());
        skeletonHelper.hide();
    }

    // Appends the page. An empty or null page marks the footer as having no more data, which stops
    // further load-more triggers.
    @Override
    public void showMoreData(@Nullable List<MentorsV2Bean> data) {
        AdapterDataUtils.appendData(data, pageHelper, mentorAdapter);
        if (data == null || data.isEmpty()) {
            swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeLayout.finishLoadMore();
        }
    }

    // Marks the adapter's refresh as failed and closes only the footer as failed; the refresh
    // header is not finished here.
    @Override
    public void showRefreshError(@Nullable Throwable e) {
        mentorAdapter.setRefreshFailed();
        swipeLayout.finishLoadMore(false);
    }

    // Closes both header and footer as failed and switches the adapter to its error state. The
    // skeleton is hidden so the error view can be seen.
    @Override
    public void showLoadError(@Nullable Throwable e) {
        swipeLayout.finishRefresh(false);
        swipeLayout.finishLoadMore(false);
        mentorAdapter.setLoadFailed(true);
        skeletonHelper.hide();
    }

    // Plays the header animation without calling onRefresh, turns off adapter load-more, and stops
    // any audio still playing from the shared AudioPlayer.
    @Override
    public void finishRefresh() {
        mentorAdapter.setLoadMoreEnabled(false);
        swipeLayout.autoRefreshAnimationOnly();
        AudioPlayer.getInstance().stop();
    }

    // Keeps the customer for the service chat, copies its IM account into App.userInfo, and saves
    // that user row with insertOrReplace.
    @Override
    public void showCustomer(CustomerBean customerInfo) {
        customerBean = customerInfo;
        App.userInfo.setImId(customerInfo.getImAccount());
        DatabaseManager.getInstance().getUserDao().insertOrReplace(App.userInfo);
    }

    // One handler for fourteen view ids, chosen by the id of the tapped view.
    @OnClick({R.id.tv_customer, R.id.tv_dialog_reset, R.id.tv_dialog_confirm, R.id.fl_dialog_container, R.id.img_growth_article, R.id.img_online_question, R.id.et_search, R.id.img_marquee1, R.id.img_marquee2, R.id.tv_sort, R.id.tv_direction, R.id.tv_age_and_sex, R.id.tv_dialog_reset_sex, R.id.tv_dialog_confirm_sex})
    @SuppressLint("SetTextI18n")
    public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_customer) {
            // Customer-service chat needs a login; otherwise the login page opens and nothing else
            // happens.
            if (!App.isLoggedIn()) {
                LoginActivity.startLoginPage(this);
                return;
            }
            if (customerBean != null) {
                FaceCustomChatActivity.start(this, customerBean.getImAccount(), "情说客服", 1);
            } else {
                FaceCustomChatActivity.start(this, "10000000000", "情说客服", 1);
            }
        } else if (id == R.id.img_online_question) {
            if (!App.isLoggedIn()) {
                LoginActivity.startLoginPage(this);
                return;
            }
            // Posts two events in order: main_pager with 3, then message_pager with 1.
            EventBusHelper.postEvent("main_pager", 3);
            EventBusHelper.postEvent("message_pager", 1);
        } else if (id == R.id.img_growth_article) {
            long now = System.currentTimeMillis();
            // Strictly greater, so taps at 5000 and 5800 ms (gap 800) keep only the first, and a
            // gap of exactly 1000 is also ignored.
            if (now - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = now;
                PublishPourActivity.launch(this, false);
            }
        } else if (id == R.id.et_search) {
            ActivityUtils.openActivityRight(this, MentorSearchActivity.class, true);
        } else if (id == R.id.img_marquee1 || id == R.id.img_marquee2) {
            ActivityUtils.openActivityRight(this, NewUserUsedDescActivity.class, true);
        } else if (id == R.id.tv_sort) {
            // Both calls read tvSort's selected state before anything changes it, because
            // setDialogVisible does not touch selection. Tapping the open tab therefore closes
            // everything, and tapping a closed tab opens its panel and deselects the other two
            // tabs.
            setDialogVisible(!tvSort.isSelected(), false, false);
            setTabSelected(!tvSort.isSelected(), false, false);
        } else if (id == R.id.tv_age_and_sex) {
            setDialogVisible(false, !tvAgeAndSex.isSelected(), false);
            setTabSelected(false, !tvAgeAndSex.isSelected(), false);
        } else if (id == R.id.tv_direction) {
            setDialogVisible(false, false, !tvDirection.isSelected());
            setTabSelected(false, false, !tvDirection.isSelected());
        } else if (id == R.id.fl_dialog_container) {
            // Dismissing does not apply pending checks: they stay checked in the adapters, but the
            // filter fields keep their last confirmed values.
            flDialogContainer.setVisibility(View.GONE);
            setTabSelected(false, false, false);
        } else if (id == R.id.tv_dialog_confirm) {
            // Collects checked areas in adapter order; ids go into the filter, names go into the
            // tab text.
            List<String> keys = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (MentorListScreenBean item : areaAdapter.getDataList()) {
                if (item.isCheck()) {
                    keys.add(String.valueOf(item.getId()));
                    names.add(item.getName());
                }
            }
            selectedDirections = keys;
            flDialogContainer.setVisibility(View.GONE);
            // Sends the full filter, with the current sort and sex/age values unchanged, before
            // the reload.
            presenter.loadMentorList("", selectedAges, selectedSex, sortByRepurchase, sortByAvgTime, sortOrder, selectedDirections);
            // The refresh callback reloads the first page right after the new filter is handed to
            // the presenter.
            onRefresh(swipeLayout);
            setTabSelected(false, false, false);
            // Names are joined with no separator, so checked areas "A" and "B" show as "AB".
            if (selectedDirections.isEmpty()) {
                tvDirection.setText("擅长方向");
                tvDirection.setTextColor(ContextCompat.getColor(getContext(), R.color.color_v2_282828));
            } else {
                StringBuilder nameRes = new StringBuilder();
                for (String name : names) {
                    nameRes.append(name);
                }
                tvDirection.setText(nameRes.toString());
                tvDirection.setTextColor(ContextCompat.getColor(getContext(), R.color.color_v2_ffb444));
            }
            tvDirection.getUiHelper().setDrawableRight(ContextCompat.getDrawable(getContext(), selectedDirections.isEmpty() ? R.drawable.arrow_down_icon : R.drawable.icon_arrow_down_select)).apply();
        } else if (id == R.id.tv_dialog_confirm_sex) {
            // The sex list is single-select through onItemClick. The last checked item wins, and
            // -1 stays if none is checked.
            int sex = -1;
            for (MentorListScreenBean item : sexAdapter.getDataList()) {
                if (item.isCheck()) {
                    sex = item.getId();
                }
            }
            List<String> keys = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (MentorListScreenBean item : ageAdapter.getDataList()) {
                if (item.isCheck()) {
                    keys.add(String.valueOf(item.getId()));
                    names.add(item.getName());
                }
            }
            selectedSex = sex;
            selectedAges = keys;
            flDialogContainer.setVisibility(View.GONE);
            // keys and sex here equal the fields just set.
            presenter.loadMentorList("", keys, sex, sortByRepurchase, sortByAvgTime, sortOrder, selectedDirections);
            // Plays the header animation without the listener; onRefresh on the next line then
            // starts the reload directly.
            swipeLayout.autoRefreshAnimationOnly();
            onRefresh(swipeLayout);
            setTabSelected(false, false, false);
            if (selectedSex == -1 && keys.isEmpty()) {
                tvAgeAndSex.setText("性别年龄");
                tvAgeAndSex.setTextColor(ContextCompat.getColor(getContext(), R.color.color_v2_282828));
            } else {
                // The label is the sex text followed by the age names. Sex 2 with ages 8 and 9
                // shows the female label followed by both age labels; with sex -1 and some ages,
                // the no-restriction label comes first.
                String sexStr = selectedSex == -1 ? "不限" : selectedSex == 1 ? "男性" : "女性";
                StringBuilder nameRes = new StringBuilder();
                for (String name : names) {
                    nameRes.append(name);
                }
                tvAgeAndSex.setText(sexStr + nameRes.toString());
                tvAgeAndSex.setTextColor(ContextCompat.getColor(getContext(), R.color.color_v2_ffb444));
            }
            tvAgeAndSex.getUiHelper().setDrawableRight(ContextCompat.getDrawable(getContext(), selectedSex == -1 && keys.isEmpty() ? R.drawable.arrow_down_icon : R.drawable.icon_arrow_down_select)).apply();
        } else if (id == R.id.tv_dialog_reset) {
            // Reset only clears the checks; selectedDirections and the list stay as they are until
            // the panel is confirmed.
            for (MentorListScreenBean item : areaAdapter.getDataList()) {
                item.setCheck(false);
            }
            areaAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_dialog_reset_sex) {
            for (MentorListScreenBean item : sexAdapter.getDataList()) {
                item.setCheck(false);
            }
            // Item 0 is the -1 no-restriction entry from initFilterData, so reset brings back the
            // default sex choice.
            sexAdapter.getItem(0).setCheck(true);
            sexAdapter.notifyDataSetChanged();

            for (MentorListScreenBean item : ageAdapter.getDataList()) {
                item.setCheck(false);
            }
            ageAdapter.notifyDataSetChanged();
        }
    }

    private void setTabSelected(boolean sort, boolean sex, boolean direction) {
        tvSort.setSelected(sort);
        tvAgeAndSex.setSelected(sex);
        tvDirection.setSelected(direction);
    }

    // When all three flags are false, only the container is hidden and each panel keeps its last
    // visibility.
    private void setDialogVisible(boolean sort, boolean sex, boolean direction) {
        if (sort || sex || direction) {
            flDialogContainer.setVisibility(View.VISIBLE);
            rvSort.setVisibility(sort ? View.VISIBLE : View.GONE);
            llSexAndAge.setVisibility(sex ? View.VISIBLE : View.GONE);
            llDirection.setVisibility(direction ? View.VISIBLE : View.GONE);
        } else {
            flDialogContainer.setVisibility(View.GONE);
        }
    }

    // Consumes every touch so the filter lists cannot be scrolled
    private void disableTouchScroll(RecyclerView recyclerView) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mentor_list;
    }

    // Releases the shared AudioPlayer after the superclass teardown.
    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().release();
    }

    // Row tap from pageHelper. Needs a login; a mentor with a room joins it through
    // formatPourBean, otherwise a chat with the mentor's IM account opens.
    @Override
    public void onItemClick(MentorsV2Bean data) {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginPage(this);
            return;
        }
        if (data.getRoom() != null) {
            HeartRoomJoiner.joinRoom(this, data.getRoom().formatPourBean());
        } else {
            FaceMentorChatActivity.start(this, data.getImAccount());
        }
    }

    @Override
    public void onCallClick(MentorsV2Bean data) {
        // Opens the mentor chat with status argument 1 and no login check.
        FaceMentorChatActivity.startWithStatus(this, data.getImAccount(), 1);
    }

    @Override
    public void onChatClick(MentorsV2Bean data) {
        // Opens the same detail page as an avatar tap, passing the user id as a string.
        MentorDetailActivity.start(this, data, String.valueOf(data.getUserId()));
    }

    @Override
    public void onAvatarClick(MentorsV2Bean data) {
        MentorDetailActivity.start(this, data, String.valueOf(data.getUserId()));
    }


    // Also called indirectly by the sort choice and the confirm branches through the presenter
    // calls they make.
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    // Dispatches by adapter reference. The mentor adapter opens the detail page; the filter
    // adapters update their checks.
    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        if (adapter == mentorAdapter) {
            MentorDetailActivity.start(this, (MentorsV2Bean) adapter.getItem(position), String.valueOf(((MentorsV2Bean) adapter.getItem(position)).getUserId()));
        } else if (adapter == sortAdapter) {
            // The sort list is single-select: all items are cleared, the chosen one is checked,
            // and the panel closes at once.
            MentorListScreenBean targetItem = sortAdapter.getItem(position);
            for (MentorListScreenBean item : sortAdapter.getDataList()) {
                item.setCheck(false);
            }
            targetItem.setCheck(true);
            sortAdapter.notifyDataSetChanged();
            flDialogContainer.setVisibility(View.GONE);
            tvSort.setSelected(false);
            // Position 0 holds id 1, so choosing the default sort brings back the default tab
            // text, color and arrow.
            tvSort.setText(position == 0 ? "排序" : targetItem.getName());
            tvSort.setTextColor(ContextCompat.getColor(getContext(), position == 0 ? R.color.color_v2_282828 : R.color.color_v2_ffb444));
            tvSort.getUiHelper().setDrawableRight(ContextCompat.getDrawable(getContext(), position == 0 ? R.drawable.arrow_down_icon : R.drawable.icon_arrow_down_select)).apply();
            // Worked mapping: id 2 sets only sortByRepurchase, id 5 only sortByAvgTime, id 3 gives
            // sortOrder "asc", id 4 gives "desc", and id 1 clears all three.
            if (targetItem.getId() == 1) {
                sortByRepurchase = false; // 综合排序
                sortByAvgTime = false;
                sortOrder = "";
            } else if (targetItem.getId() == 2) {
                sortByRepurchase = true; // 复购从高到低
                sortByAvgTime = false;
                sortOrder = "";
            } else if (targetItem.getId() == 3) {
                sortByRepurchase = false;
                sortByAvgTime = false;
                sortOrder = "asc";
            } else if (targetItem.getId() == 4) {
                sortByRepurchase = false;
                sortByAvgTime = false;
                sortOrder = "desc";
            } else if (targetItem.getId() == 5) {
                sortByAvgTime = true;
                sortByRepurchase = false;
                sortOrder = "";
            }
            // Unlike the panel confirms, a sort choice reloads at once with no confirm button and
            // no header animation.
            presenter.loadMentorList("", selectedAges, selectedSex, sortByRepurchase, sortByAvgTime, sortOrder, selectedDirections);
            presenter.loadMore();
        } else if (adapter == sexAdapter) {
            for (MentorListScreenBean item : sexAdapter.getDataList()) {
                item.setCheck(false);
            }
            // Sex is single-select inside the panel; the choice is applied only by
            // tv_dialog_confirm_sex.
            sexAdapter.getItem(position).setCheck(true);
            sexAdapter.notifyDataSetChanged();
        } else if (adapter == ageAdapter) {
            // Age and area items toggle on their own, allowing any number of checked entries.
            ageAdapter.getItem(position).setCheck(!ageAdapter.getItem(position).isCheck());
            ageAdapter.notifyDataSetChanged();
        } else if (adapter == areaAdapter) {
            areaAdapter.getItem(position).setCheck(!areaAdapter.getItem(position).isCheck());
            areaAdapter.notifyDataSetChanged();
        }
    }

    // Reads or creates the single cached row and overwrites only its reviews, keeping cached
    // areas. It saves the row and then renders through the list overload.
    @Override
    public void showCustomerSay(CustomerSayBase customerSayBase) {
        MentorListDataEntry mentorListDataEntry = DatabaseManager.getInstance().getMentorListDataEntryDao().queryBuilder().limit(1).build().unique();
        if (mentorListDataEntry == null) {
            mentorListDataEntry = new MentorListDataEntry();
        }
        mentorListDataEntry.setCustomerSays(customerSayBase.getRecords());
        DatabaseManager.getInstance().getMentorListDataEntryDao().insertOrReplace(mentorListDataEntry);

        showCustomerSay(customerSayBase.getRecords());
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Both tags trigger a reload through presenter.loadMore; refresh_discover first scrolls
        // the list to the top.
        if ("heart_room_status_modify".equals(event.tag)) {
            presenter.loadMore();
        }
        if (event.tag.equals("refresh_discover")) {
            recyclerView.scrollToPosition(0);
            presenter.loadMore();
        }
    }

    @Override
    public void showBanners(List<BannerListV2Bean> banners) {

    }

    // Saves the areas into the cached row, keeping the cached reviews, then rebuilds the area
    // list. The rebuilt items are all unchecked, while selectedDirections keeps the ids last
    // confirmed.
    @Override
    public void showAreas(List<AreasExpertiseStrategyBean> data) {
        MentorListDataEntry mentorListDataEntry = DatabaseManager.getInstance().getMentorListDataEntryDao().queryBuilder().limit(1).build().unique();
        if (mentorListDataEntry == null) {
            mentorListDataEntry = new MentorListDataEntry();
        }
        mentorListDataEntry.setAreasExpertiseStrategies(data);
        DatabaseManager.getInstance().getMentorListDataEntryDao().insertOrReplace(mentorListDataEntry);
        List<MentorListScreenBean> areaList = new ArrayList<>();
        for (AreasExpertiseStrategyBean area : data) {
            areaList.add(new MentorListScreenBean(Integer.parseInt(area.getId()), false, area.getTitle()));
        }
        AdapterDataUtils.setData(areaList, filterHelper, areaAdapter);
    }
}
