/*
 * Lets a logged-in user set up a pour order by choosing a listener sex, a per-minute price and a
 * topic or coupon, then checks the order and publishes it through the presenter. initData builds
 * the horizontal mentor banner list and sends four presenter requests. The replies come back
 * through the View2 callbacks, which fill sex, pricePerMinute, couponId, couponMinutes,
 * usedCoupons and typeOptions. Publishing reads those fields plus tvType's label. The validation
 * result either leads straight to publishPour or opens a dialog picked by its type. Events from
 * other screens change the chosen coupon or close this screen.
 */
package com.quanevan.meditation.module.pour.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.index.bean.AreasExpertiseStrategyBean;
import com.quanevan.meditation.module.mine.dialog.BaseSelectV2Dialog;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import com.quanevan.meditation.module.pour.bean.PourMentorBannerBean;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;
import com.quanevan.meditation.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.meditation.module.pour.dialog.GetCouponDialog2;
import com.quanevan.meditation.module.pour.dialog.PourCommonDialog;
import com.quanevan.meditation.module.pour.dialog.PourCommonDoubleDialog;
import com.quanevan.meditation.module.pour.dialog.PourPriceDialog;
import com.quanevan.meditation.module.pour.dialog.PourSexDialog;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.ui.activity.WebActivity;

import app.base.ValueCallback;
import app.event.Event;
import app.pour.adapter.PourMentorBannerAdapter;
import app.contract2.PourMentorContract;
import app.dialog.ComplaintTypeDialog;
import app.pour.agora.presenter.PourPresenter;
import app.rxbinding.IoMainTransformer;
import app.util.AnimationUtil;
import app.util.PayHelper;
import app.util.StatusBarUtils2;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 创建倾诉订单界面
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n", "CheckResult"})
public class PublishPourActivity extends MVPActivity<PourPresenter> implements PourMentorContract.View2 {

    //用于界面启动传参，key
    private static final String EXTRA_SHOW_TIPS = "extra_show_tips";
    private final static int DEFAULT_LIMIT = 5;

