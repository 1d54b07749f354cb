/*
 * Runs the screen where a user sets up a listening request by choosing a gender preference, a
 * per-minute price and a coupon or a category, then submits it. When the view is created it asks
 * the presenter for mentor banners, publish details, expertise areas and coupons, and each result
 * comes back through its own View2 callback. The fields selectedSex, unitPrice, couponId and
 * couponTime are shared by the click handlers, the event handler and those callbacks, and all four
 * are read when publishing. Submitting first validates price and coupon, then either publishes at
 * once or shows a dialog chosen by the validation result's type.
 */
package com.quanevan.meditation.module.pour.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.index.bean.AreasExpertiseStrategyBean;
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

import app.base.MvpFragment;
import app.base.ValueCallback;
import app.database.entity.UserInfo;
import app.event.Event;
import app.pour.adapter.PourMentorBannerAdapter;
import app.contract2.PourMentorContract;
import app.dialog.ComplaintTypeDialog;
import app.pour.agora.presenter.PourPresenter;
import app.rxbinding.IoMainTransformer;
import app.util.AnimationUtil;
import app.util.PayHelper;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 发单页
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n", "CheckResult"})
public class PublishPourFragment extends MvpFragment<PourPresenter> implements PourMentorContract.View2 {
    // Compared with the tick values of hideCouponTipLater; tick 5 arrives about five seconds after
    // the tip is shown.
    private static final int TIP_SHOW_SECONDS = 5;
    // Intent extra key under which start passes the showTips flag to PublishPourActivity.
    private static final String EXTRA_SHOW_TIPS = "extra_show_tips";
    @BindView(R.id.img_get_coupon)
    public ImageView imgGetCoupon;
    @BindView(R.id.img_coupon_tip)
    public ImageView imgCouponTip;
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

    private PourMentorBannerAdapter bannerStrategy;
    private FasterAdapter<PourMentorBannerBean> mentorAdapter;
    // Set only by showCoupons when it gets a non-empty list; while null the gift icon click does
    // nothing.
    private List<CouponItem> giftCouponList = null;
    private int selectedSex = 0;//性别 0：不限 1：男 2：女
    // Kept as the raw price even for VIP users and sent as String.valueOf, so the default 2 goes
    // out as "2.0".
    private double unitPrice = 2;//价格
    // An empty string means no coupon; showPourDetails copies it into the bean only when it is not
    // empty.
    private String couponId = "";//选中的体验券id
    // When non-empty, tapping tv_type opens the coupon picker instead of the category dialog; it
    // is reset to null by the update event.
    private List<CouponItem> myCouponList = null;
    private int couponTime = -1;//-1：未选择体验券，否则为所选体验券的分钟数
    // Stays null until showExpertiseAreas runs, and until then the category dialog is never shown.
    private List<String> typeList = null;//分类专业列表

