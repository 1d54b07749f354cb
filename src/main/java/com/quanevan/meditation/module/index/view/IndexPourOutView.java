/*
 * Shows a home-screen banner for a user's open pour-out order, keeps it for a countdown the server
 * gives, and sends a tap to the matching screen. setPageData tears the banner down through
 * dismissPour when there is no order. Otherwise it starts a one-second interval in startCountdown
 * and sets the status text. When the interval ends or fails, hidePour hides the container and
 * posts an index_pour_show false event. A tap calls refreshPourOut, which hides the container,
 * fetches the order again through fetchPourOut and lets navigateByStatus pick the screen from
 * intentionStatus and signCount. The disposable field links these steps, and setActivity must come
 * before a tap.
 */
package com.quanevan.meditation.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.PourOutBean;
import com.quanevan.meditation.module.consult.bean.PouroutIntention;
import com.quanevan.meditation.module.pour.activity.PourSelectMentorActivity;
import com.quanevan.meditation.module.pour.activity.PublishPourWaitActivity;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.view.PFMTextView;

import app.base.ValueCallback;
import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.event.EventBusHelper;
import app.rxbinding.IoMainTransformer;
import app.ui.toast.ToastManager;
import app.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * The lint check is suppressed for the R.id values used in the ButterKnife annotations below.
 */
@SuppressLint("NonConstantResourceId")
public class IndexPourOutView extends LinearLayout {


    public IndexPourOutView(Context context) {
        this(context, null);
    }

    public Context context;
    @BindView(R.id.ll_pour_container)
    public LinearLayout llPoutContainer;
    @BindView(R.id.tv_pour_status)
    public PFMTextView tvPourStatus;
    private FragmentActivity activity;
    /**
     * Subscription of the running countdown. It is set in onSubscribe and disposed by
     * startCountdown and dismissPour.
     */
    private Disposable disposable;

    public IndexPourOutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Acts only once a countdown has been subscribed at least once; before that, a no-order call
     * leaves the container as the layout set it. Repeat calls just post the event and hide the
     * container again.
     */
    private void dismissPour() {
        if (disposable != null) {
            disposable.dispose();
            EventBusHelper.postEvent("index_pour_show", Boolean.FALSE);
            llPoutContainer.setVisibility(GONE);
        }
    }

    /**
     * Runs only after a successful fetch; an order with hasPourout false gets a toast instead of
     * navigation.
     */
    private void navigateByStatus(PourOutBean pourOutBean) {
        if (pourOutBean.isHasPourout()) {
            // Copies the id, consultation id, countdown, price and status into the bean the next
            // screen takes.
            PublishPourDetailsBean publishPourDetailsBean = new PublishPourDetailsBean();

            PouroutIntention pouroutIntention = pourOutBean.getPouroutIntention();
            publishPourDetailsBean.setId(pouroutIntention.getId());
            publishPourDetailsBean.setConsultationId(pouroutIntention.getConsultationId());
            publishPourDetailsBean.setCountdown(pouroutIntention.getCountdown());
            publishPourDetailsBean.setPrice(pouroutIntention.getPrice());
            publishPourDetailsBean.setIntentionStatus(pouroutIntention.getIntentionStatus());

            // A freeTime of 0 is passed on as -1 and any other value goes through unchanged, so 0
            // becomes -1 and 30 stays 30.
            int freeTime = pouroutIntention.getFreeTime() == 0 ? -1 : pouroutIntention.getFreeTime();

            // Status 0 with a signCount above zero opens mentor selection, and status 0 with none
            // opens the waiting screen. Status 1 or 7 always opens mentor selection, and any other
            // status opens nothing.
            if (pouroutIntention.getIntentionStatus() == 0) {
                if (pourOutBean.getSignCount() > 0) {
                    PourSelectMentorActivity.launch(activity, publishPourDetailsBean, "0", freeTime);
                } else {
                    PublishPourWaitActivity.launch(activity, publishPourDetailsBean, freeTime);
                }
            } else if (pouroutIntention.getIntentionStatus() == 1 || pouroutIntention.getIntentionStatus() == 7) {
                PourSelectMentorActivity.launch(activity, publishPourDetailsBean, "0", freeTime);
            }
        } else {
            ToastManager.getInstance().show("该订单已被取消或已超时，请重新下单!");
        }
    }


