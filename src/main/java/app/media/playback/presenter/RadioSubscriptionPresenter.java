/*
 * Pages through the user's subscribed radio albums and lets the user unsubscribe from one.
 * refresh() fetches the page held in the shared counter and appends, and loadMore() resets to page
 * 1 and replaces. Each takes the list out of the response bean and advances the counter only on
 * success. loadAlbum() calls the subscribe endpoint RadioAlbumDetailPresenter uses, with flag 1,
 * its unsubscribe value. It then broadcasts an inactive ProgressState for the album under
 * radio_album_subscription_switch.
 */
package app.media.playback.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.media.bean.SubscriptionRadioAlbumBean;

import app.api.ApiServices;
import app.api.ResponseObserver;
import app.event.EventBusHelper;
import app.event.model.ProgressState;
import app.media.contract.SubscriptionAlbumContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;

import java.util.HashMap;
import java.util.Map;

public class RadioSubscriptionPresenter extends SubscriptionAlbumContract.Presenter {

    @Override
    public void refresh() {
        // Only ends the refresh indicator; paging shows no loading dialog.
        view.finishRefresh();
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("pageNumber", page);
        ApiServices.getMediaApi().getSubscribedRadioAlbums(params).compose(new
                ThreadSwitchTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<SubscriptionRadioAlbumBean>() {

                    @Override
                    public void onFailure(Throwable error, String reason) {
                        view.showRefreshError(error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(SubscriptionRadioAlbumBean albumBean, String message) {
                        page++;
                        // The list is taken out of the wrapper bean; a failed page leaves the
                        // counter unchanged, so that page is retried.
                        view.showMoreData(albumBean.getList());
                    }
                });
    }

    @Override
    public void loadMore() {
        view.finishRefresh();
        // After a successful restart at 1, the next refresh() requests page 2.
        page = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("pageNumber", page);
        ApiServices.getMediaApi().getSubscribedRadioAlbums(params).compose(new
                ThreadSwitchTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<SubscriptionRadioAlbumBean>() {

                    @Override
                    public void onFailure(Throwable error, String reason) {
                        view.showLoadError(error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(SubscriptionRadioAlbumBean albumBean, String message) {
                        page++;
                        // Replaces the whole list with the first page.
                        view.showRefreshData(albumBean.getList());
                    }
                });
    }

    @Override
    public void loadAlbum(final SubscriptionRadioAlbumBean.Item albumBean) {
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        // Flag 1 unsubscribes, matching setFollow(programId, false) in RadioAlbumDetailPresenter.
        params.put("flag", 1);
        params.put("programId", albumBean.getId());
        ApiServices.getMediaApi().setProgramSubscribe(params).compose(new IoMainTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<Object>(view) {

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        view.showToast("取消订阅成功");
                        // Index is the album id and active is false, so listeners treat it like an
                        // unfollow from the detail screen.
                        ProgressState state = new ProgressState();
                        state.setIndex(albumBean.getId());
                        state.setActive(false);
                        EventBusHelper.postEvent("radio_album_subscription_switch", state);
                    }
                });
    }
}
