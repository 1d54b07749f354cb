/*
 * Builds the home screen: a banner carousel, recommended mentors, customer reviews, a course card,
 * online questions and three fixed counselling tips, with taps routed to other screens.
 * onViewCreated sets up the tip list, the banner listeners and the section views, then asks the
 * presenter for customer, mentor, course, review and index data. The presenter answers through the
 * show* callbacks, and several of them merge their part into the one cached IndexDataEntry row
 * before updating the view. Coupons are requested last, about 2.5 seconds later, from a background
 * thread. The customer field, filled by showCustomer, decides which chat account the support
 * button opens.
 */
package com.quanevan.meditation.module.index.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.consult.activity.MentorSearchActivity;
import com.quanevan.meditation.module.consult.bean.PourOutBean;
import com.quanevan.meditation.module.consult.bean.PsyTipBean;
import com.quanevan.meditation.module.course.activity.CourseMainActivity;
import com.quanevan.meditation.module.course.bean.CourseBaseBean;
import com.quanevan.meditation.module.dynamic.activity.DynamicMessageActivity;
import com.quanevan.meditation.module.dynamic.activity.ReleaseTopicActivity;
import com.quanevan.meditation.module.dynamic.bean.ForbidBean;
import com.quanevan.meditation.module.heart.activity.HeartMainActivity;
import com.quanevan.meditation.module.index.activity.JournalIndexActivity;
import com.quanevan.meditation.module.index.activity.NewUserUsedDescActivity;
import com.quanevan.meditation.module.index.bean.BannerListV2Bean;
import com.quanevan.meditation.module.index.bean.CustomerSayBean;
import com.quanevan.meditation.module.index.bean.IndexV2DataBean;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;
import com.quanevan.meditation.module.index.view.IndexCouponAnimView;
import com.quanevan.meditation.module.index.view.IndexCourseView;
import com.quanevan.meditation.module.index.view.IndexEvaluteView;
import com.quanevan.meditation.module.index.view.IndexOnLineQuestionView;
import com.quanevan.meditation.module.index.view.IndexReCommendMentorView;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import com.quanevan.meditation.module.pour.dialog.GetCouponDialog;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.ui.activity.WebActivity;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.PagerIndicatorView;
import com.quanevan.meditation.view.jbanner.JBanner;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.MvpFragment;
import app.base.ValueCallback;
import app.database.DatabaseManager;
import app.database.entity.IndexDataEntry;
import app.consult.psytip.PsyTipAdapter;
import app.forum.contract.IndexSummaryContract;
import app.forum.presenter.IndexPresenter;
import app.rxbinding.IoMainTransformer;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;
import app.ui.toast.ToastManager;
import app.util.ActivityUtils;
import app.banner.OnBannerPageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the presenter's view, the banner's image loader and click handler, and the tip list's
 * item click listener, so the presenter, the banner and the adapter all call back into this one
 * object.
 */
@SuppressLint("NonConstantResourceId")
public class IndexFragment2 extends MvpFragment<IndexPresenter> implements IndexSummaryContract.IndexSummaryView, JBanner.OnBannerListener, FasterAdapter.OnItemClickListener {


    /**
     * The view fields are public because IndexFragment2_ViewBinding writes them directly by id;
     * they are null before binding and again after unbind.
     */
    @BindView(R.id.scroll_layout)
    public ScrollView scrollView;
    @BindView(R.id.img_get_coupon)
    public IndexCouponAnimView imgGetCoupon;
    @BindView(R.id.cover)
    public AppCompatImageView cover;
    @BindView(R.id.banner_view)
    public JBanner bannerView;
    @BindView(R.id.banner_indicator_view)
    public PagerIndicatorView bannerIndicatorView;
    @BindView(R.id.recycler_tip)
    public DisableRecyclerView recyclerTip;
    @BindView(R.id.ll_comment_mentor_container)
    public IndexReCommendMentorView llCommentMentorContainer;
    @BindView(R.id.ll_comment_mentor_evalute)
    public IndexEvaluteView llCommentMentorEvaluate;
    @BindView(R.id.ll_growth_course_container)
    public IndexCourseView llGrowthCourseContainer;
    @BindView(R.id.ll_online_questions_container)
    public IndexOnLineQuestionView llOnlineQuestionsContainer;
    /**
     * Floating ask button, shown only while the online questions section is on screen (see the
     * scroll listener in onViewCreated).
     */
    @BindView(R.id.tv_wanna_question)
    public ImageView tvWannaQuestion;
    /**
     * onItemClick checks identity against this adapter to tell tip clicks apart.
     */
    private FasterAdapter<PsyTipBean> tipAdapter;
    /**
     * Passed with tipAdapter to AdapterDataUtils.setData when the tips are filled in.
     */
    private PsyTipAdapter tipHelper;
    /**
     * Null until showCustomer runs; the tv_customer click falls back to a fixed account while it
     * is null.
     */
    private CustomerBean customer;

