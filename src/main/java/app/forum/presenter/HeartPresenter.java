/*
 * Drives the index and heart screen of an IndexView: each public method sends one request, or a
 * zip of two, to the main or subject API with the app's tokens, runs it through the thread
 * transformers and createResult, and hands the result to the view or to a ValueCallback. Two
 * pieces of state last across calls: timerSubscription holds the countdown started by
 * fetchMeditation so a later call or disposeTimer can stop it, and the two coupon counts are
 * filled by claimCoupons before its request and read back in its success handler.
 */
package app.forum.presenter;

import android.content.Context;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.consult.bean.MentorPageBean;
import com.quanevan.meditation.module.consult.bean.PourOutBean;
import com.quanevan.meditation.module.course.bean.CourseBaseBean;
import com.quanevan.meditation.module.dynamic.bean.ForbidBean;
import com.quanevan.meditation.module.heart.bean.EvlaZaRecordBean;
import com.quanevan.meditation.module.heart.bean.HeartOpenStatus;
import com.quanevan.meditation.module.heart.bean.HeartPourRecordBean;
import com.quanevan.meditation.module.index.bean.IndexV2DataBean;
import com.quanevan.meditation.module.meditation.bean.MeditationIndex;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import com.quanevan.meditation.ui.activity.CouponWebActivity;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.event.EventBusHelper;
import app.forum.contract.IndexContract.IndexPresenter;
import app.forum.contract.IndexContract.IndexView;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.ui.toast.ToastManager;
import app.util.DateTimeUtils;
import app.util.NetworkUtils;

