/*
 * Drives mentor selection for a pour-out order: it loads the order's mentor list, validates an
 * order's price, mentor and optional coupon, calls cancelPourOutOrder, and polls the order's
 * notice and sign counts into the view. Polling is a chain of one-shot timers: updateMentorChoice
 * fetches the counts and, on success, schedules the next fetch after 1 second, or after 2 seconds
 * when stopPoll is true. The timers and a generation counter are static, so every instance shares
 * them, and stopPolling raises the generation and cancels the pending 1-second timer to end that
 * chain.
 */
package app.pour.agora.presenter;

import androidx.annotation.NonNull;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.consult.bean.PourOutBean;
import com.quanevan.meditation.module.pour.bean.PourSelectMentorBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.contract2.SelectMentorContract;
import app.rxbinding.IoMainTransformer;
import app.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PourSelectMentorPresenter extends SelectMentorContract.Presenter {


    private static final long shortDelayMillis = 1000L;
    private static final long longDelayMillis = 2000L;

    /**
     * Pending 1-second poll timer, which stopPolling cancels.
     */
    private static Disposable pollDisposable;
    /**
     * Pending 2-second timer of the chain that runs with stopPoll set to true.
     */
    private static Disposable delayDisposable;
    /**
     * Raised by stopPolling; a response to a request started under an older value schedules no
     * further 1-second poll.
     */
    private static int pollGeneration;
    public static final String TAG = "PourSelectMentorPresenterImpl";


    /**
     * Does nothing when no timer was scheduled or it has already ended, so it may be called
     * repeatedly.
     */
    private void disposeDelay() {
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
    }


    /**
     * With stopPoll true, each successful updateMentorChoice calls this and this calls it back
     * with true, so the 2-second chain repeats until a request fails; the generation check guards
     * only the 1-second chain.
     */
    private void scheduleDelayedConfirm(String pouroutId) {
        Observable.timer(longDelayMillis, TimeUnit.MILLISECONDS)   //延时执行的流
                .observeOn(AndroidSchedulers.mainThread())                              //回到主线程
                .subscribe(new Observer<Long>() {                                       //观察这个延时流
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        delayDisposable = d;               //记录流取消器
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                        updateMentorChoice(pouroutId, true);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposeDelay();
                    }

                    @Override
                    public void onComplete() {
                        disposeDelay();
                    }
                });
    }

    /**
     * One step of the 1-second chain: after the delay, the counts are fetched again with stopPoll
     * false.
     */
    private void scheduleDelayedPoll(String pouroutId) {
        Observable.timer(shortDelayMillis, TimeUnit.MILLISECONDS)   //延时执行的流
                .observeOn(AndroidSchedulers.mainThread())                              //回到主线程
                .subscribe(new Observer<Long>() {                                       //观察这个延时流
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        pollDisposable = d;               //记录流取消器
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                        updateMentorChoice(pouroutId, false);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposePoll();
                    }

                    @Override
                    public void onComplete() {
                        disposePoll();
                    }
                });
    }


    @Override
    public void selectMentor(String pouroutId, String realUserId) {
        // Only pouroutId is sent; on success the view is told through onSelectMentorSuccess, and
        // loading is hidden either way.
        Map<String, Object> param = new HashMap<>();
        param.put("pouroutId", pouroutId);
        ApiServices.getApi()
                .cancelPourOutOrder(param, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable ex, String msg) {
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Object data, String msg) {
                        view.onSelectMentorSuccess();
                    }
                });
    }

    @Override
    public void checkPourValidity(String price, String userId, String availableCouponId, String pouroutId, final ValueCallback<ValidPourBean> valueCallback) {

        Map<String, Object> param = new HashMap<>();
        param.put("price", price);
        param.put("mentorUserId", userId);
        // The coupon is optional: a null or empty id leaves couponId out of the request.
        if (availableCouponId != null && !availableCouponId.equals("")) {
            param.put("couponId", availableCouponId);
        }
        param.put("pouroutId", pouroutId);
        ApiServices.getApi()
                .checkBeforePourOrder(param, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<ValidPourBean>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable ex, String msg) {
                        // On failure the callback is never called; only the message is shown.
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(ValidPourBean data, String msg) {
                        valueCallback.onResult(data);
                    }
                });
    }


    @Override
    public void updateMentorChoice(String pouroutId, boolean stopPoll) {
        // Captured before the request because disposePoll cancels only a waiting timer, not a
        // request in flight; for example, captured 3, stopPolling raises it to 4 mid-request, and
        // the late response then schedules nothing.
        final int generation = pollGeneration;
        Map<String, Object> param = new HashMap<>();
        param.put("pouroutId", pouroutId);
        ApiServices.getApi()
                .getPourOutSignInfo(param, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<PourOutBean>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable ex, String msg) {
                        // A failed fetch schedules no further step, which ends whichever chain it
                        // belonged to.
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(PourOutBean data, String msg) {
                        view.showMentorResult(data.getNoticeCount(), data.getSignCount());
                        /**延时查询*/
                        if (stopPoll) {
                            scheduleDelayedConfirm(pouroutId);
                        } else if (generation == pollGeneration) {
                            scheduleDelayedPoll(pouroutId);
                        }

                    }
                });
    }

    @Override
    public void loadPourMentor(String pouroutId) {
        Map<String, Object> param = new HashMap<>();
        param.put("pouroutId", pouroutId);
        ApiServices.getApi()
                .getOrderMentorList(param, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<PourSelectMentorBean>() {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable ex, String msg) {
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(PourSelectMentorBean data, String msg) {
                        view.showSelectedMentor(data);
                    }
                });
    }

    /**
     * 停止轮询
     */
    public void stopPolling() {
        // The counter is raised before disposing, so a response still in flight also sees the
        // change and stops the chain.
        pollGeneration++;
        disposePoll();
    }

    private void disposePoll() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            // Logged only when a live timer was actually cancelled.
            LogUtils.info(TAG,"====Rx定时器取消======");
        }
    }
}
