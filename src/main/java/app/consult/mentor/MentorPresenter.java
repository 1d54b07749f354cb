/*
 * Drives a mentor details screen by sending one API request per section: details, online status,
 * service menu, programmes, dynamics, introductions, journals, and pre-order checks and order
 * creation. Each method builds a parameter map, runs the call through IoMainTransformer and
 * createResult, and sends the result to a specific view method or a caller-supplied ValueCallback.
 * The methods do not depend on each other's results and can be called in any order. The only state
 * they share is the disposable field, which loadService uses to cancel its own earlier request.
 */
package app.consult.mentor;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.meditation.module.dynamic.bean.DynamicBaseBean;
import com.quanevan.meditation.module.index.bean.JournalBean;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.network.exception.ApiException2;
import app.base.ValueCallback;
import app.index.contract.MentorDetailsContract;
import app.rxbinding.IoMainTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MentorPresenter extends MentorDetailsContract.MentorDetailsPresenter
{
    /**
     * Holds the subscription of the most recent loadService request; no other method reads or
     * writes it.
     */
    private Disposable disposable;

    /**
     * Creates an order for a mentor at the given price. The token is sent both in the map and as a
     * call argument, and the created order goes to valueCallback rather than to the view.
     */
    @Override
    public void loadPublishPours(String mentorUserId, String price, ValueCallback<PublishPourDetailsBean> valueCallback)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("mentorUserId", mentorUserId);
        map.put("price", price);
        ApiServices.getApi()
                .createPourOutOrder(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<PublishPourDetailsBean>(view)
                {
                    @Override
                    public void onSuccess(PublishPourDetailsBean result, String msg)
                    {
                        valueCallback.onResult(result);
                    }

                    @Override
                    public void onFailure(Throwable t, String msg)
                    {
                        // Error code 5000 from the API offers a recharge of "5" instead of the
                        // server text; every other failure shows the server message.
                        if (t instanceof ApiException2)
                        {
                            if (((ApiException2) t).getErrorCode() == 5000)
                            {
                                view.showRechargeDialog("5");
                                return;
                            }
                        }
                        view.showMessage(msg);
                    }

                    @Override
                    public void onFinish()
                    {
                        // Hiding the loading indicator is left to onFinish; neither onSuccess nor
                        // onFailure hides it here.
                        view.hideLoading();
                    }
                });
    }

    /**
     * Sends subscribeMentor with the fixed source value 2 and shows a fixed confirmation toast on
     * success; on failure it shows the server message.
     */
    @Override
    public void callMentorOnline(String mentorId)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("mentorId", mentorId);
        map.put("source", 2);
        ApiServices.getApi()
                .subscribeMentor(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view)
                {
                    @Override
                    public void onSuccess(Object result, String msg)
                    {
                        view.showToast("您已成功喊TA上线");
                    }

                    @Override
                    public void onFailure(Throwable t, String msg)
                    {
                        view.showMessage(msg);
                    }

                    @Override
                    public void onFinish()
                    {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Requests the first page of five dynamics with label 6 and isMentor false. loadIntroduction
     * sends the same request with label 7 and passes its records to a different view method.
     */
    @Override
    public void loadDynamics(String mentorUserId)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("mentorUserId", mentorUserId);
        map.put("thisPage", 1);
        map.put("limit", 5);
        map.put("label", 6);
        map.put("isMentor", false);
        ApiServices.getApi()
                .getDynamicList(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<DynamicBaseBean>(view)
                {
                    @Override
                    public void onSuccess(DynamicBaseBean result, String msg)
                    {
                        view.showDynamicList(result.getRecords());
                    }

                    @Override
                    public void onFailure(Throwable t, String msg)
                    {
                        view.showMessage(msg);
                    }

                    @Override
                    public void onFinish()
                    {
                        view.hideLoading();
                    }
                });
    }

    /**
     * The token is added only when one is set, so the request goes out without the key when
     * App.token is null. This observer is built without the view, and it has no onFailure override
     * here.
     */
    @Override
    public void loadMentorDetails(String userId, boolean noticeMentor)
    {
        Map<String, Object> map = new HashMap<>();
        if (App.token != null) {
            map.put("token", App.token);
        }
        map.put("userId", userId);
        map.put("noticeMentor", noticeMentor);
        ApiServices.getApi()
                .getMentorDetail(map)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MentorDetailsInfoBean>()
                {
                    @Override
                    public void onSuccess(MentorDetailsInfoBean result, String msg)
                    {
                        view.showMentorInfo(result);
                    }


                    @Override
                    public void onFinish()
                    {
                        view.hideLoading();
                    }

                    // Overriding onSubscribe with an empty body replaces the base class's
                    // onSubscribe, and the Disposable is not kept, so this request cannot be
                    // cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }
                });
    }

    /**
     * Fetches only the first three articles for the mentor, with no paging beyond page 1.
     */
    @Override
    public void loadJournals(String mentorId)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("mentorId", mentorId);
        map.put("thisPage", 1);
        map.put("limit", 3);
        ApiServices.getApi()
                .getUserArticleList(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<JournalBean>(view)
                {
                    @Override
                    public void onSuccess(JournalBean result, String msg)
                    {
                        view.showGrowthJournals(result.getRecords());
                    }

                    @Override
                    public void onFailure(Throwable t, String msg)
                    {
                        view.showMessage(msg);
                    }

                    @Override
                    public void onFinish()
                    {
                        view.hideLoading();
                    }
                });
    }

    /**
     * The token is optional, as in loadMentorDetails. The list is passed to the view unchanged,
     * and both onFinish and onSubscribe are left empty, so this request hides no loading
     * indicator.
     */
    @Override
    public void loadProgrammes(String userId)
    {
        Map<String, Object> map = new HashMap<>();
        if (App.token != null) {
            map.put("token", App.token);
        }
        map.put("userId", userId);
        ApiServices.getApi()
                .getMentorMenu(map)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<List<MentorsProgrammeV2Bean>>()
                {
                    @Override
                    public void onSuccess(List<MentorsProgrammeV2Bean> result, String msg)
                    {
                        view.showProgrammes(result);
                    }

                    @Override
                    public void onFinish()
                    {
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }
                });
    }

    /**
     * Same request as loadDynamics except for label 7; the records go to showMoreDynamics.
     */
    @Override
    public void loadIntroduction(String mentorUserId)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("mentorUserId", mentorUserId);
        map.put("thisPage", 1);
        map.put("limit", 5);
        map.put("label", 7);
        map.put("isMentor", false);
        ApiServices.getApi()
                .getDynamicList(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<DynamicBaseBean>(view)
                {
                    @Override
                    public void onSuccess(DynamicBaseBean result, String msg)
                    {
                        view.showMoreDynamics(result.getRecords());
                    }

                    @Override
                    public void onFailure(Throwable t, String msg)
                    {
                        view.showMessage(msg);
                    }

                    @Override
                    public void onFinish()
                    {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Shows a loading dialog, cancels the previous service request if it is still running, then
     * fetches the consult menu. Only the latest call can deliver a result.
     */
    @Override
    public void loadService(String userId)
    {
        view.showLoadingDialog(null);
        // cancel a still running request before starting a new one
        if (disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
        }
        Map<String, Object> map = new HashMap<>();
        // Unlike loadMentorDetails, the token is put into the map even when it is null.
        map.put("token", App.token);
        map.put("userId", userId);
        ApiServices.getApi()
                .getConsultMenu(map)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MentorServiceBean>(view)
                {
                    // Storing d here is what lets the next loadService call dispose of this
                    // request. Overriding onSubscribe replaces the base class's version.
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(MentorServiceBean result, String msg)
                    {
                        // The mentor id is copied from the argument into the result before
                        // display; for example "1024" becomes 1024L. A userId that is not numeric,
                        // such as "abc", makes Long.parseLong throw a NumberFormatException inside
                        // onSuccess.
                        result.setMentorUserId(Long.parseLong(userId));
                        view.showService(result);
                    }

                    @Override
                    public void onFinish()
                    {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Fetches online status with the same bean type as the details request and passes it to
     * showMentorIntro. onFinish is empty, so no loading indicator is hidden.
     */
    @Override
    public void loadMentorIntro(String mentorUserId)
    {
        Map<String, Object> map = new HashMap<>();
        if (App.token != null) {
            map.put("token", App.token);
        }
        map.put("mentorUserId", mentorUserId);
        ApiServices.getApi()
                .getMentorOnlineStatus(map)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MentorDetailsInfoBean>()
                {
                    @Override
                    public void onSuccess(MentorDetailsInfoBean result, String msg)
                    {
                        view.showMentorIntro(result);
                    }

                    @Override
                    public void onFinish()
                    {
                    }
                });
    }

    /**
     * Checks an order before creating it, sending type 5 with the price and mentor. On success the
     * result goes to valueCallback and the loading indicator is not touched. On failure this
     * method hides the indicator itself, because onFinish is empty.
     */
    @Override
    public void loadValidPours(String price, String mentorUserId, ValueCallback<ValidPourBean> valueCallback)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("price", price);
        map.put("mentorUserId", mentorUserId);
        map.put("type", 5);
        ApiServices.getApi()
                .checkBeforePourOrder(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<ValidPourBean>()
                {
                    @Override
                    public void onSuccess(ValidPourBean result, String msg)
                    {
                        valueCallback.onResult(result);
                    }

                    @Override
                    public void onFailure(Throwable t, String msg)
                    {
                        view.showMessage(msg);
                        view.hideLoading();
                    }

                    @Override
                    public void onFinish()
                    {
                    }
                });
    }
}
