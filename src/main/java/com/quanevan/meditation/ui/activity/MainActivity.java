/*
 * Hosts the app's five bottom tabs and routes everything that reaches the top-level screen:
 * incoming IM messages, push tokens, login events, version checks and the two floating play bars.
 * initData builds a FragmentSwitcher whose page order matches the btnGroup order, then registers
 * the IM message listener, queries the unread count and starts push registration and the
 * permission check. Tab changes arrive from clicks, from onNewIntent extras and from "main_pager"
 * events, and all go through selectTab, which gates tabs 2 and 3 behind login. Playback controls
 * delegate to the presenter's remote service, and event-bus tags in onEventReceived update badges,
 * tab labels and float views.
 */
package com.quanevan.meditation.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.SystemVersionBean;
import com.quanevan.meditation.module.chat.fragment.ChatMessageFragment;
import com.quanevan.meditation.module.course.activity.CoursePlayActivity;
import com.quanevan.meditation.module.course.bean.CourseInfoBean;
import com.quanevan.meditation.module.index.dialog.MessageAlertDialog;
import com.quanevan.meditation.module.index.fragment.IndexFragment2;
import com.quanevan.meditation.module.media.activity.MediaPlayActivity;
import com.quanevan.meditation.module.media.aidl.PlayRecord;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.module.index.fragment.IndexBaseFragment;
import com.quanevan.meditation.module.meditation.bean.MeditationItem;
import com.quanevan.meditation.module.meditation.view.MeditationFloatView;
import com.quanevan.meditation.module.mine.fragment.MineFragment;
import com.quanevan.meditation.module.pour.activity.PublishPourFragment;
import com.quanevan.meditation.receiver.OPPOPushImpl;
import com.quanevan.meditation.ui.dialog.PermissionRequireDialog;
import com.quanevan.meditation.ui.dialog.UpdateDialog;
import com.quanevan.meditation.view.MainPlayFloatView;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.vivo.push.PushClient;

