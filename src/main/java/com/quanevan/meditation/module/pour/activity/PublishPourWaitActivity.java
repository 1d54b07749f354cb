/*
 * Shows the waiting screen after a pour request is published, while mentors are being found.
 * initData reads the request from the intent, starts a once-a-second countdown that reveals avatar
 * images and then the cancel button, and asks the presenter for mentor updates by request id. The
 * first sign-up hands the user on to PourSelectMentorActivity and closes this screen, whether it
 * comes as a presenter result with supporters or as a "pour_out_extra_sign_up_number" event. If
 * the countdown completes with no sign-up, a timeout dialog posts "pour_publish_cancel".
 * Cancelling before then needs confirmation and a presenter.selectMentor call, and
 * onSelectMentorSuccess closes the screen.
 */
package com.quanevan.meditation.module.pour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import app.event.Event;
import app.event.EventBusHelper;
import com.quanevan.meditation.module.pour.bean.PourSelectMentorBean;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import app.contract2.SelectMentorContract;
import com.quanevan.meditation.module.pour.dialog.PourCommonDialog;
import com.quanevan.meditation.module.pour.dialog.PourCommonDoubleDialog;
import app.pour.agora.presenter.PourSelectMentorPresenter;
import app.rxbinding.IoMainTransformer;
import app.util.SoundPlayer;
import app.util.StatusBarUtils2;
import com.quanevan.meditation.view.holocircularprogressbar.HoloCircularProgressBar;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@SuppressLint({"NonConstantResourceId", "CheckResult", "WrongConstant"})
public class PublishPourWaitActivity extends MVPActivity<PourSelectMentorPresenter> implements SelectMentorContract.View2 {
    /**
     * 倾诉详情
     */
    public static final String EXTRA_POUR_OUT_ID = "pour_out_id";
    /**
     * 优惠券
     */
    public static final String EXTRA_COUPON_INFO = "extra_coupon_info";

    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.head1)
    public ImageView head1;
    @BindView(R.id.head2)
    public ImageView head2;
    @BindView(R.id.head3)
    public ImageView head3;
    @BindView(R.id.head4)
    public ImageView head4;
    @BindView(R.id.holoCircularProgressBar)
    public HoloCircularProgressBar holoCircularProgressBar;
    @BindView(R.id.img_circle_2)
    public ImageView imgCircle2;
    @BindView(R.id.tv_no_mentor_sign)
    public TextView tvNoMentorSign;
    @BindView(R.id.ll_notify_container)
    public LinearLayout llNotifyContainer;

    // Timeout length in seconds, 180 by default. Being static, it is shared by every instance, and
    // initData overwrites it from the request before the countdown starts.
    public static int countdownSeconds = 3 * 60;
    private PublishPourDetailsBean pourDetails;
    //表示已倒计时结束
    private boolean ishasTimeEnd;
    // Once-only guard shared by showMentorResult and the sign-up event, so the selection screen is
    // opened a single time. It also stops the timeout dialog.
    private boolean isSignUp = false;
    // Stays -1 when the launcher did not pass a coupon extra. It is forwarded unchanged to
    // PourSelectMentorActivity.
    private int couponInfo = -1;

    public static void launch(Activity activity, PublishPourDetailsBean bean, int couponInfo) {
        activity.startActivity(new Intent(activity, PublishPourWaitActivity.class).putExtra(EXTRA_POUR_OUT_ID, bean)
                .putExtra(EXTRA_COUPON_INFO, couponInfo));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_pour_wait;
    }

    @Override
    public void initData(Bundle extras) {
        //动画
        holoCircularProgressBar.setMarkerEnabled(false);
        holoCircularProgressBar.setWheelSize(12);
        startCircleAnimation(holoCircularProgressBar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils2.setStatusBarColor(this, 0);
        // A missing request closes the screen at once, before any countdown or presenter call, so
        // later code can assume pourDetails is non-null.
        this.pourDetails = getIntent().getParcelableExtra(EXTRA_POUR_OUT_ID);
        if (this.pourDetails == null) {
            finish();
            return;
        } else {
            // A countdown of 0 from the request means use the 180-second default. Any other value,
            // for example 120, is used as is.
            countdownSeconds = (pourDetails.getCountdown() == 0) ? 3 * 60 : pourDetails.getCountdown();
        }
        couponInfo = getIntent().getIntExtra(EXTRA_COUPON_INFO, -1);
        startCountdown();
        presenter.updateMentorChoice(pourDetails.getId(), false);
    }


    @Override
    public void showMentorResult(int mentorCount, int supportGuyCount) {
        tvNumber.setText(String.valueOf(mentorCount));
        // Only a positive supporter count triggers the hand-off. The mentor count alone just
        // updates the number shown.
        if (!isSignUp && supportGuyCount > 0) {
            isSignUp = true;
            SoundPlayer.play(getContext(), 372);
            openSelectMentor();
        }
    }

    /**
     * 选择咨询师
     */
    private void openSelectMentor() {
        // Polling is stopped before leaving, so no further results reach a finishing screen. The
        // mentor count text shown is passed on to the next screen.
        presenter.stopPolling();
        PourSelectMentorActivity.launch(this, pourDetails, tvNumber.getText().toString(), couponInfo);
        finish();
    }


    /**
     * 开始倒数计时
     */
    public void startCountdown() {
        // interval(0, 1) emits 0 at once and then 1, 2, … each second. take(countdownSeconds + 1)
        // keeps ticks 0 to countdownSeconds, so with 180 the completion action runs about 180
        // seconds after start.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(countdownSeconds + 1).compose(new IoMainTransformer<>()).compose(bindUntilDestroy())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                }).subscribe(new Consumer<Long>() {

            @Override
            public void accept(Long aLong) {
                // Fixed reveal schedule: heads appear at ticks 1, 3, 5 and 6 (head1, head3, head2,
                // head4), and the cancel button at tick 30. If the countdown is shorter than 30,
                // the button is never shown by this path.
                if (1 == aLong) {
                    animateHead(head1);
                } else if (3 == aLong) {
                    animateHead(head3);
                } else if (5 == aLong) {
                    animateHead(head2);
                } else if (6 == aLong) {
                    animateHead(head4);
                } else if (30 == aLong) {
                    tvCancel.setVisibility(View.VISIBLE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        }, new Action() {
            @Override
            public void run() {
                // The waiting views are swapped for the no-mentor notice before the sign-up check,
                // so the notice appears even when the dialog is skipped.
                ishasTimeEnd = true;
                tvNoMentorSign.setVisibility(View.VISIBLE);
                llNotifyContainer.setVisibility(View.GONE);
                holoCircularProgressBar.setVisibility(View.GONE);
                if (isSignUp) {
                    return;
                }
                showCancelDialog();
            }
        });
    }

    private void animateHead(final ImageView headView) {
        headView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(PublishPourWaitActivity.this, R.anim.pic_enlarge);
        // Keeps each head at its enlarged end state instead of snapping back after the animation.
        animation.setFillAfter(true);
        headView.startAnimation(animation);
    }

    @Override
    public void onSelectMentorSuccess() {
        showToast("取消成功!");
        finish();
    }


    @OnClick(R.id.tv_cancel)
    public void onClicked() {
        // Before timeout, cancelling needs the double-confirm dialog. After timeout, it simply
        // closes the screen.
        if (ishasTimeEnd) {
            finish();
        } else {
            showCancelDoubleDialog();
        }
    }

    private void showCancelDoubleDialog() {
        final PourCommonDoubleDialog dialog = new PourCommonDoubleDialog(this,
                "正在为您联系咨询师，请耐心等待。如果连续取消倾诉，您在2小时内将无法发起新的倾诉。", 5 * 1000, "确定取消", "我再想想");
        dialog.setListener(new PourCommonDoubleDialog.DoubleDialogListener() {
            @Override
            public void onButton1Click() {
                // 取消
                showLoadingDialog("");
                // Cancellation is sent as a mentor choice with an empty mentor id. The screen
                // stays open with a loading dialog until onSelectMentorSuccess finishes it.
                presenter.selectMentor(pourDetails.getId(), "");
            }

            @Override
            public void onButton2Click() {
                // 关闭弹框
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 指定时间内无咨询师匹配，弹框弹出，点击即取消咨询，无需弹框二次确认
     */
    private void showCancelDialog() {
        final PourCommonDialog dialog = new PourCommonDialog(this,
                "选人超时，邀约已取消", -2);
        dialog.setListener(new PourCommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Broadcasts the cancel to other subscribers before closing. This activity's own
                // handler for the same tag also just finishes.
                EventBusHelper.postEmptyEvent("pour_publish_cancel");
                finish();
            }
        });
        dialog.show();
    }


    @Override
    public void onEventReceived(Event<?> event) {
        String eventTag = event.tag;
        switch (eventTag) {
            // Another path to the same one-time hand-off as showMentorResult, but without the
            // sound.
            case "pour_out_extra_sign_up_number":
                if (!isSignUp) {
                    isSignUp = true;
                    openSelectMentor();
                }
                break;
            case "pour_publish_cancel":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showSelectedMentor(PourSelectMentorBean bean) {

    }

    private void startCircleAnimation(HoloCircularProgressBar holoCircularProgressBar) {
        // The cast requires img_circle_2 to hold an AnimationDrawable in the layout, otherwise
        // initData throws a ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) imgCircle2.getDrawable();
        drawable.start();
    }
}
