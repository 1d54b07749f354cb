/*
 * Runs the screen where a user who has published a pour-out request watches mentors sign up and
 * then picks one to call. Two RxJava interval countdowns run one after the other. First a sign-up
 * countdown runs while the presenter polls for sign-ups. Then a mentor-choice countdown runs, and
 * it ends in a timeout dialog. The presenter reports back through showSelectedMentor and
 * showMentorResult, which refill the list and can switch phases early when 8 mentors have signed
 * up or the server sends no sign-up time. Calling a mentor first asks the presenter to check the
 * order, then opens a chat room or marks that row as rejected.
 */
package com.quanevan.meditation.module.pour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.pour.bean.PourSelectMentorBean;
import com.quanevan.meditation.module.pour.bean.PourSelectMentorItemBean;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;
import com.quanevan.meditation.module.pour.dialog.PourCommonDialog;
import com.quanevan.meditation.view.tui.TUITextView;

import app.base.ValueCallback;
import app.agora.AgoraManager;
import app.contract2.SelectMentorContract;
import app.pour.agora.presenter.PourSelectMentorPresenter;
import app.util.SoundPlayer;
import app.util.StatusBarUtils2;
import app.util.ChatRoomLauncher;
import app.event.Event;
import app.event.EventBusHelper;
import app.rxbinding.IoMainTransformer;
import app.adapter.FasterAdapter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.pour.adapter.SelectMentorAdapter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 发布倾诉选择咨询师页面
 *
 */
@SuppressLint({"NonConstantResourceId,SetTextI18n", "CheckResult"})
public class PourSelectMentorActivity extends MVPActivity<PourSelectMentorPresenter> implements SelectMentorContract.View2, SelectMentorAdapter.OnMentorCallListener {

    public static final String POUR_OUT_ID_EXTRA = "pour_out_id";
    public static final String NOTIFY_NUMBER_EXTRA = "extra_notify_number";
    public static final String COUPON_INFO_EXTRA = "extra_coupon_info";

