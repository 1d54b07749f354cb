/*
 * Starts entry into a live "heart" room. joinRoom checks login, refuses to switch while a
 * different room is held by LiveRoomManager, and asks for microphone permission. It then calls
 * enterLiveHouse, which fetches the room's status from the server and either opens the live
 * activity or shows an ended-room dialog leading back to the room list. requestRecordPermission
 * runs the same permission-dialog flow on its own and reports the outcome through a callback.
 * Every method is static, and no state is kept between calls.
 */
package app.heart.room;

import android.Manifest;
import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quanevan.meditation.App;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.heart.activity.HeartMainActivity;
import com.quanevan.meditation.module.heart.activity.HeartPourLiveHouseActivity;
import com.quanevan.meditation.module.heart.bean.HeartPourBean;
import com.quanevan.meditation.module.heart.bean.LiveHouseInfoBean;
import com.quanevan.meditation.module.heart.dialog.HeartSingleDialog;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.ui.dialog.PermissionRequireDialog;

import app.api.ApiService;
import app.api.ApiServices;
import app.base.ValueCallback;
import app.event.EventBusHelper;
import app.evlaza.room.LiveRoomManager;
import app.permission.PermissionRequester;
import app.ui.toast.ToastManager;
import app.util.ActivityUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The lint suppression covers the RxJava subscriptions whose Disposable results are not kept.
 */
@SuppressLint("CheckResult")
public class HeartRoomJoiner {

    /**
     * 查询房间状态，进入直播间
     */
    public static void enterLiveHouse(final FragmentActivity activity, HeartPourBean bean) {
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .build();
        // A fresh OkHttp client with a 10-second connect timeout and a new Retrofit instance are
        // built on each call, rather than shared.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiServices.baseUrl("https://api.sample-app.example/"))
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        // The room detail request needs only the room id, taken from the bean's id.
        params.put("roomId", bean.getId());
        // The request runs asynchronously; the activity captured here is used later in the
        // callback to start screens and show dialogs.
        apiService.getHeartRoomDetail(params, App.token, App.headToken).enqueue(new Callback<ResponseCompat<LiveHouseInfoBean>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCompat<LiveHouseInfoBean>> call, @NonNull Response<ResponseCompat<LiveHouseInfoBean>> response) {
                // When the body or its data is null, nothing happens: no navigation, no dialog and
                // no toast.
                if (response.body() != null && response.body().getData() != null) {
                    // Only status 2 opens the live room; every other status is handled as an ended
                    // room.
                    if (response.body().getData().getStatus() == 2) {
                        //进入心窝直播间
                        HeartPourLiveHouseActivity.start(activity, bean);
                        // Posted after starting the live activity so that screens subscribed to
                        // this event can close themselves.
                        EventBusHelper.postEmptyEvent("heart_end_finish");
                    } else {
                        //弹出提示弹窗，确认后跳转到心窝列表
                        EventBusHelper.postEmptyEvent("heart_room_status_modify");
                        // Before this dialog, "heart_room_status_modify" is posted so that
                        // subscribers can refresh the room's state.
                        HeartSingleDialog singleDialog = new HeartSingleDialog(activity, "真不巧，这个心窝已经结束了\n" +
                                "下次请早~", "看看别的心窝");
                        singleDialog.setListener(new HeartSingleDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // On confirm, the dialog opens the room list, dismisses itself and
                                // posts the same close event as a successful entry.
                                ActivityUtils.openActivityRight(activity, HeartMainActivity.class, true);
                                singleDialog.dismiss();
                                EventBusHelper.postEmptyEvent("heart_end_finish");
                            }
                        });
                        singleDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCompat<LiveHouseInfoBean>> call, @NonNull Throwable t) {
                // Network or parsing failures end with a toast only; the caller is not notified.
                ToastManager.getInstance().show("获取心窝房间失败~");
            }
        });
    }

    /**
     * 进入直播间前进行录音权限申请
     */
    @SuppressLint("CheckResult")
    public static void requestRecordPermission(final FragmentActivity activity, final ValueCallback<Boolean> callback) {
        // This method requests microphone and audio-settings permissions together, and the stream
        // emits true only if all are granted.
        PermissionRequester
                .with(activity)
                .requestAll(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (!aBoolean) {
                            // The callback gets false before the explanation dialog appears, so
                            // the caller does not wait on the dialog.
                            callback.onResult(false);
                            // The dialog cannot be dismissed by back press or an outside touch, so
                            // the user must pick one of its two actions.
                            PermissionRequireDialog permissionRequireDialog = new PermissionRequireDialog(activity, "权限申请", "在设置-应用-冥想睡眠-权限中开启麦克风，以正常使用语音、直播功能");
                            permissionRequireDialog.setCancelable(false);
                            permissionRequireDialog.setCanceledOnTouchOutside(false);
                            permissionRequireDialog.setListener(new PermissionRequireDialog.PermissionActionListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirm only closes the dialog, while the cancel action
                                    // opens the app's system settings page.
                                    permissionRequireDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    permissionRequireDialog.dismiss();
                                    ActivityUtils.openAppSettings();
                                }
                            });
                            permissionRequireDialog.show();
                        } else {
                            callback.onResult(true);
                        }
                    }
                });
    }

    /**
     * 检查登录和权限，并进入直播房间
     */
    public static void joinRoom(final FragmentActivity activity, final HeartPourBean bean) {
        // 登录校验
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginPage(activity);
            return;
        }
        // A non-empty current room id that differs from this bean's id blocks entry; re-entering
        // the same room is allowed.
        if (!LiveRoomManager.getRoomId().equals("") && !LiveRoomManager.getRoomId().equals(String.valueOf(bean.getId()))) {
            ToastManager.getInstance().show("请先退出当前房间后，再进入新的房间~");
            return;
        }
        // Only the microphone permission is requested here, unlike requestRecordPermission, and
        // denial shows the same settings dialog.
        PermissionRequester
                .with(activity)
                .requestAll(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (!aBoolean) {
                            PermissionRequireDialog permissionRequireDialog = new PermissionRequireDialog(activity, "权限申请", "在设置-应用-冥想睡眠-权限中开启麦克风，以正常使用语音、直播功能");
                            permissionRequireDialog.setCancelable(false);
                            permissionRequireDialog.setCanceledOnTouchOutside(false);
                            permissionRequireDialog.setListener(new PermissionRequireDialog.PermissionActionListener() {
                                @Override
                                public void onConfirm() {
                                    permissionRequireDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    permissionRequireDialog.dismiss();
                                    ActivityUtils.openAppSettings();
                                }
                            });
                            permissionRequireDialog.show();
                        } else {
                            // The room status is checked only after permission is granted, so a
                            // denied request never reaches the server.
                            enterLiveHouse(activity, bean);
                        }
                    }
                });
    }
}