import androidx.core.util.Pair;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HeartPresenter extends IndexPresenter {

    /**
     * Handle to the countdown started by fetchMeditation; it is set in onSubscribe and stays null
     * until the first countdown starts.
     */
    private Disposable timerSubscription;

    /**
     * Count from the last type 1 coupon seen by claimCoupons; it is kept between calls, so a later
     * claim with no type 1 item reuses the older value in its page query.
     */
    private int pourCouponCount = 0;
    /**
     * Works like pourCouponCount, but for type 3 coupons.
     */
    private int heartCouponCount = 0;

    /**
     * Stops the current countdown if one was ever started; a second call is harmless because
     * disposing an already disposed Disposable has no effect.
     */
    public void disposeTimer() {
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
    }


    /**
     * Fetches two lists at once and shows them together: records of type 1 (up to 4) and heart
     * room entries of type 2 (up to 3), both from the first page.
     */
    public void loadHeartData() {

        Map<String, Object> recordBody = new HashMap<>();
        recordBody.put("limit", 4);
        recordBody.put("thisPage", 1);
        recordBody.put("type", 1);
        recordBody.put("viewAll", false);

        Map<String, Object> pourBody = new HashMap<>();
        pourBody.put("limit", 3);
        pourBody.put("thisPage", 1);
        pourBody.put("type", 2);
        pourBody.put("viewAll", false);

        // zip waits for both responses and emits one pair; if either request fails, no pair is
        // built and onError runs instead.
        Observable.zip(ApiServices.getMainApi().getEvlaZaRecords(recordBody, App.token, App.headToken),
                ApiServices.getMainApi().getHeartRoomList(pourBody, App.token, App.headToken),
                new BiFunction<ResponseCompat<EvlaZaRecordBean>, ResponseCompat<HeartPourRecordBean>,
                        Pair<EvlaZaRecordBean, HeartPourRecordBean>>() {
                    @NotNull
                    @Override
                    public Pair<EvlaZaRecordBean, HeartPourRecordBean> apply(@NotNull ResponseCompat<EvlaZaRecordBean> evlaZaRecordBeanResponseCompat,
                                                                                @NotNull ResponseCompat<HeartPourRecordBean> heartPourRecordBeanResponseCompat) {
                        // A response counts only when its code is 200 and its data is non-null,
                        // otherwise that slot of the pair is null; for example, code 500 for the
                        // records gives Pair(null, pourData).
                        EvlaZaRecordBean liveRecordBean =
                                evlaZaRecordBeanResponseCompat.getCode() == 200 && evlaZaRecordBeanResponseCompat.getData() != null ?
                                evlaZaRecordBeanResponseCompat.getData() : null;

                        HeartPourRecordBean pourRecordBean =
                                heartPourRecordBeanResponseCompat.getCode() == 200 && heartPourRecordBeanResponseCompat.getData() != null ?
                                heartPourRecordBeanResponseCompat.getData() : null;

                        return new Pair<>(liveRecordBean, pourRecordBean);
                    }
                }).compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new Observer<Pair<EvlaZaRecordBean, HeartPourRecordBean>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    // Either argument may be null, as built in apply above.
                    @Override
                    public void onNext(@NotNull Pair<EvlaZaRecordBean, HeartPourRecordBean> pair) {
                        ((IndexView) view).showHeartRecords(pair.first, pair.second);
                    }

                    // Shows the throwable's message as a toast, and that message can be null.
                    @Override
                    public void onError(@NotNull Throwable e) {
                        ((IndexView) view).showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (((IndexView) view) != null) {
                            ((IndexView) view).hideLoading();
                        }
                    }
                });
    }


    /**
     * Sends the reminder switch and reports the flipped value through the callback, but only on
     * success.
     */
    public void updateSwitch(boolean status, ValueCallback<Boolean> callback) {
        Map<String, Object> body = new HashMap<>();
        // The value sent is inverted: status true sends 0 and false sends 1.
        body.put("status", status ? 0 : 1);
        ApiServices.getMainApi().openHeartRemind(body, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        ((IndexView) view).hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // The callback gets !status, so status true yields false, and the toast
                        // text is picked from two messages by the same status.
                        callback.onResult(!status);
                        ((IndexView) view).showToast(status ? "关闭提醒成功" : "开启提醒成功");
                    }
                });
    }


    /**
     * Claims every coupon in data with one request, then opens the coupon web page carrying the
     * per-type counts.
     */
    public void claimCoupons(List<CouponItem> data) {
        StringBuilder ids = new StringBuilder();
        for (CouponItem item : data) {
            // Each id is followed by a comma, so ids 5 and 8 give 5,8, with a trailing comma, and
            // an empty list sends no ids.
            ids.append(item.getId()).append(",");
            // Only types 1 and 3 update a count, and when two items share a type the later item
            // overwrites the earlier count.
            if (item.getType() == 1) {
                pourCouponCount = item.getCount();
            } else if (item.getType() == 3) {
                heartCouponCount = item.getCount();
            }
        }
        // The counts are stored in fields before the request so the success handler, which runs
        // later, can read them.
        Map<String, Object> body = new HashMap<>();
        body.put("couponIds", ids.toString());
        ApiServices.getMainApi().receiveCoupon(body, App.token, App.headToken, App.deviceId)
                .compose(new IoMainTransformer<>())
                .subscribe(new ResponseCompatObserver<Object>() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        // The page address is a string resource plus a query; with counts 2 and 1
                        // it ends in ?pourCoupon=2&heartCoupon=1.
                        String path = ((IndexView) HeartPresenter.this.view).getContext().getString(R.string.web_coupon_desc) + "?";
                        path += "pourCoupon=" + pourCouponCount + "&heartCoupon=" + heartCouponCount;
                        EventBusHelper.postEmptyEvent("get_coupon_end");
                        CouponWebActivity.start(((IndexView) HeartPresenter.this.view).getContext(), "", path);
                        ToastManager.getInstance().show("优惠券领取成功~");
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * 切换动态点赞状态
     */
    public void likeDynamic(int id, boolean isLike, ValueCallback<Boolean> callback) {
        // The round trip through a string leaves id unchanged, and the number is sent as dynamicId
        // together with the token in the body.
        String dynamicId = "" + id;
        int Id = Integer.parseInt(dynamicId);
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("dynamicId", Id);
        Observable<ResponseCompat<Object>> observable;
        // isLike is the current state: false sends a like, true sends an unlike, and on success
        // the callback gets the new state !isLike.
        if (!isLike) {
            observable = ApiServices.getMainApi().likeDynamic(map, App.token, App.headToken);
        } else {
            observable = ApiServices.getMainApi().unlikeDynamic(map, App.token, App.headToken);
        }
        observable.compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>() {

                    @Override
                    public void onSuccess(Object data, String message) {
                        callback.onResult(!isLike);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Requests the user's forbid flag with an empty body, passes isForbid() to the callback on
     * success, and hides loading when the request finishes.
     */
    public void loadForbidStatus(ValueCallback<Boolean> callback) {
        HashMap<String, Object> body = new HashMap<>();
        ApiServices.getMainApi()
                .getUserForbid(body, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<ForbidBean>() {
                    @Override
                    public void onFinish() {
                        ((IndexView) view).hideLoading();
                    }

                    @Override
                    public void onSuccess(ForbidBean data, String message) {
                        callback.onResult(data.isForbid());
                    }
                });
    }

    /**
     * Requests a subject token with source 1 and passes the response data to the callback in its
     * string form.
     */
    @Override
    public void fetchStatus(ValueCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", 1);
        ApiServices.getMainApi()
                .getSubjectToken(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        callback.onResult(data.toString());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Loads the first page of three recommended mentors, passing -1 for gender and age, and shows
     * that page's records; this call sends no tokens.
     */
    @Override
    public void fetchMentors() {
        Map<String, Object> params = new HashMap<>();
        params.put("thisPage", 1);
        params.put("limit", 3);
        params.put("gender", -1);
        params.put("age", -1);
        params.put("recommend", 1);
        ApiServices.getMainApi().getMentorList(params)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MentorPageBean>() {
                    @Override
                    public void onSuccess(MentorPageBean data, String message) {
                        ((IndexView) view).showMentors(data.getRecords());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Returns at once when the device is offline, without calling the callback or the view.
     */
    @Override
    public void fetchCoupons(Context context, ValueCallback<List<CouponItem>> callback) {
        if (NetworkUtils.isNotConnected(context)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Asks only for coupon types 1 and 3, the same two types that claimCoupons counts.
        params.put("types", "1,3");
        ApiServices.getMainApi()
                .getCouponInfo(params, App.token, App.headToken, App.deviceId)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<List<CouponItem>>(view) {
                    @Override
                    public void onFinish() {
                        if (((IndexView) view) != null) {
                            ((IndexView) view).hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(List<CouponItem> data, String message) {
                        // A non-null callback takes the list instead of the view, so the same
                        // fetch can feed either a caller or showCoupons.
                        if (callback != null) {
                            callback.onResult(data);
                        } else {
                            ((IndexView) view).showCoupons(data);
                        }

                    }
                });
    }

    /**
     * Loads courses of type 1 from the subject API and passes them to showCourses.
     */
    @Override
    public void fetchIndexData() {
        Map<String, Object> params = new HashMap<>();
        params.put("types", 1);
        ApiServices.getSubjectApi()
                .getCourses(params)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<List<CourseBaseBean>>(view) {
                    @Override
                    public void onFinish() {
                        if (((IndexView) view) != null) {
                            ((IndexView) view).hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(List<CourseBaseBean> data, String message) {
                        ((IndexView) view).showCourses(data);
                    }
                });
    }

    /**
     * Loads the meditation index from the main API with an empty body and shows it with
     * showMeditationIndex.
     */
    @Override
    public void fetchCourses() {
        HashMap<String, Object> params = new HashMap<>();
        ApiServices.getMainApi().getMeditationIndex(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MeditationIndex>(view) {
                    @Override
                    public void onFinish() {
                        if (((IndexView) view) != null) {
                            ((IndexView) view).hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(MeditationIndex data, String message) {
                        ((IndexView) view).showMeditationIndex(data);
                    }
                });
    }

    /**
     * Calls hasPourOut and passes the PourOutBean to showPourOut; nothing is sent when the user is
     * not logged in.
     */
    @Override
    public void fetchHeart() {
        HashMap<String, Object> params = new HashMap<>();
        if (!App.isLoggedIn()) {
            return;
        }
        ApiServices.getMainApi().hasPourOut(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<PourOutBean>(view) {
                    @Override
                    public void onFinish() {
                        if (((IndexView) view) != null) {
                            ((IndexView) view).hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(PourOutBean data, String message) {
                        ((IndexView) view).showPourOut(data);
                    }
                });
    }

    /**
     * Loads the heart open status and gives it to the callback; the view only has its loading
     * hidden.
     */
    @Override
    public void fetchHeartOpenStatus(ValueCallback<HeartOpenStatus> callback) {
        HashMap<String, Object> params = new HashMap<>();
        ApiServices.getMainApi().getHeartStatus(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<HeartOpenStatus>(view) {
                    @Override
                    public void onFinish() {
                        if (((IndexView) view) != null) {
                            ((IndexView) view).hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(HeartOpenStatus data, String message) {
                        callback.onResult(data);
                    }
                });
    }

    /**
     * Loads the user index data and shows it; the token goes in the body only when the user is
     * logged in, so a guest's request is sent without it.
     */
    @Override
    public void fetchPourOut() {
        Map<String, Object> params = new HashMap<>();
        if (App.isLoggedIn()) {
            params.put("token", App.token);
        }
        ApiServices.getMainApi().getUserIndex(params)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<IndexV2DataBean>(view) {
                    // On finish this calls showLoading(false) rather than hideLoading, and it does
                    // not check view for null.
                    @Override
                    public void onFinish() {
                        ((IndexView) view).showLoading(false);
                    }

                    @Override
                    public void onSuccess(IndexV2DataBean data, String message) {
                        ((IndexView) view).showIndexData(data);
                    }
                });
    }

    /**
     * Counts down from second toward zero once per second and shows the remaining time as
     * formatted text.
     */
    @Override
    public void fetchMeditation(long second) {
        // Any running countdown is disposed first, so only one timer updates the view at a time.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }

        // intervalRange emits 1 through second, the first after one second; with second 3 it emits
        // 1, 2, 3 over three seconds, and with second 0 it emits nothing and completes.
        Observable.intervalRange(1, second, 1, 1, TimeUnit.SECONDS)
                .compose(new IoMainTransformer<>())
                .compose(((IndexView) view).bindUntilDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stores the Disposable so that disposeTimer and the next fetchMeditation
                        // can cancel this countdown.
                        timerSubscription = d;
                    }


                    // Shows second minus the tick, converted to int, and the flag is true on the
                    // tick that leaves 1; with second 3 the view sees 2 (false), 1 (true), 0
                    // (false).
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        ((IndexView) view)
                                .showMessage(DateTimeUtils.formatSecondsDuration
                                                (Integer.parseInt(String.valueOf(second - aLong))),
                                        second - aLong == 1);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
