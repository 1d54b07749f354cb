/*
 * Follows or unfollows one user, shows a toast for the result and broadcasts a UserFollowSwitch
 * event.
 */
package app.media.playback.presenter;

import com.quanevan.meditation.App;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.event.EventBusHelper;
import app.event.model.UserFollowSwitch;
import app.media.contract.FollowContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class FollowUserPresenter extends FollowContract.Presenter {

    @Override
    public void setFollowed(long userId,boolean follow){
        Map<String ,Object> map = new HashMap<>();
        map.put("token",App.token);
        // The user id is sent under the key "qingshuoNos".
        map.put("qingshuoNos",userId);
        // The dialog is closed in onFinish, so it is hidden whether the request succeeds or fails.
        view.showLoadingDialog(null);
        (follow ?
                ApiServices.getApi().addFollow(map,App.token,App.headToken):
                ApiServices.getApi().cancelFollow(map,App.token,App.headToken))
                .compose(new IoMainTransformer<>()).compose(createResult())
        .subscribe(new ResponseCompatObserver<Object>(view) {
            @Override
            public void onSuccess(Object result, String responseJson) {
                if (follow) {
                    view.showToast("关注成功");
                }else {
                    view.showToast("已取消关注");
                }
                // The event is posted only on success, carrying the user id and the new follow
                // state so that listeners can update.
                UserFollowSwitch switchEvent = new UserFollowSwitch();
                switchEvent.setUserId(userId);
                switchEvent.setFollow(follow);
                EventBusHelper.postEvent("user_follow_switch",switchEvent);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
