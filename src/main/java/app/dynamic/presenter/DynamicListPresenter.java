/*
 * Pages the post feed from the main API, deletes posts and switches a post's warm state. refresh
 * and loadMore share the inherited page counter: each success advances it and a failure leaves it
 * unchanged. A delete success is broadcast as a "remove_dynamic" event. setWarm blocks repeat
 * requests for the same id through MarkStore and broadcasts the new state before calling like or
 * unlike.
 */
package app.dynamic.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.dynamic.bean.DynamicBaseBean;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.chat.message.MarkStore;
import app.dynamic.contract.DynamicListContract2;
import app.event.EventBusHelper;
import app.event.model.PlaybackState;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class DynamicListPresenter extends DynamicListContract2.Presenter {
    @Override
    public void refresh() {
        // Resets paging before the request, so a successful refresh leaves page at 2 for the next
        // loadMore.
        page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("thisPage", page);
        // Both refresh and loadMore request 15 posts per page with the same label and isMentor
        // filters.
        map.put("limit", 15);
        map.put("label", 3);
        map.put("isMentor", false);
        ApiServices.getMainApi().getDynamicList(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<DynamicBaseBean>() {
                    @Override
                    public void onFailure(Throwable e, String s) {
                        view.showMessage(s);
                        view.showRefreshError(e);
                    }

                    @Override
                    public void onSuccess(DynamicBaseBean data, String s) {
                        // Refresh replaces the list from page 1 and loadMore appends the next
                        // page.
                        page++;
                        view.showRefreshData(data.getRecords());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void loadMore() {
        // Ends any refresh indicator first, then requests the page that the last success advanced
        // to.
        view.finishRefresh();
        Map<String, Object> map = new HashMap<>();
        // Unlike refresh, this map has no "token" entry; the token is still passed as a call
        // argument.
        map.put("thisPage", page);
        map.put("limit", 15);
        map.put("label", 3);
        map.put("isMentor", false);
        ApiServices.getMainApi().getDynamicList(map, App.token, App.headToken).compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<DynamicBaseBean>() {
                    @Override
                    public void onFailure(Throwable e, String s) {
                        view.showMessage(s);
                        view.showLoadError(e);
                    }

                    @Override
                    public void onSuccess(DynamicBaseBean data, String s) {
                        // On failure page stays put, so the next loadMore asks for the same page
                        // again.
                        page++;
                        view.showMoreData(data.getRecords());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    public void deleteDynamic(long id) {
        // Paired with hideLoading in onFinish.
        view.showLoadingDialog(null);
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("dynamicId", id);
        ApiServices.getMainApi().deleteDynamic(map, App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {
                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {

                        // Other screens learn of the deletion through the event bus, keyed by this
                        // name, with the post id as payload.
                        EventBusHelper.postEvent("remove_dynamic", id);
                    }
                });
    }

    @Override
    public void setWarm(long id, boolean toWarm) {
        // Narrows the id by parsing its decimal text, so an id outside int range throws
        // NumberFormatException.
        int finalId = Integer.parseInt(id + "");
        // While a request for this id is outstanding, further calls return at once, so repeated
        // taps send one request.
        if (MarkStore.getInstance().isMarked(finalId)) {
            return;
        }
        MarkStore.getInstance().mark(finalId);
        // PlaybackState only carries the payload here: mode holds the post id and paused holds the
        // requested warm state.
        PlaybackState state = new PlaybackState();
        state.setMode(finalId);
        state.setPaused(toWarm);
        // Posted before the request is sent, so listeners update at once.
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
                        // Clears the mark so the next switch for this id is accepted.
                        MarkStore.getInstance().unmark(finalId);
                    }

                    @Override
                    public void onSuccess(Object data, String message) {

                    }
                });
    }
}
