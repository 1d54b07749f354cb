/*
 * Drives the user's profile tab: it shows either a logged-out placeholder or the signed-in user's
 * avatar, nickname, ID, counters, VIP state and privacy icon, all read from the shared static
 * App.userInfo and App.isLoggedIn(). onViewCreated sizes a status-bar spacer, calls
 * refreshUserState, and for a logged-in user asks the presenter for VIP price, purchase state,
 * online status and a service token. Presenter results come back through callbacks and the
 * VipInfoView methods, mainly onVipInfoLoaded, which also persists membership fields through the
 * user DAO. onEventReceived reruns the same refresh on login, logout, payment, profile and privacy
 * events. onViewClicked routes taps to pages, sending a logged-out user to a login screen first;
 * the course pages first fetch a token when none is stored.
 */
package com.quanevan.meditation.module.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.WeChatPayBean;
import com.quanevan.meditation.module.course.activity.MineCourseActivity;
import com.quanevan.meditation.module.dynamic.activity.MineDynamicActivity;
import com.quanevan.meditation.module.media.activity.MineDownloadActivity;
import com.quanevan.meditation.module.media.activity.MineHistoryActivity;
import com.quanevan.meditation.module.media.activity.MineSubscriptionActivity;
import com.quanevan.meditation.module.mine.activity.CourseGiveActivity;
import com.quanevan.meditation.module.mine.activity.ExchangeCenterActivity;
import com.quanevan.meditation.module.mine.activity.MineAssetActivity;
import com.quanevan.meditation.module.mine.activity.MineFansListActivity;
import com.quanevan.meditation.module.mine.activity.MineFollowListActivity;
import com.quanevan.meditation.module.mine.activity.MineQuestionActivity;
import com.quanevan.meditation.module.mine.activity.MineRewardActivity;
import com.quanevan.meditation.module.mine.activity.PrivacyActivity;
import com.quanevan.meditation.module.mine.activity.SettingActivity;
import com.quanevan.meditation.module.mine.activity.UserDetailActivity;
import com.quanevan.meditation.module.mine.activity.VIPWebViewActivity;
import com.quanevan.meditation.module.mine.bean.VIPInfoBean;
import com.quanevan.meditation.module.order.activity.MineOrderActivity;
import com.quanevan.meditation.module.pour.activity.CouponActivity;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.ui.activity.WebActivity;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.tui.TUITextView;

import app.base.MvpFragment;
import app.database.DatabaseManager;
import app.event.Event;
import app.image.loader.ImageLoaderFacade;
import app.contract.VipInfoContract;
import app.mine.presenter.UserInfoPresenter;
import app.util.ActivityUtils;
import app.util.DateTimeUtils;
import app.util.PriceFormatter;
import app.util.StatusBarUtils2;

import java.util.Objects;

