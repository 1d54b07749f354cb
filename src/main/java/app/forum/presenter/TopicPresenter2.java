/*
 * Toggles a topic subscription through the media API: it shows a loading dialog, sends the
 * request, shows a toast and the new enabled state on success, and hides loading when the request
 * finishes.
 */
package app.forum.presenter;

import com.quanevan.meditation.App;

import app.api.ApiServices;
import app.api.ResponseObserver;
import app.forum.contract.ToggleContract.TogglePresenter;
import app.forum.contract.ToggleContract.ToggleView;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

public class TopicPresenter2 extends TogglePresenter {

    @Override
    public void updateStatus(boolean active, int id) {
        view.showLoadingDialog(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        // The flag is inverted from active: active true sends 0 and false sends 1.
        params.put("flag", !active ? 1 : 0);
        params.put("topicId", id);
        ApiServices.getMediaApi()
                .subscribeTopic(params)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseObserver<Object>(view) {
                    // The view gets showEnabled(active), so it shows the value passed in, and the
                    // toast is picked from two messages by that same value.
                    @Override
                    public void onSuccess(Object value, String message) {
                        ((ToggleView) view).showToast(active ? "订阅成功" : "取消订阅成功");
                        ((ToggleView) view).showEnabled(active);
                    }

                    @Override
                    public void onFinish() {
                        ((ToggleView) view).hideLoading();
                    }
                });
    }
}
