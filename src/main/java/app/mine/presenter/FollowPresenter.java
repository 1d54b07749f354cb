/*
 * Drives the list of users being followed, together with an unfollow action. refresh resets page
 * to 1, reports the total follow count and replaces the list. loadMore requests the stored page
 * and appends its records. Both list calls advance page only on success. unfollowUser cancels one
 * follow under a loading dialog and reports the user id back to the view.
 */
package app.mine.presenter;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.contract.FollowListContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.mine.bean.MineFollowListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Same paging scheme as the fans list: loadMore appends the next page, refresh reloads from page
 * 1.
 */
public class FollowPresenter extends FollowListContract.FollowListPresenter {

    @Override
    public void loadMore() {
        Map<String, Object> map = new HashMap<>();
        // page holds the next page after the last success; for example, it is 2 after a refresh
        // that loaded page 1.
        map.put("thisPage", page);
        map.put("token", App.token);
        ApiServices.getApi().getMyFollowList(map, App.token, App.headToken)
                .compose(new ThreadSwitchTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineFollowListBean>(view) {
                    @Override
                    public void onFinish() {
                        //nothing to do
                    }

                    @Override
                    public void onSuccess(MineFollowListBean data, String message) {
                        page++;
                        view.showMoreData(data.getRecords());
                    }
                });
    }

    @Override
    public void refresh() {
        // Shows the refresh indicator before the request is sent; showRefreshData or
        // showRefreshError stops it.
        view.finishRefresh();

        // Resetting page before building the map makes the request start from page 1, whatever
        // loadMore had reached.
        page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("thisPage", page);
        map.put("token", App.token);
        ApiServices.getApi().getMyFollowList(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<MineFollowListBean>(view) {
                    @Override
                    public void onFinish() {
                        //nothing to do
                    }

                    @Override
                    public void onSuccess(MineFollowListBean data, String message) {
                        // Moves past the reloaded page so that a following loadMore asks for page
                        // 2.
                        page++;
                        // The reported count is the response's total, not the number of records on
                        // this page.
                        view.onFollowCountUpdated(data.getTotal());
                        view.showRefreshData(data.getRecords());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        super.onFailure(e, message);
                        view.showRefreshError(e);
                    }
                });
    }

    @Override
    public void unfollowUser(final long userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        // The user id is sent under the key qingshuoNos.
        map.put("qingshuoNos", userId);
        // The dialog is shown after the map is built and before the request starts; onFinish hides
        // it.
        view.showLoadingDialog(null);
        ApiServices.getApi().cancelFollow(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // Only the id is passed back; page and the list state held here are left
                        // as they are.
                        view.onUnfollowed(userId);
                    }
                });
    }
}
