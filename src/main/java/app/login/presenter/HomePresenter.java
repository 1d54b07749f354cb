/*
 * Serves the main page. On attach it binds TPLayerService and registers a listener whose status
 * changes are posted to the main thread and shown in the play float. detach undoes this in reverse
 * before the base detach: it unregisters the listener, unbinds, and drops pending posts, so the
 * view is still attached during these steps. The other methods fetch the user profile, the latest
 * version and the unread counts, reporting through the view or a callback.
 */
package app.login.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.SystemVersionBean;
import com.quanevan.meditation.module.media.aidl.PlayRecord;
import com.quanevan.meditation.module.media.aidl.PlayStatus;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.module.media.play.TPLayerService;
import com.quanevan.meditation.module.mine.bean.UserInfoBean;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.MvpPresenter;
import app.base.ValueCallback;
import app.chat.message.UnreadPrefs;
import app.database.DatabaseManager;
import app.event.EventBusHelper;
import app.login.view.MainView;
import app.rxbinding.IoMainTransformer;
import app.util.AppUtils;
import media.aidl.PlayListener;
import media.aidl.Player;

import java.util.HashMap;

/**
 * 主页面 Presenter：用户资料、版本检查、未读数，以及底部播放浮窗所连的播放服务
 */
public class HomePresenter extends MvpPresenter<MainView.Callback> {

    /**
     * Main-looper handler that receives the status callbacks arriving on binder threads; detach
     * clears its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Parses the JSON stored in a play record's title.
     */
    private final Gson gson = new Gson();
    /**
     * Proxy for the bound service: null until onServiceConnected, and null again after a
     * disconnect or detach. getService exposes it.
     */
    private Player service;
    /**
     * Result of bindService; detach unbinds only when it is true, since only a successful bind
     * needs unbinding.
     */
    private boolean bound;

    private final PlayListener.Stub playListener = new PlayListener.Stub() {
        // Mode changes are ignored here; the mode shown comes from PlayStatus in showPlayStatus.
        @Override
        public void onPlayModeChanged(int mode, boolean playing) {
        }

        @Override
        public void onPlayStatusChanged(final PlayStatus status) {
            // 服务回调在 binder 线程，切到主线程更新浮窗
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showPlayStatus(status);
                }
            });
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // asInterface gives null for a null binder, and in that case nothing is registered.
            service = Player.Stub.asInterface(binder);
            if (service == null) {
                return;
            }
            try {
                // The listener is registered before the status is read, so later changes also
                // arrive through playListener. The direct read shows the current state at once, on
                // the main thread where onServiceConnected runs.
                service.registerListener(playListener);
                showPlayStatus(service.getPlayStatus());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the proxy is dropped; bound stays true, so detach still unbinds.
            service = null;
        }
    };

    @Override
    public void attachView(MainView.Callback view) {
        super.attachView(view);
        Context context = view.getContext();
        // BIND_AUTO_CREATE starts the service if it is not running. The binding belongs to the
        // view's context, which detach uses again to unbind.
        bound = context.bindService(new Intent(context, TPLayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void detach() {
        // Unregistering first stops the service from calling the listener of a detached presenter.
        if (service != null) {
            try {
                service.unregisterListener(playListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            service = null;
        }
        if (bound) {
            view.getContext().unbindService(serviceConnection);
            bound = false;
        }
        // Drops status updates that were posted but have not run yet.
        handler.removeCallbacksAndMessages(null);
        // The base detach comes last because the steps above still use view.
        super.detach();
    }

    /**
     * 播放服务，未连上时为 null
     */
    public Player getService() {
        return service;
    }

    private void showPlayStatus(PlayStatus status) {
        // Returns quietly when the view is gone or the service gave no status.
        if (view == null || status == null) {
            return;
        }
        PlayRecord record = status.getCurrentRecord();
        if (record == null) {
            return;
        }
        // 播放记录的 title 存的是 MediaExtraJsonBean 的 JSON
        MediaExtraJsonBean media = gson.fromJson(record.getTitle(), MediaExtraJsonBean.class);
        // fromJson gives null for a null title; in that case the float is left as it is.
        if (media == null) {
            return;
        }
        // The float gets the play mode, the parsed media and the record's position.
        view.updatePlayFloat(status.getPlayMode(), media, record.getPosition());
    }

    /**
     * 拉取用户资料写入当前用户，并通知各页面刷新（notifyChange 由调用方传入，刷新不依赖它）
     */
    public void requestUserData(final boolean notifyChange) {
        // Logged-out users make no request.
        if (!App.isLoggedIn()) {
            return;
        }
        ApiServices.getApi().getUserInfo(new HashMap<String, Object>(), App.token, App.headToken)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data, String msg) {
                        // Without a current user there is nothing to update, and the response is
                        // dropped.
                        if (data == null || App.userInfo == null) {
                            return;
                        }
                        // Only the nickname, avatar and follow and fan counts are copied; the
                        // other fields of App.userInfo stay as they were. The user is then stored
                        // through the user DAO, and user_data_change is posted.
                        App.userInfo.setNickname(data.getNickName());
                        App.userInfo.setAvatarUrl(data.getHeadImage());
                        App.userInfo.setFollowCount(data.getAttention());
                        App.userInfo.setFansCount(data.getBeAttention());
                        DatabaseManager.getInstance().getUserDao().insertOrReplace(App.userInfo);
                        EventBusHelper.postEmptyEvent("user_data_change");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 服务端版本号大于当前版本时提示更新
     */
    public void checkVersion() {
        ApiServices.getApi().getLatestVersion(new HashMap<String, Object>())
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new ResponseCompatObserver<SystemVersionBean>() {
                    @Override
                    public void onSuccess(SystemVersionBean bean, String msg) {
                        // For example, a server code of 120 against an installed 118 reports the
                        // new version, while equal codes report nothing. The null check covers a
                        // response that arrives after detach.
                        if (bean != null && bean.getCode() > AppUtils.getVersionCode() && view != null) {
                            view.onSystemVersion(bean);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 未读数：first 为会话未读加订单、系统通知未读，second 为动态红点
     */
    public void queryUnreadCount(final ValueCallback<Pair<Integer, Boolean>> callback) {
        if (!App.isLoggedIn()) {
            // When logged out, the callback answers at once with zero and no dot, without asking
            // IM.
            callback.onResult(new Pair<>(0, false));
            return;
        }
        // Read before the IM query, so the success and error paths report the same local counts.
        final int noticeCount = UnreadPrefs.getOrderUnreadCount() + UnreadPrefs.getPlatformSystemUnreadCount();
        final boolean dynamicPoint = UnreadPrefs.isDynamicPointShow();
        // Starts at sequence 0 and asks for up to 100 conversations, so only that first page of
        // conversations is summed.
        V2TIMManager.getConversationManager().getConversationList(0L, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                // Summed in a long and then cast to int. For example, 2 local notices plus
                // conversations with 3 and 5 unread give 10.
                long count = noticeCount;
                for (V2TIMConversation conversation : result.getConversationList()) {
                    count += conversation.getUnreadCount();
                }
                callback.onResult(new Pair<>((int) count, dynamicPoint));
            }

            @Override
            public void onError(int code, String desc) {
                // On an IM error the callback still answers, with only the order and system
                // counts.
                callback.onResult(new Pair<>(noticeCount, dynamicPoint));
            }
        });
    }
}
