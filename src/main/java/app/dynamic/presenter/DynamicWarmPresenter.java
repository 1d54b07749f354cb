/*
 * Pages the warmed-post list from the general API and switches a post's warm state. refresh and
 * loadMore share the inherited page counter: a success advances it and a failure leaves it
 * unchanged. setWarm follows the same steps as DynamicListPresenter: a MarkStore guard per id, a
 * "switch_dynamic_warm" event, then like or unlike on the main API.
 */
package app.dynamic.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.api.ResponseObserver;
import app.chat.message.MarkStore;
import app.dynamic.contract.DynamicWarmContract;
import app.event.EventBusHelper;
import app.event.model.PlaybackState;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicWarmPresenter extends DynamicWarmContract.Presenter {
    @Override
    public void refresh() {
        this.page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        // This list pages with a "pageNumber" key and sends no page size.
        map.put("pageNumber", page);
        ApiServices.getApi().getWarmDynamicList(map)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<List<DynamicItemBean>>() {
                    @Override
                    public void onFailure(Throwable e, String s) {
                        view.showMessage(s);
                        view.showRefreshError(e);
                    }

                    @Override
                    public void onSuccess(List<DynamicItemBean> data, String message) {
                        // Here refresh replaces the list through showRefreshData, while loadMore
                        // appends the next page.
                        page++;
                        // After a successful refresh page is 2, so the first loadMore fetches page
                        // 2.
                        view.showRefreshData(data);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void loadMore() {
        // Ends any refresh indicator before loading the next page.
        view.finishRefresh();
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("pageNumber", page);
        ApiServices.getApi().getWarmDynamicList(map)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<List<DynamicItemBean>>() {
                    @Override
                    public void onFailure(Throwable e, String s) {
                        view.showMessage(s);
                        view.showLoadError(e);
                    }

                    @Override
                    public void onSuccess(List<DynamicItemBean> data, String message) {
                        // On failure page stays put, so the next loadMore retries the same page.
                        page++;
                        view.showMoreData(data);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void setWarm(long id, boolean toWarm) {
        // Narrows the id by parsing its decimal text, so an id outside int range throws
        // NumberFormatException.
        int finalId = Integer.parseInt(id + "");
        // A call for an id that still has a request outstanding returns without posting an event
        // or sending a request.
        if (MarkStore.getInstance().isMarked(finalId)) {
            return;
        }
        MarkStore.getInstance().mark(finalId);
        PlaybackState state = new PlaybackState();
        state.setMode(finalId);
        state.setPaused(toWarm);
        // Listeners get the id and the requested state through the PlaybackState fields before the
        // server replies.
        EventBusHelper.postEvent("switch_dynamic_warm", state);
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("dynamicId", finalId);
        (toWarm ? ApiServices.getMainApi().likeDynamic(map, App.token, App.headToken)
                : ApiServices.getMainApi().unlikeDynamic(map, App.token, App.headToken))
                .compose(new IoMainTransformer<>())
                .subscribe(new ResponseCompatObserver<Object>() {

                    @Override
                    public void onFinish() {
                        // Clears the per-id guard so a later switch for this post can go through.
                        MarkStore.getInstance().unmark(finalId);
                    }

                    @Override
                    public void onSuccess(Object data, String message) {

                    }
                });
    }
}
