/*
 * Fetches the data for a home screen from the main and subject APIs and hands each result to the
 * bound view or to a callback the caller supplies. Each method builds a parameter map, adds a
 * thread-switching transformer and, in most methods, the lifecycle binding, then subscribes a
 * ResponseCompatObserver. Its onSuccess passes the result on, and its onFinish may hide the
 * loading indicator. The only state shared between methods is the two coupon counters:
 * claimCoupons sets them from its input list before sending its request and reads them back on
 * success to build the coupon page URL.
 */
package app.forum.presenter;

import android.content.Context;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.CustomerBean;
import com.quanevan.meditation.module.consult.bean.MentorPageBean;
import com.quanevan.meditation.module.consult.bean.PourOutBean;
import com.quanevan.meditation.module.course.bean.CourseBaseBean;
import com.quanevan.meditation.module.dynamic.bean.ForbidBean;
import com.quanevan.meditation.module.index.bean.CustomerSayBase;
import com.quanevan.meditation.module.index.bean.IndexV2DataBean;
import com.quanevan.meditation.module.pour.bean.CouponItem;
import com.quanevan.meditation.ui.activity.CouponWebActivity;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.event.EventBusHelper;
import app.forum.contract.IndexSummaryContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import app.ui.toast.ToastManager;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexPresenter extends IndexSummaryContract.IndexSummaryPresenter {

    /**
     * Holds the count of the last type-1 item in the list given to claimCoupons. It is a field so
     * that the success callback can read it. If a later list has no type-1 item, the value from an
     * earlier call stays.
     */
    private int pourCoupon=0;
    /**
     * Holds the count of the last type-3 item given to claimCoupons and follows the same rules as
     * pourCoupon.
     */
    private int heartCoupon=0;

    /**
     * Requests the first page of four mentor evaluations with status 1 and passes their records to
     * showCustomerSays.
     */
    public void loadCustomerSays() {
        Map<String,Object> params=new HashMap<>();
        params.put("thisPage",1);
        params.put("limit",4);
        params.put("status",1);
        ApiServices.getMainApi().getMentorEvaluates(params).compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<CustomerSayBase>(view) {

            @Override
            public void onFinish() {
                // The view may be detached by the time the request ends, so it is checked for null
                // before loading is hidden.
                if (view!=null)
                view.hideLoading();
            }

            @Override
            public void onSuccess(CustomerSayBase result, String msg) {
                view.showCustomerSays(result.getRecords());
            }
        });
    }

    /**
     * Joins every coupon id into one string with a comma after each id, so ids 5 and 8 give
     * "5,8,". It records the type-1 and type-3 counts, then posts the string to receiveCoupon
     * together with the token, head token and device id.
     */
    public void claimCoupons(List<CouponItem> allCoupon) {
        StringBuilder builder=new StringBuilder();
        for (CouponItem item:allCoupon) {
            builder.append(item.getId());
            builder.append(",");
                    // type 1 is counted as pour-out coupon, type 3 as heart coupon
                    if (item.getType()==1)
                        pourCoupon =item.getCount();
                    else if (item.getType()==3) {
                        heartCoupon = item.getCount();
                    }
        }
        Map<String,Object> params=new HashMap<>();
        params.put("couponIds",builder.toString());

        ApiServices.getMainApi().receiveCoupon(params, App.token,App.headToken,App.deviceId).compose(new IoMainTransformer<>()).subscribe(new ResponseCompatObserver<Object>(){

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object result, String msg) {
                // Adds the two counts as query parameters to the URL from the string resource;
                // counts 2 and 1 give "?pourCoupon=2&heartCoupon=1".
                String url= view.getContext().getString(R.string.web_coupon_desc)+"?pourCoupon="+pourCoupon+"&heartCoupon="+heartCoupon;
                // Tells event-bus subscribers that claiming has ended, then opens the coupon page
                // in CouponWebActivity and shows a toast.
                EventBusHelper.postEmptyEvent("get_coupon_end");
                CouponWebActivity.start(view.getContext(),"",url);
                ToastManager.getInstance().show("\u4f18\u60e0\u5238\u9886\u53d6\u6210\u529f~");

            }
        });
    }

    /**
     * 点赞、取消点赞
     */
    public void toggleDynamicLike(int dynamicId, boolean toggle, ValueCallback<Boolean> statecallback) {
        int id = Integer.parseInt(dynamicId+"");
        Map<String,Object> params=new HashMap<>();
        params.put("token",App.token);
        // When toggle is true, unlikeDynamic is called; when it is false, likeDynamic is called.
        params.put("dynamicId",id);
        (toggle
                ? ApiServices.getMainApi().unlikeDynamic(params,App.token,App.headToken)
                : ApiServices.getMainApi().likeDynamic(params,App.token,App.headToken))
                .compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<Object>() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object result, String msg) {
                // Reports the new state as !toggle: true after likeDynamic and false after
                // unlikeDynamic. The callback is called only from onSuccess.
                statecallback.onResult(!toggle);
            }
        });
    }

    /**
     * Calls getUserForbid with an empty parameter map and passes result.isForbid() to the
     * callback. Loading is hidden when the call ends.
     */
    public void checkForbidden(ValueCallback<Boolean> callback) {
        HashMap<String,Object> params=new HashMap<>();

        ApiServices.getMainApi().getUserForbid(params,App.token,App.headToken).compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<ForbidBean>() {

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(ForbidBean result, String msg) {
                callback.onResult(result.isForbid());
            }
        });

    }

    /**
     * Calls getSubjectToken with source 1 and hands result.toString() to the callback, so whatever
     * type the response body was parsed into arrives as text.
     */
    @Override
    public void fetchTitle(ValueCallback<String> callback) {
        Map<String,Object> params=new HashMap<>();
        params.put("source",1);
        ApiServices.getMainApi().getSubjectToken(params,App.token,App.headToken).compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<Object>() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object result, String msg) {
                callback.onResult(result.toString());
            }
        });
    }

    /**
     * Requests the first page of four recommended mentors, with gender and age both set to -1. It
     * uses ThreadSwitchTransformer rather than IoMainTransformer.
     */
    @Override
    public void fetchMentors() {
        Map<String,Object> params=new HashMap<>();
        params.put("thisPage",1);
        params.put("limit",4);
        params.put("gender",-1);
        params.put("age",-1);
        params.put("recommend",1);

        ApiServices.getMainApi().getMentorList(params).compose(new ThreadSwitchTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<MentorPageBean>() {

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(MentorPageBean result, String msg) {
                view.showMentors(result.getRecords());
            }
        });
    }

    @Override
    public void fetchCoupons(Context context, ValueCallback<List<CouponItem>> callback) {

        // When the network is unavailable, the method returns before any request, so neither the
        // callback nor showCoupons is called.
        if(NetworkUtils.isNetworkUnavailable(context))
            return;

        Map<String,Object> params=new HashMap<>();
        // Asks only for coupon types 1 and 3, the two types that claimCoupons counts.
        params.put("types","1,3");
        ApiServices.getMainApi().getCouponInfo(params,App.token,App.headToken,App.deviceId).compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<List<CouponItem>>(view) {


            @Override
            public void onFinish() {
                if (view!=null)
                view.hideLoading();
            }

            @Override
            public void onSuccess(List<CouponItem> result, String msg) {
                // A non-null callback receives the list instead of the view. With a null callback,
                // the list goes to showCoupons.
                if(callback!=null){
                    callback.onResult(result);
                }else
                view.showCoupons(result);
            }
        });
    }

    /**
     * Fetches the default server list. On failure, the server message is shown.
     */
    @Override
    public void fetchIndexData() {

        ApiServices.getMainApi().getDefaultServer(App.token,App.headToken).compose(new ThreadSwitchTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<List<CustomerBean>>() {
            @Override
            public void onSuccess(List<CustomerBean> result, String msg) {
                // A null or empty list leaves the view unchanged. Otherwise only the first entry
                // is shown, and any further entries are ignored.
                if (result==null||result.isEmpty())
                    return;
                CustomerBean customerBean=result.get(0);
                view.showCustomer(customerBean);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                view.showMessage(msg);
            }
        });
    }

    /**
     * Loads type-1 courses from the subject API and passes the list to showCourses.
     */
    @Override
    public void fetchCourses() {
        Map<String,Object> params=new HashMap<>();
        params.put("types",1);

        ApiServices.getSubjectApi().getCourses(params).compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<List<CourseBaseBean>>(view) {


            @Override
            public void onFinish() {
                if (view!=null)
                view.hideLoading();
            }

            @Override
            public void onSuccess(List<CourseBaseBean> result, String msg) {
                view.showCourses(result);
            }
        });

    }

    @Override
    public void fetchCustomerSays() {
        HashMap<String,Object> params=new HashMap<>();
        // A user who is not logged in gets no request and no callback at all; a logged-in user's
        // hasPourOut result goes to showPourOut.
        if (!App.isLoggedIn())
            return;
        ApiServices.getMainApi().hasPourOut(params,App.token,App.headToken).compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<PourOutBean>(view) {


            @Override
            public void onFinish() {
                if (view!=null)
                view.hideLoading();
            }

            @Override
            public void onSuccess(PourOutBean result, String msg) {
                view.showPourOut(result);
            }
        });

    }

    /**
     * The token is added only for a logged-in user, so a guest sends the same getUserIndex request
     * without it; the result goes to showIndexData.
     */
    @Override
    public void fetchCustomer() {
        Map<String,Object> params=new HashMap<>();
        if(App.isLoggedIn())
        params.put("token",App.token);

        ApiServices.getMainApi().getUserIndex(params).compose(new IoMainTransformer<>()).compose(bindLifecycle()).subscribe(new ResponseCompatObserver<IndexV2DataBean>(view) {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(IndexV2DataBean result, String msg) {
                view.showIndexData(result);
            }
        });
    }
}