    // Fallback length of the choice phase in seconds, used when the server sends a mentorCountdown
    // of 0; 180 shows as 03:00.
    public static int defaultCountdown = 180;

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_time_down)
    public TextView tvTimeDown;

    @BindView(R.id.tv_used_coupon)
    public TUITextView tvUsedCoupon;

    private FasterAdapter<PourSelectMentorItemBean> mentorAdapter;

    private PublishPourDetailsBean pourDetails;
    private Disposable signUpTimerDisposable;
    // Turns a remaining time in milliseconds into minutes:seconds for both countdowns; for example
    // 95000 becomes 01:35.
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
    private SelectMentorAdapter callHelper;

    private int mentorCountdown; //咨询师选择倒计时
    private Disposable mentorTimerDisposable; //咨询师选择倒计时
    // Row index of the last call button pressed; the reject event marks this row, so it only means
    // something after onCallMentor has run.
    private int clickedPosition;

    // Set once the choice countdown starts; after that showMentorResult stops rewriting the title
    // with sign-up counts.
    private boolean countdownStarted = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pour_select_mentor;
    }

    // Needs pourDetails already read from the intent, which is why initData calls this last.
    private void requestMentorList() {
        showLoadingDialog("");
        presenter.loadPourMentor(pourDetails.getId());
        presenter.updateMentorChoice(pourDetails.getId(), true);
    }

    @SuppressLint("SetTextI18n")
    private void updateSignUpTitle(String extra) {
        // A list of 8 counts as full: the sign-up timer and polling stop and the choice countdown
        // starts at once. The extra argument is not read. When initData calls this, mentorAdapter
        // is not built yet, so the title shows 0.
        if (mentorAdapter != null && mentorAdapter.getDataCount() == 8) {
            tvTitle.setText("咨询师报名已满");
            cancelSignUpTimer();
            presenter.stopPolling();
            startMentorCountdown(mentorCountdown);
        } else {
            if (mentorAdapter != null) {
                tvTitle.setText("已有" + mentorAdapter.getDataCount() + "位咨询师报名");
            } else {
                tvTitle.setText("已有0位咨询师报名");
            }
        }
    }

    private void showTimeoutDialog() {
        // Confirming posts the same cancel event that onEventReceived handles, then closes this
        // screen.
        PourCommonDialog dialog = new PourCommonDialog(this, "选人超时，邀约已取消", -2);
        dialog.setListener(new PourCommonDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                EventBusHelper.postEmptyEvent("pour_publish_cancel");
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the choice timer so its tick cannot show the timeout dialog after destroy; the
        // sign-up timer is released through bindUntilDestroy instead.
        cancelMentorTimer();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        String tag = event.tag;
        switch (tag) {
            case "pour_publish_cancel":
                cancelMentorTimer();
                finish();
                break;

            case "pour_out_extra_sign_up_number":
                // A new sign-up notice reloads the list without showing the loading dialog.
                presenter.loadPourMentor(pourDetails.getId());
                break;

            case "pour_call_mentor_reject":
                // Uses clickedPosition from the last onCallMentor; status 2 is the same value set
                // when the order check fails.
                mentorAdapter.getItem(clickedPosition).setPouroutPhoneStatus(2);
                mentorAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSelectMentorSuccess() {
        // The posted cancel event also reaches onEventReceived, which disposes the choice timer
        // before this screen closes.
        EventBusHelper.postEmptyEvent("pour_publish_cancel");
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 让屏幕保持唤醒状态，不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils2.setStatusBarStyle(this, 0);

        // Despite the key's name, this extra carries the whole details object, which every later
        // presenter call reads its id from.
        pourDetails = getIntent().getParcelableExtra(POUR_OUT_ID_EXTRA);

        // -1 means no coupon; a value of 30 shows a 30-minute coupon notice with billing starting
        // after 30 minutes.
        int couponInfo = getIntent().getIntExtra(COUPON_INFO_EXTRA, -1);
        if (couponInfo == -1) {
            tvUsedCoupon.setVisibility(View.GONE);
        } else {
            tvUsedCoupon.setVisibility(View.VISIBLE);
            tvUsedCoupon.setText("您正在使用" + couponInfo + "分钟抵用券，" + couponInfo + "分钟后开始计费");
        }

        String extra = getIntent().getStringExtra(NOTIFY_NUMBER_EXTRA);
        updateSignUpTitle(extra);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));

        // callHelper is handed to fillData together with the list adapter, and its call clicks
        // come back to this activity through onCallMentor.
        callHelper = new SelectMentorAdapter();
        callHelper.setListener(this);
        mentorAdapter = new FasterAdapter.AdapterBuilder<PourSelectMentorItemBean>().build();
        recyclerContent.setAdapter(mentorAdapter);
        mentorAdapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener() {//这个是咨询师介绍详情页面
            @Override
            public void onItemClick(FasterAdapter fasterAdapter, View view, int position) {
                // Tapping a row outside its call button opens the mentor's detail page with the
                // same pour details.
                MentorDetailActivity.startWithPourDetails(PourSelectMentorActivity.this, null, mentorAdapter.getItem(position).getMentorUserId(), pourDetails);
            }
        });
        requestMentorList();
    }

    @Override
    public void showSelectedMentor(PourSelectMentorBean mentorBean) {
        //咨询师选择倒计时
        mentorCountdown = mentorBean.getMentorCountdown();
        // A server value of 0 falls back to the default 180 seconds.
        if (mentorCountdown == 0) {
            mentorCountdown = defaultCountdown;
        }

        //根据状态判断是显示 报名倒计时 还是 选人倒计时
        if (mentorBean.getCountdown() > 0) {
            // A positive sign-up time keeps or restarts the first phase.
            startSignUpCountdown(mentorBean.getCountdown());
        } else {
            //更新成选人倒计时
            presenter.stopPolling();
            cancelSignUpTimer();
            // The count read here is the old one, because fillData below refreshes the list only
            // after this phase switch.
            tvTitle.setText(mentorAdapter.getDataCount() == 8 ? "咨询师报名已满" : "报名已截止");
            startMentorCountdown(mentorCountdown);
        }

        AdapterDataUtils.fillData(mentorBean.getMentorInfoList(), callHelper, mentorAdapter);
    }

    // Nulling the field after dispose is what the timer callbacks check to tell a cancelled timer
    // from a running one.
    public void cancelSignUpTimer() {
        if (signUpTimerDisposable != null) {
            signUpTimerDisposable.dispose();
            signUpTimerDisposable = null;
        }
    }

    public void cancelMentorTimer() {
        if (mentorTimerDisposable != null) {
            mentorTimerDisposable.dispose();
            mentorTimerDisposable = null;
        }
    }

    @Override
    public void showMentorResult(int size, int signNumber) {
        // A reported count above the shown count means new sign-ups. For example, if 3 are shown
        // and 4 are reported, a sound plays and the list reloads. The size value is passed on but
        // is not used to set the title.
        if (signNumber > mentorAdapter.getDataCount()) {
            //增加一个，提示音
            SoundPlayer.play(getContext(), 372);
            //加载最新的咨询师
            presenter.loadPourMentor(pourDetails.getId());
        }
        if (!countdownStarted)
            updateSignUpTitle(String.valueOf(size));
    }

    @Override
    public void onCallMentor(PourSelectMentorItemBean mentorItemBean, int position) {
        clickedPosition = position;
        // A non-null room config means a call is already in progress, so a second call is refused
        // before any server check.
        if (AgoraManager.getRoomConfig() != null) {
            showToast("您正在通话，请结束后再拨打");
            return;
        }
        // The check result decides the path: an order opens the chat room with this mentor;
        // otherwise the server message is shown and the row at position is marked with status 2.
        presenter.checkPourValidity(pourDetails.getPrice(), mentorItemBean.getMentorUserId(), pourDetails.getCouponId(), pourDetails.getId(), new ValueCallback<ValidPourBean>() {
            @Override
            public void onResult(ValidPourBean result) {
                if (result.isOrder()) {
                    ChatRoomLauncher.startPourChatRoom(mentorItemBean.getMentorId(), mentorItemBean.getMentorUserId(), mentorItemBean.getImAccount(), pourDetails, false);
                } else {
                    showToast(result.getMsg());
                    mentorAdapter.getItem(position).setPouroutPhoneStatus(2);
                    mentorAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    public void startMentorCountdown(int limitSeconds) {
        // Disposing the earlier timer first means repeated starts restart the countdown rather
        // than stack. A negative limit starts no timer but still sets countdownStarted.
        cancelMentorTimer();
        countdownStarted = true;
        if (limitSeconds < 0) {
            return;
        }
        // The first tick comes after one second, and take(limit + 1) emits 0 through limit. For
        // example, a limit of 180 shows 03:00 after one second and 00:00 after 181 seconds.
        mentorTimerDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .take(limitSeconds + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long second) {
                        // With a limit of 180, tick 5 leaves 175000 ms, shown as 02:55.
                        String result = timeFormat.format(limitSeconds * 1000 - second * 1000L);
                        tvTitle.setText(mentorAdapter.getDataCount() == 8 ? "咨询师报名已满" : "报名已截止");
                        tvTimeDown.setText("(选人倒计时 " + result + ")");
                        // The last tick raises the timeout dialog, but only while the timer is
                        // still held; a cancel before this point leaves the field null.
                        if (second == limitSeconds) {
                            if (mentorTimerDisposable != null) {
                                showTimeoutDialog();
                            }
                            cancelMentorTimer();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void startSignUpCountdown(int limitSeconds) {
        if (signUpTimerDisposable != null) {
            cancelSignUpTimer();
        }
        // The zero initial delay makes the first tick fire at once, so tick 0 shows the full time.
        // take(limit + 1) then ends the stream, and the completion action starts the choice phase.
        signUpTimerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(limitSeconds + 1)
                .compose(new IoMainTransformer<Long>())
                .compose(bindUntilDestroy())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long integer) {
                                   // After cancelSignUpTimer nulls the field, any tick still
                                   // delivered leaves the label unchanged.
                                   if (signUpTimerDisposable != null) {
                                       String result = timeFormat.format(limitSeconds * 1000 - integer * 1000L);
                                       // Integer division gives whole minutes of choice time: 180
                                       // gives 3, and 90 gives 1.
                                       tvTimeDown.setText("(报名倒计时：" + result + "，截止后还有" + mentorCountdown / 60 + "分钟选择时间)");
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // The null check skips the phase change if the sign-up timer was cancelled
                        // before completing.
                        if (signUpTimerDisposable != null) {
                            presenter.stopPolling();
                            tvTitle.setText(mentorAdapter.getDataCount() == 8 ? "咨询师报名已满" : "报名已截止");
                            startMentorCountdown(mentorCountdown);
                        }
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.tv_cancel})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_cancel:
                // Passes the current row count as a string to the cancel screen.
                CancelPourActivity.launch(this, pourDetails.getId(), String.valueOf(mentorAdapter.getItemCount()));
                break;
        }
    }

    // The parameter named as an id is the full details bean, matching getParcelableExtra in
    // initData; number travels as the notify-number extra.
    public static void launch(Activity context, PublishPourDetailsBean pourDetailsId, String number, int couponInfo) {
        context.startActivity(new Intent(context, PourSelectMentorActivity.class).putExtra(PourSelectMentorActivity.POUR_OUT_ID_EXTRA, pourDetailsId).putExtra(NOTIFY_NUMBER_EXTRA, number).putExtra(COUPON_INFO_EXTRA, couponInfo));
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