    private void startCountdown(PourOutBean pourOutBean) {
        // Stops a still-running countdown so that only one timer can hide the banner.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }

        // With no intention object nothing is scheduled and visibility is left alone.
        if (pourOutBean.getPouroutIntention() != null) {
            int totalSecond = 0;
            PouroutIntention pouroutIntention = pourOutBean.getPouroutIntention();
            // The order countdown wins, and mentorCountdown is used only when it is not positive;
            // for example, countdown 0 and mentorCountdown 90 give 90 seconds.
            if (pouroutIntention.getCountdown() > 0) {
                totalSecond = pouroutIntention.getCountdown();
            } else if (pouroutIntention.getMentorCountdown() > 0) {
                totalSecond = pouroutIntention.getMentorCountdown();
            }

            // With nothing left to count, the banner is hidden at once and listeners hear about it
            // through the event.
            if (totalSecond <= 0) {
                EventBusHelper.postEvent("index_pour_show", Boolean.FALSE);
                llPoutContainer.setVisibility(GONE);
                return;
            }

            // Emits 1 to totalSecond, the first value after one second and then one per second, so
            // 90 gives values 1 to 90 and completes after about 90 seconds.
            Observable<Long> interval = Observable.intervalRange(1L, totalSecond, 1L, 1L, TimeUnit.SECONDS);
            // An effectively final copy is needed to use the value inside the anonymous observer.
            int finalTotalSecond = totalSecond;
            interval.compose(new IoMainTransformer<>())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onNext(@NotNull Long aLong) {
                            // Ticks are only logged, and the banner text does not change per
                            // second.
                            LogUtils.e("首页倒计时 ----" + finalTotalSecond + "--执行时间--" + aLong);
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            // An error hides the banner the same way completion does.
                            hidePour(IndexPourOutView.this);
                        }

                        @Override
                        public void onComplete() {
                            hidePour(IndexPourOutView.this);
                        }

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            // Keeps the subscription so a later call can cancel this timer.
                            IndexPourOutView.this.disposable = d;
                        }
                    });

        }
    }

    /**
     * Sends an empty parameter map with the tokens as separate arguments. The callback runs only
     * on success, and for a guest nothing is sent, so it never runs.
     */
    public void fetchPourOut(ValueCallback<PourOutBean> pourOutBeanValueCallback) {
        Map<String, Object> params = new HashMap<>();
        if (!App.isLoggedIn()) return;
        ApiServices.getApi()
                .hasPourOut(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .subscribe(new ResponseCompatObserver<PourOutBean>() {
                    @Override
                    public void onSuccess(PourOutBean data, String msg) {
                        pourOutBeanValueCallback.onResult(data);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public void refreshPourOut() {
        // The banner is hidden before the fetch, so it stays hidden whether or not any navigation
        // follows.
        llPoutContainer.setVisibility(GONE);
        fetchPourOut(this::navigateByStatus);
    }

    /**
     * Bound by ButterKnife to the image button.
     */
    @OnClick(R.id.img_pour_btn)
    public void onClick() {
        refreshPourOut();
    }

    public IndexPourOutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_pourout, this);
        ButterKnife.bind(this);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;

    }

    /**
     * When hasPourout is true, pouroutIntention must be non-null, because its status is read here
     * after the countdown starts.
     */
    public void setPageData(PourOutBean pourOutBean) {
        if (!pourOutBean.isHasPourout()) {
            dismissPour();
            return;
        }

        startCountdown(pourOutBean);

        // Statuses 0, 1 and 7 set the text; any other status keeps the previous text.
        int intentionStatus = pourOutBean.getPouroutIntention().getIntentionStatus();
        if (intentionStatus == 0) {
            tvPourStatus.setText("正在为您匹配咨询师");
            if (pourOutBean.getSignCount() > 0) {
                tvPourStatus.setText("正在为您匹配咨询师");
            }
        } else if (intentionStatus == 1 || intentionStatus == 7) {
            tvPourStatus.setText("正在为您匹配咨询师");
        }

    }

    /**
     * A static wrapper the countdown observer calls with the outer instance.
     */
    public static void hidePour(IndexPourOutView indexPourOutView) {
        indexPourOutView.dismissPour();
    }

}
