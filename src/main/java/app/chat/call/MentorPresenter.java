/*
 * Sends the pour, mentor-talk and follow requests of a chat screen to the server and reports each
 * outcome to PourContract.PourView or to a ValueCallback. Every method builds its own parameter
 * map, calls one ApiServices endpoint (passing App.token and App.headToken where the endpoint
 * takes them), switches threads with IoMainTransformer, unwraps the response with createResult and
 * subscribes a ResponseCompatObserver whose onFinish hides loading. The only state kept between
 * calls is the subscription of the latest removePour request, which is disposed when the next one
 * starts. Some results, the mentor online flag and follow changes, are also posted through
 * EventBusHelper.
 */
package app.chat.call;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.bean.UserTalkToMentorConfig;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.chat.contract.PourContract;
import app.event.EventBusHelper;
import app.event.model.UserFollowSwitch;
import app.rxbinding.IoMainTransformer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MentorPresenter extends PourContract.PourPresenter {

    /**
     * Subscription of the most recent removePour request, stored in its onSubscribe and disposed
     * when removePour runs again.
     */
    private Disposable disposable;

    /**
     * Creates a pour-out order: friendId goes out as mentorUserId and mentorId as price, and the
     * token is sent both in the map and as a header argument. The created order reaches callback
     * only on success; a failure shows the server message instead.
     */
    @Override
    public void loadPourDetails(String friendId, String mentorId, ValueCallback<PublishPourDetailsBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("mentorUserId", friendId);
        params.put("price", mentorId);
        ApiServices.getApi()
                .createPourOutOrder(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<PublishPourDetailsBean>(view) {
                    @Override
                    public void onFailure(Throwable error, String msg) {
                        ((PourContract.PourView) view).showMessage(msg);
                    }

                    @Override
                    public void onFinish() {
                        ((PourContract.PourView) view).hideLoading();
                    }

                    @Override
                    public void onSuccess(PublishPourDetailsBean result, String msg) {
                        callback.onResult(result);
                    }
                });
    }

    /**
     * friendId is sent as mentorId and the int argument as source; success shows a fixed toast and
     * failure shows the server message.
     */
    @Override
    public void submitPour(String friendId, int mentorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mentorId", friendId);
        params.put("source", mentorId);
        ApiServices.getApi()
                .subscribeMentor(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFailure(Throwable error, String msg) {
                        ((PourContract.PourView) view).showMessage(msg);
                    }

                    @Override
                    public void onFinish() {
                        ((PourContract.PourView) view).hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        ((PourContract.PourView) view).showToast("您已成功喊TA上线");
                    }
                });
    }

    /**
     * Fetches the talk-to-mentor config with the int argument sent as hasRecord; this endpoint
     * takes its token only inside the map.
     */
    @Override
    public void loadPourList(long userId, int mentorId) {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("token", App.token);
        parmas.put("userId", userId);
        parmas.put("hasRecord", mentorId);
        ApiServices.getApi()
                .talkToMentor(parmas)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<UserTalkToMentorConfig>(view) {
                    @Override
                    public void onFinish() {
                        // Returns early when the view is already gone, so hiding loading cannot
                        // reach a null view.
                        if (view == null) return;
                        ((PourContract.PourView) view).hideLoading();
                    }

                    @Override
                    public void onSuccess(UserTalkToMentorConfig result, String successMsg) {
                        ((PourContract.PourView) view).onTalkConfig(result);
                        // After the view gets the config, the online flag is also posted as
                        // face_mentor_config.
                        EventBusHelper.postEvent("face_mentor_config", result.getOnline());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's own error handling runs first, then the exception's
                        // message is shown as a toast.
                        super.onError(e);
                        ((PourContract.PourView) view).showToast(e.getMessage());
                    }
                });
    }

    /**
     * Loads the consult menu for userId; an earlier call still in flight is cancelled first, so
     * only the newest response reaches the view.
     */
    @Override
    public void removePour(long userId, int mentorId) {
        // Nothing is cancelled when no request has run yet or the last one has already ended.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("userId", userId);
        ApiServices.getApi()
                .getConsultMenu(params)
                .compose(new IoMainTransformer<>()).compose(createResult())
                .subscribe(new ResponseCompatObserver<MentorServiceBean>(view) {
                    @Override
                    public void onFailure(Throwable error, String msg) {
                        ((PourContract.PourView) view).showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        ((PourContract.PourView) view).hideLoading();
                    }

                    @Override
                    public void onSuccess(MentorServiceBean result, String msg) {
                        // Posts the online flag, then writes userId onto the result so the view
                        // receives the user id together with the menu, alongside mentorId.
                        EventBusHelper.postEvent("face_mentor_config", result.getOnline());
                        result.setMentorUserId(userId);
                        ((PourContract.PourView) view).showMentorService(result, mentorId);
                    }

                    // Kept so that a repeated request cancels the previous one
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }
                });
    }

    /**
     * Starts a talk: friendId goes out as mentorId and the int argument as type; success calls
     * onTalkStart on the view.
     */
    @Override
    public void likePour(String friendId, int mentorId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mentorId", friendId);
        params.put("type", mentorId);
        ApiServices.getApi()
                .startTalk(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFailure(Throwable error, String msg) {
                        ((PourContract.PourView) view).showMessage(msg);
                    }

                    @Override
                    public void onFinish() {
                        ((PourContract.PourView) view).hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        ((PourContract.PourView) view).onTalkStart();
                    }
                });
    }

    /**
     * Checks before a pour order is created: friendId is sent as price, mentorId as mentorUserId,
     * and type is always 5. The observer is built without the view, and the result goes to
     * callback only on success.
     */
    @Override
    public void validatePour(String friendId, String mentorId, ValueCallback<ValidPourBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("price", friendId);
        params.put("mentorUserId", mentorId);
        params.put("type", 5);
        ApiServices.getApi()
                .checkBeforePourOrder(params, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<ValidPourBean>() {
                    @Override
                    public void onFailure(Throwable error, String msg) {
                        ((PourContract.PourView) view).showMessage(msg);
                    }

                    @Override
                    public void onFinish() {
                        ((PourContract.PourView) view).hideLoading();
                    }

                    @Override
                    public void onSuccess(ValidPourBean result, String msg) {
                        callback.onResult(result);
                    }
                });
    }

    /**
     * Follows userId when pour is true and unfollows otherwise; both endpoints receive the same
     * map, with userId sent as qingshuoNos.
     */
    @Override
    public void setPourPublic(long userId, boolean pour) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("qingshuoNos", userId);

        // The loading dialog appears before the endpoint is chosen, and onFinish hides it in
        // either branch.
        view.showLoadingDialog(null);
        Observable<ResponseCompat<Object>> observable;
        if (pour) {
            observable = ApiServices.getApi().addFollow(params, App.token, App.headToken);
        } else {
            observable = ApiServices.getApi().cancelFollow(params, App.token, App.headToken);
        }

        observable.compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        ((PourContract.PourView) view).hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String msg) {
                        // pour picks the toast text, so the message matches the request that was
                        // actually sent.
                        if (pour) {
                            ((PourContract.PourView) view).showToast("关注成功");
                        } else {
                            ((PourContract.PourView) view).showToast("已取消关注");
                        }

                        // Posts user_follow_switch with userId and the new follow state, the same
                        // event GroupMembersPresenter.loadGroup posts after a follow.
                        UserFollowSwitch follow = new UserFollowSwitch();
                        follow.setUserId(userId);
                        follow.setFollow(pour);

                        EventBusHelper.postEvent("user_follow_switch", follow);
                    }
                });
    }
}
