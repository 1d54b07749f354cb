/*
 * Pages through the user's subscribed audio columns and lets the user drop one of them, passing
 * results to the view held by the contract's presenter base. refresh() requests the page held in
 * the shared page counter and appends the results, while loadMore() resets the counter to 1 and
 * replaces the list. Both advance the counter only on success, so it names the next page to fetch.
 * loadColumn() sends a flag-1 request for the column's topic and, on success, posts an
 * unsubscribe_audio_column event carrying the topic id.
 */
package app.media.playback.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.media.bean.SubscriptionAudioColumnBean;

import app.api.ApiServices;
import app.api.ResponseObserver;
import app.event.EventBusHelper;
import app.media.contract.SubscriptionColumnContract;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.ThreadSwitchTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioColumnSubscriptionPresenter extends SubscriptionColumnContract.Presenter {

    @Override
    public void refresh() {
        // Ends any pull-to-refresh indicator before the request; paging shows no loading dialog,
        // which is why onFinish is left empty.
        view.finishRefresh();
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        // Uses the counter without resetting it, so after a reload that fetched page 1 (counter
        // now 2) this call fetches page 2.
        params.put("pageNumber", page);
        ApiServices.getMediaApi().getSubscribedAudioColumns(params).compose(new ThreadSwitchTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<List<SubscriptionAudioColumnBean>>() {

                    @Override
                    public void onFailure(Throwable error, String reason) {
                        view.showRefreshError(error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(List<SubscriptionAudioColumnBean> beans, String message) {
                        // Advanced only on success, so a failed page is requested again with the
                        // same number next time.
                        page++;
                        // Appends to the existing list rather than replacing it.
                        view.showMoreData(beans);
                    }
                });
    }

    @Override
    public void loadMore() {
        view.finishRefresh();
        // Restarts paging from the first page and discards the position left by earlier refresh()
        // calls.
        page = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("pageNumber", page);
        ApiServices.getMediaApi().getSubscribedAudioColumns(params).compose(new ThreadSwitchTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<List<SubscriptionAudioColumnBean>>() {

                    @Override
                    public void onFailure(Throwable error, String reason) {
                        view.showLoadError(error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(List<SubscriptionAudioColumnBean> beans, String message) {
                        page++;
                        // Replaces the whole list; the counter is now 2, ready for the next
                        // append.
                        view.showRefreshData(beans);
                    }
                });
    }

    @Override
    public void loadColumn(final SubscriptionAudioColumnBean columnBean) {
        // The dialog opened here is closed in onFinish, whether the call succeeds or not.
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        // Flag 1 is sent, and the success path reports a cancelled subscription.
        params.put("flag", 1);
        params.put("topicId", columnBean.getTopicId());
        ApiServices.getMediaApi().subscribeTopic(params).compose(new IoMainTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<Object>(view) {

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        view.showToast("取消订阅成功");
                        // Views listening on this key receive the topic id and can remove or
                        // update that column.
                        EventBusHelper.postEvent("unsubscribe_audio_column", columnBean.getTopicId());
                    }
                });
    }
}