import audio.album.AlbumCache;
import app.chat.im.AgoraInviteHandler;
import app.chat.im.ChatRoomMessageHandler;
import app.database.DatabaseManager;
import app.event.Event;
import app.event.EventBusHelper;
import app.event.model.MediaItem;
import app.event.model.UserFollowSwitch;
import app.login.presenter.HomePresenter;
import app.login.view.MainView;
import app.push.PushManager;
import app.permission.Permission;
import app.permission.PermissionRequester;
import app.ui.toast.ToastManager;
import app.util.ActivityUtils;
import app.util.AppContextHolder;
import app.util.FragmentSwitcher;
import app.util.ImNotifier;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.util.StatusBarUtils2;
import app.util.StringUtils2;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 主页面
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends MVPActivity<HomePresenter> implements MainView.Callback, MainPlayFloatView.MainPlayFloatListener {

    private static final String TAG = "MainActivity";
    // 重置位置
    public static final String EXTRA_RESET_SELF = "reset_self";

    /**
     * Created lazily on the first denied permission result and reused after that, so repeated
     * denials never stack a second dialog.
     */
    public PermissionRequireDialog permissionDialog;
    /**
     * Order matters: index i here must match page i of the FragmentSwitcher, because selectTab
     * marks btnGroup[i] selected and shows page i with the same index.
     */
    @BindViews({R.id.btn_index, R.id.btn_discover, R.id.btn_live, R.id.btn_message, R.id.btn_mine})
    public ViewGroup[] btnGroup;
    @BindView(R.id.view_msg_indicator)
    public View viewMsgIndicator;
    @BindView(R.id.play_float_view)
    public MainPlayFloatView playFloatView;
    @BindView(R.id.play_float_view_meditation)
    public MeditationFloatView playFloatViewMeditation;
    /**
     * Badge that shows the unread count, capped in updateMsgIndicator; viewMsgIndicator is only
     * hidden on logout.
     */
    @BindView(R.id.view_msg_indicator_number)
    public TUITextView viewTuiMsgIndicator;
    @BindView(R.id.img_home)
    public AppCompatImageView imgHome;
    @BindView(R.id.tv_home)
    public TextView tvHome;
    @BindView(R.id.img_consult)
    public AppCompatImageView imgConsult;
    @BindView(R.id.tv_consult)
    public TextView tvConsult;

    /**
     * Stays null when initData returns early to relaunch through SplashActivity, which is why
     * selectTab checks it before use.
     */
    private FragmentSwitcher fragmentSwitcher;

    /**
     * Shared by onBackPressed and refreshTabOnRepeatClick, so a tab tap and a back press within
     * 1500 ms of each other count as one double press.
     */
    private long lastClickTime;
    private UpdateDialog updateDialog;
    private JPluginPlatformInterface jPushInterface;
    /**
     * Kept so onDestroy can remove the same instance from the IM message manager; it stays null if
     * initData returned early.
     */
    private V2TIMAdvancedMsgListener msgListener;
    /**
     * True while the home tab shows its go-to-top label and icon; a tap on btn_index then posts
     * "refresh_index". Cleared by resetHomeTab when another tab is chosen.
     */
    private boolean homeAtTop = false;
    private boolean consultAtTop = false;
    /**
     * 重置咨询tab命名和icon
     */
    private void resetConsultTab() {
        // Restores the consult tab's default label and icon, undoing the go-to-top state set by
        // the "mentor_list_home_text_change" event.
        consultAtTop = false;
        tvConsult.setText("\u54a8\u8be2");
        imgConsult.setImageResource(R.drawable.selector_main_tab_discover);
    }
    /**
     * 重置首页tab命名和icon
     */
    private void resetHomeTab() {
        // Same as resetConsultTab but for the home tab, undoing "index_home_text_change".
        homeAtTop = false;
        tvHome.setText("\u9996\u9875");
        imgHome.setImageResource(R.drawable.selector_main_tab_index);
    }

    @BindView(R.id.ll_pour_container)
    public LinearLayout llPoutContainer;
    @BindView(R.id.tv_pour_status)
    public PFMTextView tvPourStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    // TAB连续点击
    private void refreshTabOnRepeatClick(final int tabId) {
        // A second call within 1500 ms posts a refresh for the tab. A call after the window only
        // records the time. Example: calls at t=5000 and t=6000 differ by 1000, so the second
        // posts "refresh_discover" and leaves lastClickTime at 5000.
        long currentTimeMillis = System.currentTimeMillis();
        if (1500L > currentTimeMillis - lastClickTime) {
            if (tabId == R.id.btn_index)
                EventBusHelper.postEmptyEvent("refresh_index");
            else if (tabId == R.id.btn_discover)
                EventBusHelper.postEmptyEvent("refresh_discover");
        } else
            lastClickTime = currentTimeMillis;
    }

    /**
     * 权限检查
     */
    @SuppressLint("CheckResult")
    private void checkStoragePermission() {
        // The two indexes of this array are compared against each result name below, and buffer(2)
        // relies on it holding exactly two entries.
        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // requestEach emits one result per permission; buffer(2) gathers both into one list so a
        // single Boolean comes out. The map yields true as soon as any granted result names one of
        // the two permissions, and false when neither is granted.
        PermissionRequester.with(this).requestEach(permissions).buffer(2).map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> permissionResults) {
                for (Permission result : permissionResults) {
                    if (!result.granted || (!result.name.equals(permissions[0]) && !result.name.equals(permissions[1])))
                        continue;
                    return true;
                }
                return false;
            }
        })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasPermission) {
                        // Shown only when the mapped result is false; a granted result ends the
                        // chain with no UI.
                        if (!hasPermission) {
                            if (permissionDialog == null)
                                permissionDialog = new PermissionRequireDialog(MainActivity.this, "\u6743\u9650\u7533\u8bf7", "\u5728\u8bbe\u7f6e-\u5e94\u7528-\u51a5\u60f3\u7761\u7720-\u6743\u9650\u4e2d\u5f00\u542f\u5b58\u50a8\u7a7a\u95f4\u3001\u901a\u8bdd\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u51a5\u60f3\u7761\u7720\u529f\u80fd");
                            // The dialog cannot be dismissed by back or outside touch, so the user
                            // must pick one of its two actions.
                            permissionDialog.setCancelable(false);
                            permissionDialog.setCanceledOnTouchOutside(false);
                            permissionDialog.setListener(new PermissionRequireDialog.PermissionActionListener() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {
                                    // Opens the system settings page for the app and closes this
                                    // activity, so the permission check runs again on the next
                                    // launch.
                                    ActivityUtils.openAppSettings();
                                    finish();
                                }
                            });
                            permissionDialog.show();
                        }
                    }
                });
    }

    private void updateMsgIndicator(Pair<Integer, ?> info) {
        // Counts of zero, below zero or null hide the badge. Any positive count shows it, and
        // counts above 99 show "99", so 150 displays as "99".
        if (info.first != null && info.first > 0) {
            viewTuiMsgIndicator.setVisibility(View.VISIBLE);
            viewTuiMsgIndicator.setText(info.first > 99 ? "99" : info.first.toString());
        } else {
            viewTuiMsgIndicator.setVisibility(View.GONE);
        }
        // The chat count is posted as sticky so a message-tab fragment that subscribes later still
        // receives the latest value. The second value is posted as a plain event.
        EventBusHelper.postStickyEvent("message_tab_chat_point_show", info.first);
        EventBusHelper.postEvent("message_tab_dynamic_point_show", info.second);
    }

    private void handleVivoPushState(int state) {
        // A state of 0 from turnOnPush counts as success; only then is the registration id read,
        // stored in PushManager and synced. Any other state is only logged.
        if (state == 0) {
            String regId = PushClient.getInstance(getApplicationContext()).getRegId();
            PushManager.getInstance().setPushId(regId);
            PushManager.getInstance().syncPushId();
        } else {
            LogUtils.e("vivopush open vivo push fail state = \u4e0d\u652f\u6301\u8be5\u624b\u673a-->" + state);
        }
    }

    private void onMsgIndicatorChanged(Pair<Integer, ?> info) {
        // The unread-count callback may arrive off the main thread, so the view update is posted
        // to the UI thread; a null pair is dropped.
        if (info != null) {
            runOnUiThread(() -> updateMsgIndicator(info));
        }
    }

    private void showMessageAlertIfNeeded() {
        boolean alertShown = SpUtils.getBoolean("main_show_permission_alert", false);
        // Shown only when all three hold: App.sdkInitialized is false, system notifications are
        // off for the app, and the stored flag is false. The flag is read here but not written, so
        // the dialog can appear on every launch until other code sets it.
        if (!App.sdkInitialized && !NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled() && !alertShown) {
            MessageAlertDialog dialog = new MessageAlertDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 推送注册
     */
    private void registerPushTokens() {
        // Syncs whatever push id PushManager already holds first; each brand branch below then
        // replaces it and syncs again once its own token arrives.
        PushManager.getInstance().syncPushId();
        if (IMFunc.isBrandHuawei()) {
            // The HMS getToken call blocks on a network request and must not run on the main
            // thread, so it runs on a plain thread. A failure is logged and leaves the earlier
            // push id in place.
            new Thread() {
                @Override
                public void run() {
                    try {
                        String appId = "YOUR_HUAWEI_APP_ID";
                        String token = HmsInstanceId.getInstance(AppContextHolder.getApplication()).getToken(appId, "HCM");
                        LogUtils.log(TAG, "show huawei token----->" + token);
                        PushManager.getInstance().setPushId(token);
                        PushManager.getInstance().syncPushId();
                    } catch (ApiException ex) {
                        LogUtils.log(TAG, "get huawei token failed" + ex.getMessage());
                    }
                }
            }.start();
        }

        if (IMFunc.isBrandVivo()) {
            // The vivo client reports its result through a callback, so the id is read later in
            // handleVivoPushState rather than here.
            PushClient.getInstance(getApplicationContext()).turnOnPush(state -> handleVivoPushState(state));
        }
        if (IMFunc.isBrandOppo()) {
            // Registration only happens on devices where the Heytap service reports push support.
            // The notification channel is created before register so pushes that arrive right
            // after registration have a channel to post to.
            if (HeytapPushManager.isSupportPush()) {
                OPPOPushImpl oppoPush = new OPPOPushImpl();
                oppoPush.createNotificationChannel(this);
                HeytapPushManager.register(this, "YOUR_OPPO_APP_KEY",
                        "YOUR_OPPO_APP_SECRET", oppoPush);
            }
        }
    }

    private void refreshMsgIndicator() {
        // Asks the presenter for the unread count asynchronously; the result flows through
        // onMsgIndicatorChanged to updateMsgIndicator.
        presenter.queryUnreadCount(pair -> onMsgIndicatorChanged(pair));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils2.setStatusBarColor(MainActivity.this, 0);
        StatusBarUtils2.setLightMode(MainActivity.this, true);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
        // 启动做跳转
        if (getIntent().getBooleanExtra("IM_NOTIFY", false)) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("IM_NOTIFY_INDEX", true);
            startActivity(intent);
            // Returning here skips building the tabs and listeners, so this instance is finished
            // without fragmentSwitcher, msgListener or jPushInterface ever being set.
            finishImmediately();
            return;
        }

        // Page order: 0 IndexBaseFragment, 1 IndexFragment2, 2 PublishPourFragment, 3
        // ChatMessageFragment, 4 MineFragment. Passing savedInstanceState lets the switcher
        // reattach existing fragments after recreation.
        fragmentSwitcher = FragmentSwitcher.create(getSupportFragmentManager(), R.id.container_main, savedInstanceState,
                FragmentSwitcher.FragmentHolder.ofClass(IndexBaseFragment.class), FragmentSwitcher.FragmentHolder.ofClass(IndexFragment2.class),
                FragmentSwitcher.FragmentHolder.ofClass(PublishPourFragment.class), FragmentSwitcher.FragmentHolder.ofClass(ChatMessageFragment.class),
                FragmentSwitcher.FragmentHolder.ofClass(MineFragment.class));

        // A launch carrying IM_NOTIFY_INDEX opens the message tab (3) for a logged-in user.
        // Without login it opens tab 0, because selectTab(3) would only open the login page.
        if (getIntent().getBooleanExtra("IM_NOTIFY_INDEX", false)) {
            if (App.isLoggedIn()) {
                selectTab(3);
            } else {
                selectTab(0);
            }
        } else {
            selectTab(0);
        }

        // 注册消息
        msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvMessageRevoked(String msgID) {
                super.onRecvMessageRevoked(msgID);
                LogUtils.e("\u6536\u5230\u6d88\u606f\u64a4\u56de\u7684\u76d1\u542cMain---->" + msgID);
            }

            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                handleNewMessage(msg);
            }
        };
        // Registered only once the tabs exist; each new message then goes through handleNewMessage
        // for the lifetime of this activity.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);


        playFloatViewMeditation.setActivity(this);
        playFloatView.setOnMainPlayFloatFunctionListener(this);

        refreshMsgIndicator();

        // A nested intent from a push is forwarded only when it resolves to an activity inside
        // this app's own package.
        Intent intent = getIntent().getParcelableExtra("push_intent");
        if (intent != null && isOwnActivityIntent(intent)) {
            startActivity(intent);
        }
        // Starts several independent requests: user data, the version check (its answer comes back
        // in onSystemVersion) and push token registration. jPushInterface must be created here
        // because onStart and onStop call it.
        presenter.requestUserData(false);
        presenter.checkVersion();
        registerPushTokens();
        jPushInterface = new JPluginPlatformInterface(getApplicationContext());

        showMessageAlertIfNeeded();
        checkStoragePermission();
        LogUtils.log("\u6a21\u62df\u5668\u5224\u65ad--------->", NetworkUtils.isEmulator(getContext()) ? "\u6a21\u62df\u5668" : "\u771f\u673a");
    }

    // 更新播放浮窗
    @Override
    public void updatePlayFloat(final int showFlag, MediaExtraJsonBean extraBean, long timeMillis) {
        // Guards against calls from the presenter that arrive when the view binding has not set
        // the float view.
        if (playFloatView != null) {
            playFloatView.update(showFlag, extraBean, timeMillis);
        }
    }

    @Override
    public void onPlay() {
        // The play service is remote, so every control call may throw RemoteException; a missing
        // service makes the tap do nothing.
        if (presenter.getService() != null) {
            try {
                presenter.getService().resume();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理新消息
     *
     * @param v2TIMMessage 新消息
     * @return 是否接收
     */
    public boolean handleNewMessage(final V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null)
            return false;
        // Text messages with empty text are dropped before any handler sees them; other element
        // types always pass this check.
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && StringUtils2.isEmpty(v2TIMMessage.getTextElem().getText())) {
            return false;
        }
        // Every accepted message is offered to the call-invite handler, the chat-room handler and
        // the notifier in that order, and then the badge count is queried again.
        AgoraInviteHandler.handleAgoraMessage(v2TIMMessage);
        ChatRoomMessageHandler.handleChatRoomMessage(v2TIMMessage);
        ImNotifier.notifyNewMessage(v2TIMMessage);
        refreshMsgIndicator();
        // Returns false on every path, including after a message has been handled.
        return false;
    }

    @Override
    public void onCloseTrack() {
        if (presenter.getService() != null) {
            try {
                presenter.getService().stop();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        // Routes every finish call, including the one in the permission dialog, through the
        // inherited performFinish.
        performFinish();
    }

    /**
     * 重置进入位置
     */
    public static void startAndReset(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_RESET_SELF, true);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or the
        // platform refuses the start. When an existing instance gets the intent in onNewIntent,
        // EXTRA_RESET_SELF sends it back to tab 0.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void selectTab(int index) {
        // Tabs 2 and 3 need a logged-in user; otherwise the login page opens and the current
        // selection and page stay unchanged.
        if (2 == index && !App.isLoggedIn()) {
            LoginActivity.startLoginPage(this);
            return;
        }
        if (3 == index && !App.isLoggedIn()) {
            LoginActivity.startLoginPage(this);
            return;
        }
        // Skipped before the switcher exists, for example when a "main_pager" event arrives on an
        // instance that returned early from initData.
        if (fragmentSwitcher == null)
            return;
        // Exactly one tab button is selected, so its selector drawables show the active state.
        for (int i = 0; i < btnGroup.length; i++) {
            btnGroup[i].setSelected(index == i);
        }
        fragmentSwitcher.showFragment(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 is passed on to the JPush plugin interface; other results stop
        // at the superclass.
        if (requestCode == 10001) {
            jPushInterface.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // A first press records the time and shows a toast; a second press within 1500 ms runs the
        // normal back action. Example: presses at 20000 and 21200 differ by 1200, so the second
        // one goes back.
        if (1500L > currentTimeMillis - lastClickTime)
            super.onBackPressed();
        else {
            lastClickTime = currentTimeMillis;
            ToastManager.getInstance().show("\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u5173\u95ed\u7a0b\u5e8f");
        }
    }

    @Override
    public void onDestroy() {
        // Listener removal is needed because the message manager would otherwise keep calling into
        // this destroyed activity.
        super.onDestroy();
        // 移除消息监听
        if (msgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Tags with no matching case are ignored. Casts of event.body assume each sender posts the
        // type this switch expects for its tag.
        switch (event.tag) {
            case "login_expire":
                // For both forced-logout tags, cached album data is cleared first. This activity
                // is then reset to tab 0 before the login screen opens on top of it.
                AlbumCache.getInstance().clear();
                startAndReset(this);
                LoginActivity.startLoginActivity(this);
                ToastManager.getInstance().show("\u767b\u5f55\u72b6\u6001\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                break;

            case "register":
                AlbumCache.getInstance().clear();
                presenter.requestUserData(true);
                refreshMsgIndicator();
                break;

            case "login_in":
                AlbumCache.getInstance().clear();
                presenter.requestUserData(false);
                refreshMsgIndicator();
                break;

            case "login_out":
                AlbumCache.getInstance().clear();
                // On logout both badges are made invisible rather than gone, so the tab layout
                // keeps its size.
                viewMsgIndicator.setVisibility(View.INVISIBLE);
                viewTuiMsgIndicator.setVisibility(View.INVISIBLE);
                break;

            case "login_push":
                AlbumCache.getInstance().clear();
                startAndReset(this);
                LoginActivity.startLoginActivity(this);
                ToastManager.getInstance().show("\u8d26\u53f7\u5728\u5f02\u5730\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                break;
            case "request_user_data":
                presenter.requestUserData(false);
                break;
            case "main_pager":
                // Only an Integer body switches tabs, and it still goes through selectTab's login
                // gate.
                if (event.body instanceof Integer) {
                    selectTab((Integer) event.body);
                }
                break;
            case "refresh_main_msg_indicator":
            case "chat_conversation_read":
                refreshMsgIndicator();
                break;

            case "main_float_view_show_hide_by_dy":
                // Scroll deltas are passed on only while the float view is visible; the body must
                // be an Integer.
                if (playFloatView.getVisibility() == View.VISIBLE) {
                    playFloatView.onVerticalScroll((Integer) event.body);
                }
                break;
            case "user_follow_switch":
                if (!App.isLoggedIn())
                    break;
                // Changes the follow count by one locally, +1 on follow and -1 on unfollow, stores
                // the user in the database and then refreshes the profile page. Example: 10
                // follows plus a follow event gives 11.
                UserFollowSwitch change = (UserFollowSwitch) event.body;
                App.userInfo.setFollowCount((App.userInfo.getFollowCount() + (change.isFollow() ? 1 : -1)));
                DatabaseManager.getInstance().getUserDao().update(App.userInfo);
                // Page 4 may not have been created yet, in which case only the stored count
                // changes.
                MineFragment fragment = (MineFragment) fragmentSwitcher.getFragment(4);
                if (fragment != null)
                    fragment.setCounts(App.userInfo.getFansCount(), App.userInfo.getFollowCount(), 0L);
                break;
            case "meditation_float_show":
                playFloatViewMeditation.setVisibility(View.VISIBLE);
                playFloatViewMeditation.setPageData((MeditationItem) event.body);
                break;
            case "meditation_finish":
                playFloatViewMeditation.setVisibility(View.GONE);
                break;
            case "index_home_text_change":
                // The assignment inside the condition stores the flag in homeAtTop, which later
                // decides whether a tap on btn_index posts a refresh.
                if ((homeAtTop = (boolean) event.body)) {
                    tvHome.setText("\u56de\u5230\u9876\u90e8");
                    imgHome.setImageResource(R.drawable.icon_main_go_top);
                } else {
                    tvHome.setText("\u9996\u9875");
                    imgHome.setImageResource(R.drawable.selector_main_tab_index);
                }
                break;
            case "mentor_list_home_text_change":
                if ((consultAtTop = (boolean) event.body)) {
                    tvConsult.setText("\u56de\u5230\u9876\u90e8");
                    imgConsult.setImageResource(R.drawable.icon_main_go_top);
                } else {
                    tvConsult.setText("\u54a8\u8be2");
                    imgConsult.setImageResource(R.drawable.selector_main_tab_discover);
                }
                break;
            case "live_refresh_cover_float":
                MediaItem mediaItem = (MediaItem) event.body;
                // A null body hides the live float bar unless the user has expanded it; a non-null
                // body shows it with the item's cover, title, author and length.
                if (mediaItem == null) {
                    if (!playFloatView.isExpanded())
                        playFloatView.hide();
                } else {
                    playFloatView.showWithTimer(
                            mediaItem.getImageUrl(),
                            mediaItem.getTitle(),
                            mediaItem.getAuthor(), mediaItem.getLength());
                }
                break;
        }

    }

    @Override
    public void onClickEmpty() {

    }

    @Override
    public void onCloseEmpty() {

    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // EXTRA_RESET_SELF is checked first, so an intent that carries both extras only resets to
        // tab 0.
        if (intent.getBooleanExtra(EXTRA_RESET_SELF, false)) {
            selectTab(0);
        } else if (intent.getBooleanExtra("IM_NOTIFY", false)) {
            if (btnGroup != null) {
                // Reuses the click handler for btn_message, so both tab labels are reset and tab 3
                // is selected under the login gate.
                onViewClicked(btnGroup[3]);
            }
        } else {
            // Same forwarding rule as at launch: the nested intent starts only if it resolves
            // inside this app's package.
            Intent it = intent.getParcelableExtra("push_intent");
            if (it != null && isOwnActivityIntent(it)) {
                startActivity(it);
            }
        }
    }

    private boolean isOwnActivityIntent(Intent target) {
        // Strips any URI grant flags from the given intent, so a forwarded start passes on no URI
        // permissions through those flags. This mutates the caller's intent.
        target.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        // resolveActivity returns null when no activity matches, which makes the check fail.
        ComponentName component = target.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The JPush plugin interface is told about start and stop so it follows this activity's
        // visibility.
        jPushInterface.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        jPushInterface.onStop(this);
    }

    @OnClick({R.id.btn_index, R.id.btn_discover, R.id.btn_live, R.id.btn_message, R.id.btn_mine, R.id.img_pour_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each tab first resets the other tab's go-to-top state, so at most one tab shows that
            // label at a time.
            case R.id.btn_index:
                resetConsultTab();
                selectTab(0);
                EventBusHelper.postEvent("index_position_change", false);
                // If the home label showed go-to-top before this tap, a refresh is posted. The
                // position-change event is posted first with false.
                if (homeAtTop) {
                    EventBusHelper.postEmptyEvent("refresh_index");
                }
                break;

            case R.id.btn_discover:
                // Besides the go-to-top check, a repeat tap on the discover tab within 1500 ms
                // also posts "refresh_discover" through refreshTabOnRepeatClick.
                resetHomeTab();
                selectTab(1);
                refreshTabOnRepeatClick(R.id.btn_discover);
                EventBusHelper.postEvent("consult_position_change", false);
                if (consultAtTop) {
                    EventBusHelper.postEmptyEvent("refresh_discover");
                }
                break;

            case R.id.btn_live:
                resetHomeTab();
                resetConsultTab();
                selectTab(2);
                break;

            case R.id.btn_message:
                resetHomeTab();
                resetConsultTab();
                selectTab(3);
                break;

            case R.id.btn_mine:
                resetHomeTab();
                resetConsultTab();
                selectTab(4);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClickTrack() {
        // Nothing opens when no play service is bound or the service has no current record.
        if (presenter.getService() == null)
            return;
        int mediaId, mediaType;
        long courseId;
        MediaExtraJsonBean extraBean;
        try {
            Gson gson = new Gson();
            PlayRecord playRecord = presenter.getService().getPlayStatus().getCurrentRecord();
            if (playRecord == null)
                return;
            // The record's title field holds JSON, which is parsed into MediaExtraJsonBean to get
            // the id, media type and package id. The id is cast to int.
            extraBean = gson.fromJson(playRecord.getTitle(), MediaExtraJsonBean.class);
            mediaId = (int) extraBean.getId();
            mediaType = extraBean.getMediaType();
            courseId = extraBean.getPackageId();
        } catch (RemoteException e) {
            e.printStackTrace();
            return;
        }
        // Media type 1 opens the radio player, 0 the audio column player and 2 the course player;
        // any other type opens nothing.
        if (mediaType == 1) {
            MediaPlayActivity.startRadio(this, mediaId, -1, false);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_activity);
        } else if (mediaType == 0) {
            MediaPlayActivity.startAudioColumn(this, mediaId, -1, false);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_activity);
        }
        if (mediaType == 2) {
            boolean isPlaying = false;
            try {
                // For courses, play mode 2 is passed on as 1 and anything else as 0. If the mode
                // query fails, the course opens with 0.
                isPlaying = presenter.getService().getPlayStatus().getPlayMode() == 2;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            // The course page gets the package id together with a CourseInfoBean built from the
            // same parsed extra data.
            CoursePlayActivity.start(this, courseId, CourseInfoBean.transform(extraBean), true, isPlaying ? 1 : 0, false);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.keep_activity);
        }
    }

    @Override
    public void onPausePlayback() {
        if (presenter.getService() != null) {
            try {
                presenter.getService().pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSystemVersion(SystemVersionBean bean) {
        // The dialog built by the version bean is kept in updateDialog.
        updateDialog = bean.showUpdateDialog(this);
    }
}
