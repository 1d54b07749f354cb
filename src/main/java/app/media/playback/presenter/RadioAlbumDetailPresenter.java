/*
 * Loads a radio program's detail, caches it and toggles the user's subscription to it.
 * loadDetail() clears the cache, fetches page 1 of the detail and stores the bean on success;
 * getAlbum() returns that cache, which is null until a load succeeds. setFollow() requires a login
 * and sends the subscribe or unsubscribe flag. After success it patches the cached bean's
 * subscribed state and subscriber count to match without reloading, then broadcasts the new state
 * under radio_album_subscription_switch.
 */
package app.media.playback.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.media.bean.RadioAlbumDetailBean;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.api.ApiServices;
import app.api.ResponseObserver;
import app.event.EventBusHelper;
import app.event.model.ProgressState;
import app.media.contract.RadioAlbumContract;
import app.rxbinding.IoMainTransformer;
import app.util.EmptyUtils;

import java.util.HashMap;
import java.util.Map;

public class RadioAlbumDetailPresenter extends RadioAlbumContract.Presenter {

    /**
     * Last successfully loaded detail; null before the first success and while a reload is
     * pending.
     */
    private RadioAlbumDetailBean album;

    @Override
    public void loadDetail(final int programId) {
        // Cleared first so callers never see the previous program's detail while this request is
        // pending or after it fails.
        album = null;
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        // The token is sent only when present, so a logged-out user still makes the request.
        if(!EmptyUtils.isNullOrEmpty(App.token)) {
            params.put("token", App.token);
        }
        params.put("programId", programId);
        params.put("pageNumber", 1);
        ApiServices.getMediaApi().getProgramDetail(params).compose(new IoMainTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<RadioAlbumDetailBean>(view) {

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(RadioAlbumDetailBean bean, String message) {
                        album = bean;
                        view.showDetail(bean);
                    }
                });
    }

    @Override
    public void setFollow(final int programId, final boolean follow) {
        // Logged-out users are sent to login and no request is made.
        if(!App.isLoggedIn()) {
            LoginActivity.startLoginFromHolder(view);
            return;
        }

        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        // Flag 0 subscribes and 1 unsubscribes; the success toast follows the same mapping.
        params.put("flag", follow ? 0 : 1);
        params.put("programId", programId);
        ApiServices.getMediaApi().setProgramSubscribe(params).compose(new IoMainTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<Object>(view) {

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        view.showToast(follow ? "订阅成功" : "取消订阅成功");
                        view.showFollow(follow);
                        // The album is updated only when loadDetail has already succeeded.
                        if(album != null) {
                            album.setHasSubscribed( follow ? 1 : 0);
                            // Keeps the cached count in step: 10 subscribers becomes 11 on follow
                            // and 9 on unfollow.
                            album.setTotalSubscribeCount( follow ? album.getTotalSubscribeCount()+1 : album.getTotalSubscribeCount()-1 );
                        }

                        // Index carries the program id and active carries the new state, the same
                        // shape RadioSubscriptionPresenter posts on this key.
                        ProgressState state = new ProgressState();
                        state.setIndex(programId);
                        state.setActive(follow);
                        EventBusHelper.postEvent("radio_album_subscription_switch", state);
                    }
                });
    }

    public RadioAlbumDetailBean getAlbum() {
        return album;
    }
}