    // The view fields below are assigned by PublishPourActivity_ViewBinding from the id in each
    // annotation, and set back to null when it unbinds.
    @BindView(R.id.img_more_show)
    public ImageView imgMoreShow;
    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.img_vip)
    public ImageView imgVip;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerView;
    @BindView(R.id.img_get_coupon)
    public ImageView imgGetCoupon;
    // Shown after a coupon is claimed, and made INVISIBLE by startCouponTipCountdown about five
    // seconds later.
    @BindView(R.id.img_coupon_tip)
    public ImageView imgCouponTip;

    //倾诉Banner轮播
    private FasterAdapter<PourMentorBannerBean> mentorAdapter;
    // Passed with each banner list into AdapterDataUtils.bindData in showMentorBanners.
    private PourMentorBannerAdapter tipHelper;

    // Coupons still to be claimed. This is set only when a non-empty list arrives, and the
    // img_get_coupon click opens the claim dialog only while it holds items.
    private List<CouponItem> getCouponList = null;
    //倾诉性别，默认无要求0，男1，女2
    private int sex = 0;
    //每分钟倾诉计价，默认2
    private double pricePerMinute = 2;
    //优惠券id，默认无优惠券
    private String couponId = "";
    //获取到所有的优惠券
    private List<CouponItem> usedCoupons = null;
    //优惠券倾诉时间（分钟）
    private int couponMinutes = -1;
    //倾诉主题选项
    private List<String> typeOptions = null;

    /**
     * 启动发布倾诉界面，未登录时跳转登录界面
     *
     * @param activity 启动该界面的activity
     * @param showTips 是否展示提示
     */
    public static void launch(Activity activity, boolean showTips) {
        // The login check comes first, so a logged-out user gets the login page and this screen is
        // never started.
        if (!App.isLoggedIn()) {//没有登陆则直接跳转登陆界面
            LoginActivity.startLoginPage(activity);
            return;
        }

        Intent intent = new Intent(activity, PublishPourActivity.class);
        intent.putExtra(EXTRA_SHOW_TIPS, showTips);
        activity.startActivity(intent);
        // Slides in from the bottom; the close button's out_to_bottom transition reverses it.
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.midnight_out_form_buttom);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_pour;
    }

    /**
     * 初始化倾诉界面，获取网络请求数据
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //设置状态栏颜色
        StatusBarUtils2.setStatusBarColor(this, Color.TRANSPARENT);
        //显示退出按钮
        findViewById(R.id.img_close).setVisibility(View.VISIBLE);
        //构建倾诉Banner轮播界面
        tipHelper = new PourMentorBannerAdapter();
        mentorAdapter = new FasterAdapter.AdapterBuilder<PourMentorBannerBean>()
                .build();
        // Items scroll sideways because the layout manager is set to HORIZONTAL before the adapter
        // is attached.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mentorAdapter);
        // A tapped banner opens that mentor's detail page, passing the mentor user id as a string
        // and true to startWithPubPour.
        mentorAdapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FasterAdapter adapter, View view, int position) {
                //点击直接跳转导师详情
                PourMentorBannerBean item = mentorAdapter.getItem(position);
                MentorDetailActivity.startWithPubPour(PublishPourActivity.this, true,
                        String.valueOf(item.getMentorUserId()));
            }
        });
        //获取网络请求数据
        presenter.loadPourDetails();
        // Nothing here waits for these replies. typeOptions stays null until the expertise areas
        // arrive, and a tv_type tap before then does nothing.
        presenter.loadBanners();
        presenter.loadExpertiseAreas();
        presenter.loadCoupons();
        //VIP价格更新
        updateVipPrice();
    }

    /**
     * 展示导师轮播列表
     *
     * @param mentorList 导师轮播数据
     */
    @Override
    public void showMentorBanners(List<PourMentorBannerBean> mentorList) {
        AdapterDataUtils.bindData(mentorList, tipHelper, mentorAdapter);
    }

    /**
     * 展示倾诉优惠券
     *
     * @param couponList 优惠券列表
     */
    @Override
    public void showPourCoupons(List<CouponItem> couponList) {
        // Stored even when null or empty. The tv_type click uses it to choose between the topic
        // picker and the coupon screen.
        usedCoupons = couponList;
        // With no coupons the label reads 即时倾诉. Otherwise the first coupon is preselected: a list
        // whose first item has time 30 shows "使用30分钟体验券" and sets couponId and couponMinutes=30.
        if (couponList == null || couponList.isEmpty()) {
            tvType.setText("即时倾诉");
        } else {
            tvType.setText("使用" + couponList.get(0).getTime() + "分钟体验券");
            couponId = couponList.get(0).getId();
            couponMinutes = couponList.get(0).getTime();
        }
    }

    /**
     * 展示待领取体验券
     *
     * @param couponList 待领取优惠券列表
     */
    @Override
    public void showCoupons(List<CouponItem> couponList) {
        // A null or empty list leaves getCouponList and the claim button as they were.
        if (couponList != null && !couponList.isEmpty()) {
            getCouponList = couponList;
            imgGetCoupon.setVisibility(View.VISIBLE);
            playGetCouponShakeAnimation();
        }
    }

    // Rocks the claim button between +10 and -10 degrees and settles at 0, over 1500 ms, speeding
    // up through the run.
    private void playGetCouponShakeAnimation() {
        //1.初始化动画
        PropertyValuesHolder yValuesHolder = PropertyValuesHolder.ofFloat("Rotation",
                10, -10, 10, -10, -10, 10, 10, -10, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imgGetCoupon, yValuesHolder);
        //2.设置动画参数
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateInterpolator());
        //3.启动动画
        animator.start();
        animator.addListener(new AnimationUtil.EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
    }

    // Handles all seven clickable views by id; each click reaches here through the debounced
    // listeners set in the binding class.
    @OnClick({R.id.tv_sex, R.id.tv_price, R.id.tv_type, R.id.img_get_coupon, R.id.tv_public, R.id.img_close, R.id.img_more})
    public void onClicked(View view) {
        switch (view.getId()) {
            //获取优惠券
            case R.id.img_get_coupon:
                if (getCouponList != null && !getCouponList.isEmpty()) {
                    GetCouponDialog2 couponDialog = new GetCouponDialog2(getContext(), getCouponList);
                    couponDialog.setListener(new GetCouponDialog2.OnGetCouponListener() {
                        @Override
                        public void onGetCoupon() {
                            imgGetCoupon.setVisibility(View.GONE);
                            // The same reload is issued by the "pour_update_coupon" event after a
                            // coupon change.
                            presenter.loadExpertiseAreas();
                            //启动5秒倒计时，过后就不显示这个当前优惠券
                            imgCouponTip.setVisibility(View.VISIBLE);
                            startCouponTipCountdown();
                            couponDialog.dismiss();
                        }
                    });
                    couponDialog.show();
                }
                break;
            //关闭
            case R.id.img_close:
                // The exit slides down to the bottom, matching the bottom entry animation used in
                // launch.
                finishImmediately();
                overridePendingTransition(R.anim.keep_activity, R.anim.out_to_bottom);
                break;
            //性别选择对话框，不限、男、女
            case R.id.tv_sex:
                PourSexDialog dialog = new PourSexDialog(getContext());
                dialog.setListener(new PourSexDialog.SexSelectListener() {
                    @Override
                    public void onSexSelected(int selectedSex) {
                        // Sex codes are 0 for no preference, 1 for male and 2 for female, and the
                        // label text follows the same mapping.
                        sex = selectedSex;
                        tvSex.setText(selectedSex == 0 ? "性别不限" : (selectedSex == 1 ? "男" : "女"));
                    }
                });
                dialog.show();
                break;
            //价格选择对话框
            case R.id.tv_price:
                PourPriceDialog dialog1 = new PourPriceDialog(getContext());
                dialog1.setListener(new PourPriceDialog.OnPriceSelectedListener() {
                    @Override
                    public void onPriceSelected(int selectedPrice) {
                        // In both branches pricePerMinute keeps the undiscounted price, so
                        // validation and publishing receive it as a string, for example 3 becomes
                        // "3.0". Only the label shows the VIP price.
                        if (App.userInfo != null && App.userInfo.isVip()) {
                            // The discount is in tenths, so a price of 3 with discount 8 shows 3 *
                            // 8 / 10 = 2.4 per minute.
                            pricePerMinute = selectedPrice;
                            tvPrice.setText((double) selectedPrice * App.userInfo.getVipDiscount() / 10.0 + "元/分钟");
                        } else {
                            pricePerMinute = selectedPrice;
                            tvPrice.setText(selectedPrice + "元/分钟");
                        }
                    }
                });
                dialog1.show();
                break;
            //选择倾诉主题，可以选择优惠券
            case R.id.tv_type:
                // Without coupons, tv_type opens a topic picker with the current label
                // preselected. With coupons, it opens SelectedCouponActivity with the current
                // couponId, and the choice comes back as a "pour_select_coupon" event.
                if (usedCoupons == null || usedCoupons.isEmpty()) {
                    String currentType = tvType.getText().toString();
                    if (typeOptions != null) {
                        ComplaintTypeDialog typeDialog = new ComplaintTypeDialog(getContext(),
                                currentType, "类型", typeOptions);
                        typeDialog.setItemSelectedListener(new BaseSelectV2Dialog.ItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(String item, int position) {
                                tvType.setText(item);
                            }
                        });
                        typeDialog.show();
                    }
                } else {
                    SelectedCouponActivity.launch(this, couponId);
                }
                break;
            //发布订单倾诉
            case R.id.tv_public:
                //首先验证倾诉，在成功后发布倾诉
                showLoadingDialog("");
                // The label is captured at tap time, so a label change during validation does not
                // alter what is published. It holds either a topic or a coupon label.
                final String time = tvType.getText().toString().trim();
                // Publishing goes straight ahead only when isOrder is true and the message is null
                // or empty; the loading dialog then stays up. Every other result hides the loading
                // dialog and shows showPourResultDialog.
                presenter.validatePour(String.valueOf(pricePerMinute), couponId, new ValueCallback<ValidPourBean>() {
                    @Override
                    public void onResult(ValidPourBean data) {
                        if (data.isOrder()) {
                            if (data.getMsg() == null || data.getMsg().equals("")) {
                                presenter.publishPour(sex, String.valueOf(pricePerMinute), couponId, time);
                            } else {
                                hideLoading();
                                showPourResultDialog(data);
                            }
                        } else {
                            hideLoading();
                            showPourResultDialog(data);
                        }
                    }
                });
                break;
            case R.id.img_more:
                imgMoreShow.setVisibility(View.GONE);
                WebActivity.launchPage(this,"如何倾诉",getString(R.string.pour_used_desc));
                break;
        }
    }

    // Type 1 asks for confirmation and publishes on the second button, reading the label again at
    // that moment. Type 2 shows a notice. Type 3 offers a recharge for data.getPrice(). Any other
    // type shows nothing, and the loading dialog is already hidden.
    private void showPourResultDialog(ValidPourBean data) {
        int type = data.getType();
        if (type == 1) {
            PourCommonDoubleDialog dialog = new PourCommonDoubleDialog(this, data.getMsg(), type,
                    "我再想想", "确认发单", data.isOrder());
            dialog.setListener(new PourCommonDoubleDialog.DoubleDialogListener() {
                @Override
                public void onButton1Click() {
                    dialog.dismiss();
                }

                @Override
                public void onButton2Click() {
                    dialog.dismiss();
                    showLoadingDialog("");
                    String time = tvType.getText().toString().trim();
                    presenter.publishPour(sex, String.valueOf(pricePerMinute), couponId, time);
                }
            });
            dialog.show();
        } else if (type == 2) {
            // 提示
            PourCommonDialog dialog = new PourCommonDialog(this, data.getMsg(), type);
            dialog.setListener(new PourCommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (type == 3) {
            // 去充值
            AccountRechargeDialog admissionDialog = new AccountRechargeDialog(getContext(),
                    data.getPrice(), true);
            admissionDialog.setListener(new AccountRechargeDialog.OnPaySelectedListener() {
                @Override
                public void onPaySelected(int payType, String way) {
                    // Starts a recharge with the chosen way and payType, passing null as the last
                    // argument, then closes the dialog.
                    PayHelper.recharge(getContext(), way, payType, null);
                    admissionDialog.dismiss();
                }
            });
            admissionDialog.show();
        }
    }

    /**
     * 发单成功直接跳转发单等待界面，优惠券参数传递
     *
     * @param detailsBean 发单等待信息
     */
    @Override
    public void showPourDetails(PublishPourDetailsBean detailsBean) {
        //有优惠券id时带上优惠券
        if (!couponId.equals("")) {
            detailsBean.setCouponId(couponId);
        }
        // couponMinutes is -1 when no coupon is chosen, and that value is passed to the waiting
        // screen as it stands.
        PublishPourWaitActivity.launch(this, detailsBean, couponMinutes);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // These tags must match the strings used by the screens that send the events.
        switch (event.tag) {
            //选择优惠券
            case "pour_select_coupon":
                // A null body means the coupon was cleared. The label then asks for a coupon,
                // couponId becomes "" (which showPourDetails treats as no coupon), and
                // couponMinutes returns to -1.
                CouponItem couponItem = (CouponItem) event.body;
                if (couponItem != null) {
                    tvType.setText("使用" + couponItem.getTime() + "分钟体验券");
                    couponId = couponItem.getId();
                    couponMinutes = couponItem.getTime();
                } else {
                    tvType.setText("请选择体验券");
                    couponId = "";
                    couponMinutes = -1;
                }
                break;
            //优惠券网页结束，直接关闭当前界面
            case "coupon_web_finish_page":
                // Ends this screen with finish() rather than finishImmediately(), without the
                // slide-out animation used by the close button.
                finish();
                break;
            //更新优惠券
            case "pour_update_coupon":
                //置空
                couponId = "";
                // Clearing usedCoupons makes tv_type open the topic picker again until a new
                // coupon list arrives.
                couponMinutes = -1;
                usedCoupons = null;
                tvType.setText("即时倾诉");
                presenter.loadExpertiseAreas();
                break;
        }
    }

    /**
     * 获取到倾诉主题
     *
     * @param typeList 领域列表
     */
    @Override
    public void showExpertiseAreas(List<AreasExpertiseStrategyBean> typeList) {
        // The list is rebuilt from scratch on each reply, so options from an earlier reply do not
        // pile up. Any area titled "性心理" is left out of the picker.
        typeOptions = new ArrayList<>();
        for (AreasExpertiseStrategyBean bean : typeList) {
            if (!bean.getTitle().equals("性心理")) {
                typeOptions.add(bean.getTitle());
            }
        }
    }

    /**
     * 启动优惠券提示倒计时，5s后隐藏
     */
    private void startCouponTipCountdown() {
        // Emits 0 through 5, the first at once and then one each second. The tip is hidden on the
        // value 5, about 5000 ms after the claim.
        Observable.intervalRange(0, 6, 0,
                1000, TimeUnit.MILLISECONDS)
                .compose(new IoMainTransformer<>())
                .compose(bindUntilEvent(3))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (aLong == 5) {
                            imgCouponTip.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }

    /**
     * VIP用户显示折扣价格
     */
    private void updateVipPrice() {
        // Only VIP users see the VIP badge and a discounted label. With the default price of 2 and
        // a discount of 8 the label reads "1.6元/分钟"; other users keep the layout's text.
        if (App.userInfo != null && App.userInfo.isVip()) {
            imgVip.setVisibility(View.VISIBLE);
            tvPrice.setText(pricePerMinute * App.userInfo.getVipDiscount() / 10.0 + "元/分钟");
        }
    }
}
