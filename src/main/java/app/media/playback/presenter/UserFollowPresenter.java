/*
 * Follows or unfollows a user for the view. After a login check it sends the user id to addFollow
 * or cancelFollow, depending on the flag, and shows a loading dialog until the call ends. On
 * success it shows a toast and posts a UserFollowSwitch under user_follow_switch so other screens
 * can update. The logic matches RadioSearchPresenter.setFollowed().
 */
package app.media.playback.presenter;

import com.quanevan.meditation.App;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.event.EventBusHelper;
import app.event.model.UserFollowSwitch;
import app.media.contract.FollowStateContract;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class UserFollowPresenter extends FollowStateContract.Presenter {

    @Override
    public void setFollowed(final long userId, final boolean follow) {
        // Logged-out users are sent to login and nothing is sent.
        if(!App.isLoggedIn()) {
            LoginActivity.startLoginFromHolder(view);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("qingshuoNos", userId);
        // Shown before the request and hidden in onFinish.
        view.showLoadingDialog(null);
        (follow ? ApiServices.getMainApi().addFollow(params, App.token, App.headToken) : ApiServices.getMainApi().cancelFollow(params, App.token, App.headToken))
                .compose(new IoMainTransformer<>()).compose(createResult())
                .subscribe(new ResponseCompatObserver<Object>(view) {

                    @Override
                    public void onFinish() {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object result, String message) {
                        if(follow) {
                            view.showToast("关注成功");
                        } else {
                            view.showToast("已取消关注");
                        }
                        // Carries the user id and the new state; listeners on this key decide how
                        // to refresh.
                        UserFollowSwitch switchObj = new UserFollowSwitch();
                        switchObj.setUserId(userId);
                        switchObj.setFollow(follow);
                        EventBusHelper.postEvent("user_follow_switch", switchObj);
                    }
                });
    }
}