    /**
     * Builds the three tips locally with ids 1, 2 and 3. onItemClick sends the id as the page
     * index, so tapping the second tip opens its page with pageIndex=2.
     */
    private void initPsyTips() {
        final List<PsyTipBean> items = new ArrayList<>();
        final PsyTipBean bean1 = new PsyTipBean("什么是心理咨询？", "基于心理咨询的科学理论", 1);
        final PsyTipBean bean2 = new PsyTipBean("我需要心理咨询吗？", "探索自我与潜意识", 2);
        final PsyTipBean bean3 = new PsyTipBean("如何挑选适合自己的咨询师？", "选择对的人、才能推进对的事", 3);
        items.add(bean1);
        items.add(bean2);
        items.add(bean3);
        AdapterDataUtils.setData(items, tipHelper, tipAdapter);
    }

    /**
     * 延迟加载
     */
    private void loadIndexDelayed() {
        // All five requests go out at once and their replies can come back in any order. That is
        // why each persisting callback reads the cached row again before it merges its own part.
        presenter.fetchCustomer();
        presenter.fetchMentors();
        presenter.fetchCourses();
        presenter.loadCustomerSays();
        presenter.fetchIndexData();
        // Waits 2500 ms on a new thread and only then calls getContext(). If the sleep is
        // interrupted, the coupon request is skipped entirely.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try { 
                    Thread.sleep(2500);
                    presenter.fetchCoupons(getContext(), null);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Keeps the page indicator in step with the banner and sends clicks and image loading to this
     * fragment.
     */
    private void initBanner() {
        bannerView.setOnBannerPageListener(new OnBannerPageListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset) {
            }

            @Override
            public void onPageSelected(int position) {
                // The null check matters because unbind clears bannerIndicatorView while the
                // banner can still report page changes.
                if (bannerIndicatorView != null) {
                    bannerIndicatorView.selectPage(position);
                }
            }
        });
        bannerView.setOnJBannerListener(this);
    }


    /**
     * Stores the token as the authorization value before the course screen opens; for example,
     * token "abc" becomes "Bearer abc". The presenter's fetchTitle calls it for a logged-in banner
     * tap.
     */
    private void openCourseWithToken(String token) {
        App.userInfo.setAuthorization("Bearer " + token);
        ActivityUtils.openActivityRight(getActivity(), CourseMainActivity.class, true);
    }

    /**
     * Does the same as openCourseWithToken; it is the callback for the tv_course button.
     */
    private void openCourseAfterLogin(final String token) {
        App.userInfo.setAuthorization("Bearer " + token);
        ActivityUtils.openActivityRight(getActivity(), CourseMainActivity.class, true);
    }

    /**
     * Callback for presenter.checkForbidden. true opens the topic release screen, anything else
     * shows the muted-mode toast. The Boolean is unboxed, so the caller must pass a non-null
     * value.
     */
    private void handleTopicRelease(final Boolean aBoolean) {
        if (aBoolean) {
            ActivityUtils.openActivityRight(getActivity(), ReleaseTopicActivity.class, true);
        } else {
            showToast("您处于禁言模式，暂时不能发布动态");
        }
    }

    /**
     * position indexes the banner's current list. That list comes from showIndexData, so its items
     * must be BannerListV2Bean for the cast. Each image is center-cropped with 30 px rounded
     * corners and shows a grey placeholder while it loads. requireNonNull throws if the fragment
     * has no context.
     */
    @Override
    public void loadBannerImage(final ImageView imageView, final int position) {
        final BannerListV2Bean it = (BannerListV2Bean) bannerView.getBannerList().get(position);
        ImageLoaderFacade.withContext(getContext()).load(ImageRequestFactory.create(it.getImgSource(), imageView))
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(30)))
                .placeholder(new ColorDrawable(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.dark_eaeaea)))
                .into(imageView);
    }

    /**
     * Sends an empty parameter map with the App tokens. On success the callback gets isForbid().
     * On error only a toast with the message is shown and the callback is never called.
     */
    public void checkForbidden(final ValueCallback<Boolean> callback) {
        final HashMap<String, Object> params = new HashMap<>();
        ApiServices.getApi().getUserForbid(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .subscribe(new ResponseCompatObserver<ForbidBean>() {
                    @Override
                    public void onSuccess(final ForbidBean d, final String msg) {
                        callback.onResult(d.isForbid());
                    }

                    @Override
                    public void onError(final Throwable t) {
                        final ToastManager toastManager = ToastManager.getInstance();
                        toastManager.show(t.getMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Only tip rows are handled. The tip id is appended as pageIndex (id 3 gives pageIndex=3), and
     * the page opens in WebActivity with an empty title.
     */
    @Override
    public void onItemClick(final FasterAdapter adapter, final View view, final int position) {
        if (adapter == tipAdapter) {
            final PsyTipBean item = tipAdapter.getItem(position);
            final String url = " http://static.example/h5/#/pages/what-consult?pageIndex=" + item.getId();
            WebActivity.launchPage(getActivity(), "", url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_2;
    }

    /**
     * A non-empty list is saved in full, but the card shows only datas.get(0); for three courses,
     * all three are cached and the first is shown. An empty list hides the card.
     */
    @Override
    public void showCourses(final List<CourseBaseBean> datas) {
        if (!datas.isEmpty()) {
            // 课程持久化
            IndexDataEntry unique = DatabaseManager.getInstance().getIndexV2DataEntryDao().queryBuilder().limit(1).build().unique();
            // No cached row yet means a fresh entry. insertOrReplace writes the row back, so the
            // parts saved by the other show* callbacks are kept.
            if (unique == null) {
                unique = new IndexDataEntry();
            }
            unique.setCourses(datas);
            DatabaseManager.getInstance().getIndexV2DataEntryDao().insertOrReplace(unique);

            llGrowthCourseContainer.setVisibility(View.VISIBLE);
            llGrowthCourseContainer.setPageData(datas.get(0));
        } else {
            llGrowthCourseContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void showMentors(final List<MentorsV2Bean> mentors) {
        // Null or empty hides the section; otherwise the whole list is cached and handed to the
        // view.
        if (mentors != null && !mentors.isEmpty()) {
            // 导师数据持久化
            IndexDataEntry unique = DatabaseManager.getInstance().getIndexV2DataEntryDao().queryBuilder().limit(1).build().unique();

            if (unique == null) {
                unique = new IndexDataEntry();
            }
            unique.setMentors(mentors);
            DatabaseManager.getInstance().getIndexV2DataEntryDao().insertOrReplace(unique);

            llCommentMentorContainer.setPageData(mentors);
        } else {
            llCommentMentorContainer.setVisibility(View.GONE);
        }

    }


    /**
     * Merges four parts into the cached row: banners, dynamics as online questions, anchor radios
     * as growth stations, and articles as journals. It then fills the banner, the questions
     * section and the cover.
     */
    @Override
    public void showIndexData(final IndexV2DataBean data) {
        IndexDataEntry unique = DatabaseManager.getInstance().getIndexV2DataEntryDao().queryBuilder().limit(1).build().unique();
        if (unique == null) {
            unique = new IndexDataEntry();
        }
        unique.setBanners(data.getBanners());
        unique.setOnlineQuestions(data.getDynamics());
        unique.setGrowthStations(data.getAnchorRadios());
        unique.setGrowthJournals(data.getArticles());
        DatabaseManager.getInstance().getIndexV2DataEntryDao().insertOrReplace(unique);

        // The indicator is sized to the banner count before the list is set. With four banners,
        // the indicator gets four pages before onPageSelected can report positions 0 to 3.
        bannerIndicatorView.setPager(data.getBanners().size());
        bannerView.setBannerList(data.getBanners());

        if (data.getDynamics() != null && !data.getDynamics().isEmpty()) {
            llOnlineQuestionsContainer.setPageData(data.getDynamics());
        } else {
            llOnlineQuestionsContainer.setVisibility(View.GONE);
        }

        // The cover hides the page until the first index data arrives; later calls leave it
        // hidden.
        if (cover.getVisibility() == View.VISIBLE) {
            cover.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPourOut(final PourOutBean out) {

    }


    @Override
    public void showCoupons(final List<CouponItem> datas) {
        // The list goes to the coupon icon even when it is null or empty; the branch below then
        // decides what is shown.
        imgGetCoupon.setPageData(datas);
        if (datas != null && !datas.isEmpty()) {
            final GetCouponDialog dialog = new GetCouponDialog(getContext(), datas);
            // Receiving dismisses the dialog. Cancelling leaves the floating coupon icon visible
            // so the user can come back to it. A null or empty list hides the icon.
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
        } else {
            imgGetCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * A null jump target ignores the tap. "subject" opens courses: directly when logged out, or
     * after fetchTitle supplies a token when logged in. "heart" opens HeartMainActivity. Any other
     * value is loaded as a web address.
     */
    @Override
    public void onBannerClick(final int position) {
        final BannerListV2Bean bean = (BannerListV2Bean) bannerView.getBannerList().get(position);
        if (bean.getJumpUrl() == null) return;

        if (bean.getJumpUrl().equals("subject")) {
            if (!App.isLoggedIn()) {
                ActivityUtils.openActivityRight(getActivity(), CourseMainActivity.class, true);
            } else {
                presenter.fetchTitle(this::openCourseWithToken);
            }
        } else if (bean.getJumpUrl().equals("heart")) {
            ActivityUtils.openActivityRight(getActivity(), HeartMainActivity.class, true);
        } else {
            WebActivity.launchPage(getActivity(), null, bean.getJumpUrl());
        }
    }


    @Override
    public void showCustomerSays(final List<CustomerSayBean> datas) {
        // 客户评价
        llCommentMentorEvaluate.setPageData(datas);
    }

    @Override
    public void showCustomer(final CustomerBean beanData) {
        // Kept for the tv_customer click. customer must be non-null here because getImAccount is
        // called on it next.
        customer = beanData;
        // The service's IM account is kept on the shared user info and saved with the user
        // record.
        App.userInfo.setImId(customer.getImAccount());
        DatabaseManager.getInstance().getUserDao().insertOrReplace(App.userInfo);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before initPsyTips hands it data, and each section view gets its
        // activity before any presenter reply reaches it.
        recyclerTip.setHasFixedSize(true);
        recyclerTip.setLayoutManager(new LinearLayoutManager(getContext()));
        tipHelper = new PsyTipAdapter();
        tipAdapter = new FasterAdapter.AdapterBuilder<PsyTipBean>()
                .setOnItemClickListener(this).build();
        recyclerTip.setAdapter(tipAdapter);

        initBanner();

        llOnlineQuestionsContainer.setActivity(getActivity());
        llCommentMentorContainer.setActivity(getActivity());
        llGrowthCourseContainer.setActivity(getActivity());
        llCommentMentorEvaluate.setActivity(getActivity());

        // getHitRect seeds the rect, and getLocalVisibleRect then overwrites it and returns true
        // while any part of the questions section is on screen. That return value alone toggles
        // the ask button.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect rect = new Rect();
                llOnlineQuestionsContainer.getHitRect(rect);
                if (llOnlineQuestionsContainer.getLocalVisibleRect(rect)) {
                    tvWannaQuestion.setVisibility(View.VISIBLE);
                } else {
                    tvWannaQuestion.setVisibility(View.GONE);
                }
            }
        });

        // Runs only after every view and adapter is set up, so the show* callbacks find them
        // ready.
        loadIndexDelayed();
        //  加载咨询科普数据
        initPsyTips();
    }

    /**
     * One handler for eight ids; IndexFragment2_ViewBinding attaches it to each of them.
     */
    @OnClick({R.id.tv_course, R.id.tv_online_question, R.id.btn_search, R.id.tv_journal,
            R.id.tv_dynamic, R.id.tv_customer, R.id.tv_tip, R.id.tv_wanna_question})
    public void onClicked(final View v) {
        switch (v.getId()) {
            case R.id.tv_customer:
                // A logged-in user chats with the fetched support account, or with the fixed
                // fallback account if showCustomer has not run yet.
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(getActivity());
                } else {
                    if (customer != null) {
                        FaceCustomChatActivity.start(getActivity(), customer.getImAccount(), "在线客服", 1);
                    } else {
                        FaceCustomChatActivity.start(getActivity(), "10000000001", "在线客服", 1);
                    }
                }
                break;
            case R.id.tv_online_question:
                ActivityUtils.openActivityRight(getActivity(), DynamicMessageActivity.class, true);
                break;
            case R.id.tv_course:
                if (!App.isLoggedIn()) {
                    ActivityUtils.openActivityRight(getActivity(), CourseMainActivity.class, true);
                } else {
                    presenter.fetchTitle(this::openCourseAfterLogin);
                }
                break;
            case R.id.tv_journal:
                ActivityUtils.openActivityRight(getActivity(), JournalIndexActivity.class, true);
                break;
            case R.id.tv_dynamic:
                DynamicMessageActivity.start(getActivity(), 2);
                break;
            case R.id.tv_tip:
                ActivityUtils.openActivityRight(getActivity(), NewUserUsedDescActivity.class, true);
                break;
            case R.id.btn_search:
                ActivityUtils.openActivityRight(getActivity(), MentorSearchActivity.class, true);

                break;
            // This goes through presenter.checkForbidden, not the fragment's own checkForbidden,
            // and its result reaches handleTopicRelease.
            case R.id.tv_wanna_question:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(getActivity());
                } else {
                    presenter.checkForbidden(this::handleTopicRelease);
                }
                break;
        }
    }
}
