/*
 * Fetches the signed-in user's profile and a paged list of posts filtered by label and mentor
 * flag, and likes, unlikes or deletes a post, passing each result to the view or to a callback.
 * Every request runs off the main thread, goes through createResult and reports on the main thread
 * through a ResponseCompatObserver bound to the view. setDynamicType must come before loadDynamics
 * so the filter fields are set. refreshDynamics restarts paging at 1, and each successful page
 * moves page one past the page it asked for.
 */
package app.mine.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.dynamic.bean.DynamicBaseBean;
import com.quanevan.meditation.module.mine.bean.UserInfoBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.contract.UserInfoContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's profile and own posts; page is the next page of posts to request.
 */
public class UserInfoPresenter2 extends UserInfoContract.UserInfoPresenter {
    /**
     * Advanced only on success, so after a failed load the next loadDynamics asks for the same
     * page again.
     */
    private int page = 1;
    private int label;
    private boolean isMentor;

    @Override
    public void setDynamicType(int label, boolean isMentor) {
        this.label = label;
        this.isMentor = isMentor;
    }

    @Override
    public void loadUserInfo() {
        // The parameter map is empty; the user is identified only by App.token and App.headToken.
        ApiServices.getApi().getUserInfo(new HashMap<String, Object>(), App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<UserInfoBean>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(UserInfoBean data, String message) {
                        view.showUserInfo(data);
                    }
                });
    }

    @Override
    public void refreshDynamics() {
        page = 1;
        loadDynamics();
    }

    @Override
    public void loadDynamics() {
        // Captures the page this request asks for, so the reply is handled against it even if
        // refreshDynamics resets page in the meantime. For example, requested 2 succeeding sets
        // page to 3 and appends the records.
        final int requested = page;
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", requested);
        // Ten posts per page.
        map.put("limit", 10);
        map.put("label", label);
        map.put("isMentor", isMentor);
        ApiServices.getApi().getDynamicList(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<DynamicBaseBean>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(DynamicBaseBean data, String message) {
                        page = requested + 1;
                        // Page 1 replaces the whole list; any later page is appended through
                        // showMoreDynamics.
                        if (requested == 1) {
                            // A null or empty first page shows the empty state, and the same
                            // records are then still passed to showDynamics.
                            if (data.getRecords() == null || data.getRecords().isEmpty()) {
                                view.showNoDynamics();
                            }
                            view.showDynamics(data.getRecords());
                        } else {
                            view.showMoreDynamics(data.getRecords());
                        }
                    }
                });
    }

    /**
     * warmed true cancels the warm and reports false; otherwise warms and reports true.
     */
    @Override
    public void toggleWarm(long dynamicId, final boolean warmed, final ValueCallback<Boolean> callback) {
        // Like and unlike send the same single-entry map; warmed alone picks the endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        (warmed ? ApiServices.getApi().unlikeDynamic(map, App.token, App.headToken)
                : ApiServices.getApi().likeDynamic(map, App.token, App.headToken))
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    // Left empty because this call shows no loading indicator to hide.
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // On failure the callback is never invoked, so the caller keeps its
                        // current state.
                        callback.onResult(!warmed);
                    }
                });
    }

    @Override
    public void deleteDynamic(long dynamicId, final ValueCallback<Boolean> callback) {
        // Blocks the screen until onFinish hides it.
        view.showLoadingDialog(null);
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("token", App.token);
        ApiServices.getApi().deleteDynamic(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // Only success reaches the callback, always with true; a failed delete
                        // gives no callback.
                        callback.onResult(true);
                    }
                });
    }
}