@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class MineFragment extends MvpFragment<UserInfoPresenter> implements VipInfoContract.VipInfoView {
    // Spacer whose height is set to the status bar height in onViewCreated; this and the other
    // bound fields are assigned by MineFragment_ViewBinding and set back to null by its unbind.
    @BindView(R.id.status_fake_view)
    public View statusFakeView;
    @BindView(R.id.image)
    public RoundedImageView image;
    @BindView(R.id.login_layout)
    public LinearLayout loginLayout;
    @BindView(R.id.tv_nickname)
    public TUITextView tvNickname;
    @BindView(R.id.tv_id)
    public AppCompatTextView tvId;
    @BindView(R.id.user_info_layout)
    public LinearLayout userInfoLayout;
    // The three counter texts are written only through setCounts.
    @BindView(R.id.tv_fans)
    public TextView btnFans;
    @BindView(R.id.tv_follow)
    public TextView btnFollow;
    @BindView(R.id.tv_dynamic)
    public TextView btnDynamic;
    @BindView(R.id.img_vip_icon)
    public ImageView imgVipIcon;
    @BindView(R.id.tv_vip_status)
    public TextView tvVipText;
    // Selected state mirrors membership: true after a member result in onVipInfoLoaded, false when
    // logged out or not a member.
    @BindView(R.id.img_vip_open)
    public ImageView imgVipBtn;
    // Hidden on logout and again whenever the coupon entry is tapped.
    @BindView(R.id.rl_coupon_container)
    public RelativeLayout rlCouponContainer;
    @BindView(R.id.tv_coupon_num)
    public TextView tvCouponNumber;
    // Hidden when logged out; otherwise its visibility follows the online check or a
    // "user_privacy" event.
    @BindView(R.id.img_privacy)
    public ImageView imgPrivacy;


    // Layout resource whose ids match every @BindView and @OnClick id in this class.
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Size the placeholder view to the status bar height
        int statusHeight = StatusBarUtils2.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = statusFakeView.getLayoutParams();
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the spacer spans the full width and is
        // exactly as tall as the status bar.
        layoutParams.width = -1;
        layoutParams.height = statusHeight;
        statusFakeView.setLayoutParams(layoutParams);
        // requireNonNull throws if the fragment is not attached to a context at this point.
        statusFakeView.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.color_v2_f4f6fa));

        // Applied before the presenter calls below so the logged-in or logged-out layout is
        // already in place when their results arrive.
        refreshUserState();

        if (App.isLoggedIn()) {
            presenter.loadVipPrice();
            presenter.buyVip();
            // Callback receives the online flag: true hides the privacy icon, false shows it.
            presenter.checkOnline(this::applyPrivacyIconVisible);
            presenter.fetchServiceNumber(it -> {
                // The fetched value is stored with a "Bearer " prefix, so a later tap on the
                // course or gift entries finds a non-empty token and opens the page directly
                // instead of fetching again.
                App.userInfo.setToken("Bearer " + it);
            });
        }
    }

    // Brings every profile view in line with the current login state; called on creation and on
    // login, logout, expiry and profile-change events.
    private void refreshUserState() {
        if (!App.isLoggedIn()) {
            rlCouponContainer.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            setCounts(0, 0, 0);
            // Cancels any pending avatar load on this view before the placeholder icon is set, so
            // a late load cannot replace it.
            Glide.with(this).clear(image);
            image.setImageResource(R.drawable.icon_user);
            tvVipText.setText("点亮会员标志，享更多福利特权");
            imgVipIcon.setVisibility(View.GONE);
            imgVipBtn.setSelected(false);
            imgPrivacy.setVisibility(View.GONE);
        } else {
            userInfoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            // The VIP part of the header is filled in later, when the presenter delivers
            // onVipInfoLoaded.
            presenter.loadVipInfo();

            ImageLoaderFacade.withContext(getContext()).load(App.userInfo.getAvatar()).into(image);

            tvNickname.setText(App.userInfo.getNickname());
            // Only the value 2 adds the anchor badge through TUITextView's helper; any other value
            // removes all compound drawables, so a badge left from an earlier user is cleared.
            if (App.userInfo.getIsMentorAnchor() == 2) {
                tvNickname.getUiHelper()
                        .setDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.icon_user_type_anchor))
                        .apply();
            } else {
                tvNickname.setCompoundDrawables(null, null, null, null);
            }
            tvId.setText("ID：" + App.userInfo.getUserId());
        }
    }

    // Each count is formatted by PriceFormatter.formatTenThousand before display; the logged-out
    // branch of refreshUserState calls this with zeros.
    public void setCounts(long fansCount, long followCount, long dynamicCount) {
        btnFans.setText(PriceFormatter.formatTenThousand(fansCount));
        btnFollow.setText(PriceFormatter.formatTenThousand(followCount));
        btnDynamic.setText(PriceFormatter.formatTenThousand(dynamicCount));
    }

    @Override
    public void onVipStatusChanged(int status) {
        // Skipped when no user is loaded; otherwise the stored fans and follow counts fill the
        // first two counters and the given status value fills the third.
        if (App.userInfo != null) {
            setCounts(App.userInfo.getFansCount(), App.userInfo.getFollowCount(), status);
        }
    }

    @Override
    public void onVipDaysUpdated(int days) {

    }

    @Override
    public void onVipInfoLoaded(VIPInfoBean info) {
        // Copies the member flag and pour-out discount into the shared user object and saves it
        // with insertOrReplace, so the stored row matches the latest server answer.
        if (App.userInfo != null) {
            App.userInfo.setActive(info.isMember());
            App.userInfo.setPouroutDiscount(info.getPouroutDiscount());
            DatabaseManager.getInstance().getUserDao().insertOrReplace(App.userInfo);
        }
        // The UI branch runs even when App.userInfo is null; a member sees the badge, the
        // formatted end date and a selected open button, and a non-member gets the default prompt
        // text.
        if (info.isMember()) {
            imgVipIcon.setVisibility(View.VISIBLE);
            tvVipText.setText("会员有效期至" + DateTimeUtils.formatDate(info.getMemberEndTime()));
            imgVipBtn.setSelected(true);
        } else {
            imgVipIcon.setVisibility(View.GONE);
            tvVipText.setText("点亮会员标志，享更多福利特权");
            imgVipBtn.setSelected(false);
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // The tag is cast to String, so a tag of another type throws ClassCastException, and a
        // null tag makes the string switch throw NullPointerException; unknown tags fall through
        // with no effect.
        switch ((String) event.tag) {
            // All three login-state events just rebuild the header from App.userInfo.
            case "login_push":
            case "login_out":
            case "login_expire":
                refreshUserState();
                break;
            case "wechat_pay_result":
                // The body must be a WeChatPayBean; only a successful payment triggers a price
                // reload.
                WeChatPayBean result = (WeChatPayBean) event.body;
                if (result.isSuccess()) {
                    presenter.loadVipPrice();
                }
                break;
            case "user_data_change":
                // Same sequence as onViewCreated for a logged-in user, except that no service
                // token is fetched.
                refreshUserState();
                if (App.isLoggedIn()) {
                    presenter.loadVipPrice();
                    presenter.buyVip();
                    presenter.checkOnline(this::setPrivacyIconVisible);
                }
                break;
            case "user_privacy":
                // The body is unboxed to boolean, so a null body throws; true hides the privacy
                // icon and false shows it.
                boolean isPrivacy = (boolean) event.body;
                imgPrivacy.setVisibility(isPrivacy ? View.GONE : View.VISIBLE);
                break;
        }
    }

    // Callback for the online check after a profile change: online hides the icon.
    private void setPrivacyIconVisible(Boolean isOnline) {
        imgPrivacy.setVisibility(isOnline ? View.GONE : View.VISIBLE);
    }

    // Callback for the online check made in onViewCreated, with the same mapping as
    // setPrivacyIconVisible.
    private void applyPrivacyIconVisible(Boolean isOnline) {
        imgPrivacy.setVisibility(isOnline ? View.GONE : View.VISIBLE);
    }

    // Token callback for the gift entry: stores the token with the "Bearer " prefix first, so
    // CourseGiveActivity and later taps see it, then opens the page.
    private void openCourseGive(String token) {
        App.userInfo.setToken("Bearer " + token);
        ActivityUtils.openActivityRight(getActivity(), CourseGiveActivity.class, true);
    }

    // Token callback for the course entry, with the same store-then-open order as openCourseGive.
    private void openMineCourse(String token) {
        App.userInfo.setToken("Bearer " + token);
        ActivityUtils.openActivityRight(getActivity(), MineCourseActivity.class, true);
    }

    // Each listed id is wired by MineFragment_ViewBinding to this method through a debouncing
    // click listener.
    @OnClick({
            R.id.ll_fans, R.id.ll_follow, R.id.ll_dynamic,
            R.id.btn_asset, R.id.btn_coupon,
            R.id.btn_user_layout, R.id.img_privacy,
            R.id.img_vip_open, R.id.rl_vip_container,
            R.id.tv_mine_order, R.id.tv_mine_course, R.id.tv_mine_reward,
            R.id.tv_mine_download, R.id.tv_course_gift, R.id.tv_system_set, R.id.tv_play_history, R.id.tv_mine_subscribe, R.id.tv_mine_question,
            R.id.tv_apply_join, R.id.tv_exchange_center, R.id.tv_test_used,
    })
    public void onViewClicked(View view) {
        // Most branches check App.isLoggedIn() first and open a login screen instead of the target
        // page; the system settings and mentor join entries open without that check.
        switch (view.getId()) {
            case R.id.tv_system_set:
                ActivityUtils.openActivityRight(getActivity(), SettingActivity.class, true);
                break;
            case R.id.btn_asset:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), MineAssetActivity.class, true);
                }
                break;
            case R.id.btn_coupon:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(getActivity());
                } else {
                    // The coupon container is hidden before the coupon page opens.
                    rlCouponContainer.setVisibility(View.GONE);
                    ActivityUtils.openActivityRight(getActivity(), CouponActivity.class, true);
                }
                break;
            case R.id.btn_user_layout:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), UserDetailActivity.class, true);
                }
                break;
            case R.id.img_privacy:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), PrivacyActivity.class, true);
                }
                break;
            case R.id.ll_fans:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), MineFansListActivity.class, true);
                }
                break;
            case R.id.ll_follow:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), MineFollowListActivity.class, true);
                }
                break;
            case R.id.ll_dynamic:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), MineDynamicActivity.class, true);
                }
                break;
            // Both the open button and its container lead to the same VIP page.
            case R.id.img_vip_open:
            case R.id.rl_vip_container:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(getActivity());

                } else {
                    ActivityUtils.openActivityRight(getActivity(), VIPWebViewActivity.class, true);
                }
                break;
            case R.id.tv_mine_reward:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), MineRewardActivity.class, true);
                }
                break;
            case R.id.tv_exchange_center:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), ExchangeCenterActivity.class, true);
                }
                break;
            case R.id.tv_mine_order:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), MineOrderActivity.class, true);
                }
                break;
            case R.id.tv_mine_question:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), MineQuestionActivity.class, true);
                }
                break;
            case R.id.tv_mine_course:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(getActivity());
                } else {
                    // A non-null, non-empty token opens the page at once; otherwise a loading
                    // dialog is shown and openMineCourse runs once the presenter delivers a token.
                    if (App.userInfo.getToken() != null && !App.userInfo.getToken().equals("")) {
                        ActivityUtils.openActivityRight(getActivity(), MineCourseActivity.class, true);
                    } else {
                        // No token yet: fetch one before opening the page
                        showLoadingDialog("");
                        presenter.fetchServiceNumber(it -> openMineCourse(it));
                    }
                }
                break;
            case R.id.tv_play_history:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), MineHistoryActivity.class, true);
                }
                break;
            case R.id.tv_course_gift:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginActivity(getActivity());
                } else {
                    // Same token rule as the course entry, with openCourseGive as the callback.
                    if (App.userInfo.getToken() != null && !App.userInfo.getToken().equals("")) {
                        ActivityUtils.openActivityRight(getActivity(), CourseGiveActivity.class, true);
                    } else {
                        showLoadingDialog("");
                        presenter.fetchServiceNumber(it -> {
                            openCourseGive(it);
                        });
                    }
                }
                break;
            case R.id.tv_mine_subscribe:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), MineSubscriptionActivity.class, true);
                }
                break;
            case R.id.tv_mine_download:
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(getActivity());
                } else {
                    ActivityUtils.openActivityRight(getActivity(), MineDownloadActivity.class, true);
                }
                break;
            // Opens a web page titled by the literal text, with the URL taken from the mentor_join
            // string resource.
            case R.id.tv_apply_join: {
                String url = getString(R.string.mentor_join);
                WebActivity.launchPage(getActivity(), "咨询师入驻", url);
                break;
            }
        }
    }

}