    // A user who is not logged in gets the login page instead, and the publish screen is not
    // opened.
    public static void start(Activity activity, boolean showTips) {
        if (!App.isLogin()) {
            LoginActivity.startLoginPage(activity);
            return;
        }
        activity.startActivity(new Intent(activity, PublishPourActivity.class).putExtra(EXTRA_SHOW_TIPS, showTips));
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.midnight_out_form_buttom);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_pour;
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Other tags fall through the switch and are ignored.
        switch (event.tag) {
            //选中体验券 为空表示不用或取消优惠
            case "pour_select_coupon":
                CouponItem couponItem = (CouponItem) event.body;
                if (couponItem != null) {
                    tvType.setText("使用" + couponItem.getTime() + "分钟体验券");
                    couponId = couponItem.getId();
                    couponTime = couponItem.getTime();
                } else {
                    tvType.setText("请选择体验券");
                    couponId = "";
                    couponTime = -1;
                }
                break;
            //刷新体验券状态
            case "pour_update_coupon":
                // Dropping the cached list makes tv_type fall back to the category dialog until
                // showPourCoupons stores a list again.
                couponId = "";
                couponTime = -1;
                myCouponList = null;
                tvType.setText("即时倾诉");
                presenter.loadExpertiseAreas();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerStrategy = new PourMentorBannerAdapter();
        mentorAdapter = new FasterAdapter.Builder<PourMentorBannerBean>().build();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mentorAdapter);
        mentorAdapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FasterAdapter adapter, View view, int position) {
                PourMentorBannerBean bean = mentorAdapter.getItem(position);
                // The mentor id is passed as a string, with the publish flag set to true.
                MentorDetailActivity.startWithPubPour(getActivity(), true, String.valueOf(bean.getMentorUserId()));
            }
        });
        // Four requests are sent one after another without waiting, and each result arrives later
        // through its show callback.
        presenter.loadBanners();
        presenter.loadPourDetails();
        presenter.loadExpertiseAreas();
        presenter.loadCoupons();
        // Uses the default unitPrice of 2, so a VIP discount of 8 shows 2 * 8 / 10 = 1.6; for
        // non-VIP users the price text from the layout stays.
        showVipPrice();
    }

    /**
     * 判断是否vip，显示相关数据
     */
    private void showVipPrice() {
        UserInfo userInfo = App.userInfo;
        if (userInfo != null && userInfo.isVip()) {
            imgVip.setVisibility(View.VISIBLE);
            tvPrice.setText((unitPrice * App.userInfo.getVipDiscount() / 10) + "元/分钟");
        }
    }


    @Override
    public void showPourCoupons(List<CouponItem> couponItemList) {
        // Stored even when null or empty, which sends tv_type taps to the category dialog.
        myCouponList = couponItemList;
        //我的优惠券 List不为空标识有在用体验券
        if (couponItemList != null && !couponItemList.isEmpty()) {
            // The first coupon is selected automatically, and its id and minutes become the values
            // used when publishing.
            tvType.setText("使用" + couponItemList.get(0).getTime() + "分钟体验券");
            couponId = myCouponList.get(0).getId();
            couponTime = myCouponList.get(0).getTime();
        } else {
            tvType.setText("即时倾诉");
        }
    }

    @Override
    public void showCoupons(List<CouponItem> couponItemList) {
        // A null or empty list leaves both the gift list and the icon as they were.
        if (couponItemList != null && !couponItemList.isEmpty()) {
            giftCouponList = couponItemList;
            imgGetCoupon.setVisibility(View.VISIBLE);
            shakeGetCoupon();
        }
    }

    /**
     * 体验券晃动
     */
    private void shakeGetCoupon() {
        // Rotation keyframes in degrees, spread evenly over the 1500 ms; the last value 0 leaves
        // the icon upright.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat("Rotation",
                10f, -10f, 10f, -10f, -10f, 10f, 10f, -10f, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imgGetCoupon, pvhRotation);
        animator.setDuration(1500);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        animator.addListener(new AnimationUtil.EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    @Override
    public void showMentorBanners(List<PourMentorBannerBean> pourMentorBannerBeanList) {
        // Hands the list and the banner strategy to the helper, which fills mentorAdapter.
        AdapterDataUtils.bindData(pourMentorBannerBeanList, bannerStrategy, mentorAdapter);
    }

    @Override
    public void showExpertiseAreas(List<AreasExpertiseStrategyBean> list) {
        // Rebuilt on every call, so a reload replaces the old categories; entries whose title
        // matches the excluded one are skipped.
        typeList = new ArrayList<>();
        for (AreasExpertiseStrategyBean bean : list) {
            if (!bean.getTitle().equals("性心理"))
                typeList.add(bean.getTitle());
        }
    }

    @Override
    public void showPourDetails(PublishPourDetailsBean bean) {
        if (!couponId.equals("")) {
            bean.setCouponId(couponId);
        }
        // couponTime is -1 when no coupon is chosen.
        PublishPourWaitActivity.launch(getActivity(), bean, couponTime);
    }

    /**
     * 5秒后隐藏提示
     */
    private void hideCouponTipLater() {
        // intervalRange emits 0 through 5, the first at once and then one per second, so tick 5
        // comes about five seconds later and hides the tip; bindUntilEvent ends the subscription
        // on a lifecycle event.
        Observable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
                .compose(new IoMainTransformer<>())
                .compose(bindUntilEvent(3))
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                if (aLong == TIP_SHOW_SECONDS) {
                                    imgCouponTip.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
    }

    @OnClick({R.id.tv_sex, R.id.tv_price, R.id.tv_public, R.id.img_more, R.id.img_get_coupon, R.id.tv_type})
    public void onClicked(View view) {
        switch (view.getId()) {
            //说明
            case R.id.img_more:
                WebActivity.launchPage(getActivity(), "如何倾诉", getString(R.string.pour_used_desc));
                break;
            //赠送体验券
            case R.id.img_get_coupon:
                if (giftCouponList == null || giftCouponList.isEmpty()) return;
                GetCouponDialog2 getCouponDialog = new GetCouponDialog2(getContext(), giftCouponList);
                getCouponDialog.setListener(new GetCouponDialog2.OnGetCouponListener() {
                    @Override
                    public void onGetCoupon() {
                        // After a claim the gift icon is removed, the tip is shown, and
                        // hideCouponTipLater hides the tip again.
                        imgGetCoupon.setVisibility(View.GONE);
                        presenter.loadExpertiseAreas();
                        imgCouponTip.setVisibility(View.VISIBLE);
                        hideCouponTipLater();
                        getCouponDialog.dismiss();
                    }
                });
                getCouponDialog.show();
                break;
            //性别
            case R.id.tv_sex:
                PourSexDialog sexDialog = new PourSexDialog(getContext());
                sexDialog.setListener(new PourSexDialog.SexSelectListener() {
                    @Override
                    public void onSexSelected(int sex) {
                        selectedSex = sex;
                        // Any value other than 0 or 1 shows the female label.
                        tvSex.setText(sex == 0 ? "性别不限" : sex == 1 ? "男" : "女");
                    }
                });
                sexDialog.show();
                break;
            case R.id.tv_price:
                PourPriceDialog priceDialog = new PourPriceDialog(getContext());
                priceDialog.setListener(new PourPriceDialog.OnPriceSelectedListener() {
                    @Override
                    public void onPriceSelected(int price) {
                        // For VIP users the stored unitPrice stays raw, as the default does, so the
                        // raw value is what gets sent to checkPublish and publishPour. Only the
                        // shown price is discounted: a price of 3 with a discount of 8 shows 2.4.
                        if (App.userInfo != null && App.userInfo.isVip()) {
                            unitPrice = price;
                            tvPrice.setText(((double) price * App.userInfo.getVipDiscount() / 10.0) + "元/分钟");
                        } else {
                            unitPrice = price;
                            tvPrice.setText(price + "元/分钟");
                        }
                    }
                });
                priceDialog.show();
                break;
            //选择优惠券
            case R.id.tv_type:
                //如果优惠券数量不为空
                if (myCouponList != null && !myCouponList.isEmpty()) {
                    // The current couponId is passed so the picker knows the present choice.
                    SelectedCouponActivity.launch(getActivity(), couponId);
                } else {
                    // The current label is handed to the dialog as the preselected value, and the
                    // chosen name replaces it.
                    String type = tvType.getText().toString();
                    if (typeList != null) {
                        ComplaintTypeDialog specialtyDialog = new ComplaintTypeDialog(getContext(), type, "类型", typeList);
                        specialtyDialog.setItemSelectedListener((name, position) -> tvType.setText(name));
                        specialtyDialog.show();
                    }
                }
                break;
            case R.id.tv_public:
                showLoading("");
                // Read at tap time, so the publish that follows validation sends the label as it
                // was before the request.
                String paramType = tvType.getText().toString().trim();
                presenter.validatePour(String.valueOf(unitPrice), couponId, new ValueCallback<ValidPourBean>() {
                    @Override
                    public void onResult(ValidPourBean validPourBean) {
                        //是否可以发单 true：可以发单 false：不可以发单
                        if (validPourBean.isOrder()) {
                            //弹框信息
                            if (validPourBean.getMsg() != null && !validPourBean.getMsg().equals("")) {
                                hideLoading();
                                showValidDialog(validPourBean);
                                //无提示信息就直接发单
                            } else {
                                presenter.publishPour(selectedSex, String.valueOf(unitPrice), couponId, paramType);
                            }
                        } else {
                            hideLoading();
                            showValidDialog(validPourBean);
                        }
                    }
                });
                break;
        }
    }

    private void showValidDialog(ValidPourBean bean) {
        // Type 1 asks the user to confirm, type 2 only informs, and type 3 offers a recharge for
        // the given price; any other type shows nothing.
        int type = bean.getType();
        if (type == 1) {
            PourCommonDoubleDialog dialog = new PourCommonDoubleDialog(getContext(), bean.getMsg(), type, "我再想想", "确认发单", bean.isOrder());
            dialog.setListener(new PourCommonDoubleDialog.DoubleDialogListener() {
                @Override
                public void onButton1Click() {
                    dialog.dismiss();
                }

                @Override
                public void onButton2Click() {
                    dialog.dismiss();
                    showLoading("");
                    // Read again at confirm time, so a label changed while the dialog was open
                    // would be used.
                    String paramType = tvType.getText().toString().trim();
                    presenter.publishPour(selectedSex, String.valueOf(unitPrice), couponId, paramType);
                }
            });
            dialog.show();
            //提示dialog
        } else if (type == 2) {
            PourCommonDialog dialog = new PourCommonDialog(getContext(), bean.getMsg(), type);
            dialog.setListener(new PourCommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (type == 3) {
            AccountRechargeDialog dialog = new AccountRechargeDialog(getContext(), bean.getPrice(), true);
            dialog.setListener(new AccountRechargeDialog.OnPaySelectedListener() {
                @Override
                public void onPaySelected(int platIdIsNotWX, String id) {
                    // Forwards the platform flag and item id chosen in the dialog to the recharge
                    // helper, with null as the last argument.
                    PayHelper.recharge(getContext(), id, platIdIsNotWX, null);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
