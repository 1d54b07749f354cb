/*
 * Runs the launch screen. It shows a cached cover image and asks for protocol consent on first
 * run, then starts background work and a visible three-second countdown before handing off to
 * MainActivity. loadSplashData builds three observables (IM login, a cover and mentor-category
 * refresh, and a cached-cover display) and passes them to a BackoffRetryer. startCountdown runs
 * that retryer, and both its success and error callbacks call goToNext. goToNext either queues the
 * main Intent with IntentDispatcher or runs the storage and phone-state permission flow, and the
 * outcome decides whether MainActivity starts, the app settings open, or the splash just finishes.
 */
package com.quanevan.meditation.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.JMLinkResponse;
import cn.jiguang.jmlinksdk.api.JMLinkResponseObj;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.ResponseCompat;
import com.quanevan.meditation.module.bean.SplashBean;
import com.quanevan.meditation.module.consult.bean.MentorCategoryBean;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.ui.dialog.PermissionRequireDialog;
import com.quanevan.meditation.ui.dialog.SplashDialog;
import com.quanevan.meditation.view.tui.TUITextView;

import app.database.entity.SplashEntry;
import app.permission.Permission;
import app.permission.PermissionRequester;

import app.database.DatabaseManager;
import app.rxbinding.BackoffRetryer;
import app.rxbinding.IoMainTransformer;
import app.rxbinding.LifecycleTransformer;
import app.rxbinding.MainThreadChecker;
import app.util.ActivityUtils;
import app.util.SpUtils;
import app.util.StatusBarUtils2;
import app.api.ApiServices;
import app.chat.message.IntentDispatcher;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;
import app.ui.toast.ToastManager;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult,SetTextI18n")
public class SplashActivity extends FragmentActivity
        implements View.OnClickListener {

    /**
     * Target for both the cached cover and the freshly fetched one; loadCoverImage skips loading
     * while it is null.
     */
    private ImageView adImage;
    /**
     * Assigned only in loadSplashData, so it stays null while the first-run protocol dialog is
     * open, which is why onDestroy null-checks it.
     */
    private BackoffRetryer splashTask;

    /**
     * Hidden until startCountdown makes it visible; both the tick text and the skip click go
     * through this view.
     */
    private TUITextView skipButton;

    /**
     * Lifecycle signal for the countdown subscription: onDestroy pushes 3, the same value
     * startCountdown passes to countdownTransformer.
     */
    private final BehaviorSubject<Integer> destroySubject = BehaviorSubject.create();

    private static final String TAG = "SplashActivity";

    /**
     * 展示广告图的持续时间
     */
    private static final int COUNTDOWN_SECONDS = 3;

    /**
     * 请求读写存储卡和电话的权限
     */
    private void requestStoragePermissions(final Intent intent) {
        // Both results are buffered into one list of two, and the map yields TRUE when at least
        // one of them is granted. So granting only phone state still leads to the main screen, and
        // only refusing both leads to the explanation dialog.
        final String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        PermissionRequester.with(this)
                .requestEach(permissions)
                .buffer(permissions.length)
                .map(new Function<List<Permission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Permission> permissionResults) {
                        for (Permission result : permissionResults) {
                            if (result.granted) {
                                if (result.name.equals(permissions[0]) ||
                                        result.name.equals(permissions[1])) {
                                    return Boolean.TRUE;
                                }
                            }
                        }
                        return Boolean.FALSE;
                    }
                })
                .subscribe(new PermissionResultCallback(this, intent));
    }

    /**
     * Acts on the combined permission result, using the Intent that goToNext built for
     * MainActivity.
     */
    private static class PermissionResultCallback implements Consumer<Boolean> {

        private final SplashActivity activity;
        private final Intent intent;

        PermissionResultCallback(SplashActivity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public void accept(Boolean grant) {
            // TRUE starts the main screen at once. FALSE shows a dialog that neither back nor an
            // outside touch can dismiss, so the user must pick one of its two actions.
            if (grant) {
                activity.startActivity(intent);
                activity.finish();
            } else {
                PermissionRequireDialog dialog = new PermissionRequireDialog(
                        activity,
                        "权限申请",
                        "在设置-应用-心理芝士-权限中开启存储空间、通话权限，以正常使用心理芝士功能");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setListener(new PermissionDialogCallback(this));
                dialog.show();
            }
        }

        /**
         * Its confirm action still starts the main screen without the permissions. Its cancel
         * action opens this app's settings page and closes the splash without starting the main
         * screen.
         */
        private static class PermissionDialogCallback implements PermissionRequireDialog.PermissionActionListener {

            private final PermissionResultCallback callback;

            PermissionDialogCallback(PermissionResultCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onConfirm() {
                callback.activity.startActivity(callback.intent);
                callback.activity.finish();
            }

            @Override
            public void onCancel() {
                ActivityUtils.openAppSettings();
                callback.activity.finish();
            }
        }
    }

    /**
     * 跳转到主界面
     */
    private void goToNext() {
        Log.e(getClass().getSimpleName(), "goToNext");
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // The IM_NOTIFY_INDEX flag from the launching Intent is carried over, and it defaults to
        // false when absent.
        if (getIntent() != null) {
            intent.putExtra("IM_NOTIFY_INDEX", getIntent().getBooleanExtra("IM_NOTIFY_INDEX", false));
        }

        // When the dispatcher is enabled, the main Intent is queued there and the whole permission
        // flow is skipped.
        if (IntentDispatcher.getInstance().isEnabled()) {
            IntentDispatcher.getInstance().enqueueActivity(intent);
            finish();
        } else {
            // The explanation dialog is shown only when either permission is still missing; "同意"
            // runs the system request, while "拒绝" starts the main screen directly.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                CommonDialog.Builder builder =
                        new CommonDialog.Builder(this);
                CommonDialog dialog =
                        builder.setIconResId(0).
                                setTitle("").
                                setSubTitle("\n\n我们将获取您的手机文件存储权限，读取您的相册和设备信息，用来上传头像、发送动态以及聊天发送图文消息")
                                .setCancelText("拒绝")
                                .setConfirmText("同意")
                                .setListener(new CommonDialog.ButtonClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        requestStoragePermissions(intent);
                                    }

                                    @Override
                                    public void onCancel() {
                                        startActivity(intent);
                                        finish();
                                    }
                                }).build();
                dialog.setCancelable(false);
                dialog.show();
            } else {
                // With both permissions already held the request is still made, and with both
                // granted its result is TRUE, which starts the main screen.
                requestStoragePermissions(intent);
            }
        }
    }

    private void loadSplashData() {
        /*
         * 守护广告图加载的主要业务逻辑
         */
        Observable<Object> loginObservable;
        // Without a stored user there is nothing to log in, so the login step is a single item
        // that completes at once.
        if (App.userInfo == null) {
            loginObservable = Observable.just(new Object());
        } else {
            loginObservable = App.loginImAccount(
                            new Object(),
                            App.userInfo.getImAccount(),
                            App.userInfo.getImSign())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            App.token = null;
                            App.logout();
                        }
                    })
                    .doOnNext(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            App.updateToken();
                            App.bindPushAlias();
                        }
                    });
        }

        // 加载启动图片数据
        HashMap<String, Object> map = new HashMap<>();
        Observable<Object> imgRequest =
                ApiServices.getApi()
                        .getAppCover(map, String.valueOf(ApiServices.appChannel))
                        .compose(new IoMainTransformer<>())
                        .flatMap(new Function<ResponseCompat<SplashBean.CoverBean>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(ResponseCompat<SplashBean.CoverBean> response) {
                                // The cover is shown and cached only for a successful response
                                // with a non-null URL; otherwise the image from onCreate and the
                                // cached row stay as they were.
                                if (response.isSuccess()) {
                                    SplashBean.CoverBean data = response.getData();
                                    if (data != null && data.getImgUrl() != null) {
                                        loadCoverImage(data.getImgUrl());
                                        SplashEntry entry = new SplashEntry();
                                        entry.setImgUrl(data.getImgUrl());
                                        // 只显示一张背景图
                                        DatabaseManager.getInstance().getSplashEntryDao().deleteAll();
                                        // Inserting right after deleteAll leaves at most one
                                        // cached row, which the unique() lookups in
                                        // cacheObservable and onCreate rely on.
                                        DatabaseManager.getInstance().getSplashEntryDao().insertOrReplace(entry);
                                    }
                                }
                                // Whatever the cover response was, the chain moves on to the
                                // mentor categories, so a failed cover request does not block that
                                // refresh; the category response is what this observable finally
                                // emits.
                                return ApiServices.getApi()
                                        .getMentorCategories(new HashMap<>())
                                        .map(new Function<ResponseCompat<List<MentorCategoryBean>>, ResponseCompat<List<MentorCategoryBean>>>() {
                                            @Override
                                            public ResponseCompat<List<MentorCategoryBean>> apply(
                                                    ResponseCompat<List<MentorCategoryBean>> response) {
                                                if (response.isSuccess()) {
                                                    // Categories are replaced wholesale: the old rows
                                                    // are deleted before the new list is inserted in one
                                                    // transaction, and only on a successful response.
                                                    DatabaseManager.getInstance().getMentorCategoryBeanDao().deleteAll();
                                                    DatabaseManager.getInstance().getMentorCategoryBeanDao().insertOrReplaceInTx(response.getData());
                                                }
                                                return response;
                                            }
                                        })
                                        .compose(new IoMainTransformer<>());
                            }
                        });

        // Clears App.token, shows the cached cover if one is stored, then emits one item and
        // completes. It subscribes on the main thread because loadCoverImage works on adImage.
        Observable<Object> cacheObservable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                /*
                 * 请求获取本地缓存的启动图，加载完成就立即回调到下一步
                 */
                App.token = null;
                SplashEntry splashEntry = DatabaseManager.getInstance()
                        .getSplashEntryDao().queryBuilder().unique();
                // With no cached row, adImage keeps what onCreate loaded, and the item is still
                // emitted so the flow goes on.
                if (splashEntry != null) {
                    loadCoverImage(splashEntry.getImgUrl());
                }
                emitter.onNext(new Object());
                emitter.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());

        // The delay is COUNTDOWN_SECONDS * 1000L = 3000 ms, computed in long arithmetic. The
        // login, image and cache observables are handed over as the stop, pause and resume
        // signals.
        splashTask = new BackoffRetryer.Builder()
                .setDelayMillis(COUNTDOWN_SECONDS * 1000L)
                .setStopSignal(loginObservable)
                .setPauseSignal(imgRequest)
                .setResumeSignal(cacheObservable)
                .build();
    }

    private void setupDeepLink() {
        // The handler is registered before routerV2 so it is in place when the launch URI is
        // routed.
        Uri data = getIntent().getData();
        Log.e("SplashActivity", "data = " + data);
        JMLinkAPI.getInstance().register(new JMLinkResponse() {
            @Override
            public void response(JMLinkResponseObj replay) {

                Log.e("SplashActivity", "replay = " + replay.paramMap + " " + replay.uri + " " + replay.source + " " + replay.type);
                Map<String, String> paramMap = replay.paramMap;
                // Only the u_id parameter is kept, stored under jpush_ml_channel; a null map
                // leaves the stored value untouched.
                if (paramMap != null) {
                    SpUtils.putString("jpush_ml_channel", paramMap.get("u_id"));
                }
            }
        });
        JMLinkAPI.getInstance().routerV2(data);
    }

    private void showProtocolDialog() {
        SplashDialog dialog = new SplashDialog(SplashActivity.this);
        dialog.setListener(new SplashDialog.ProtocolListener() {
            @Override
            public void onDisagree() {
                // Declining closes the splash without any startup work, deep-link setup or SDK
                // initialisation.
                SplashActivity.this.finish();
            }

            @Override
            public void onAgree() {
                // 不再首次展示用户协议
                SpUtils.putBoolean("first_install_protocol", false);

                // 正常执行流程
                loadSplashData();
                // Same sequence as onCreate's normal path; loadSplashData must run first because
                // startCountdown uses the splashTask it creates.
                startCountdown();

                // 初始化当前页面相关配置
                setupDeepLink();

                // SDK initialisation happens only after consent, either here or on later launches
                // in onCreate.
                App.initSdksAfterConsent();
            }
        });
        dialog.show();
    }

    /**
     * 加载启动图片（使用 Glide 进行加载）
     */
    private void loadCoverImage(String url) {
        // The fetched cover can arrive from a network callback after the splash has started
        // finishing, so loading is skipped then.
        if (isFinishing() || adImage == null) return;
        ImageLoaderFacade.withContext(getApplicationContext())
                .load(ImageRequestFactory.create(url, adImage))
                .priority(Priority.IMMEDIATE)
                .transition(new DrawableTransitionOptions().crossFade(500))
                .placeholder(getResources().getDrawable(R.drawable.luach_page))
                .into(adImage);
    }

    /**
     * 开启倒计时逻辑
     */
    private void startCountdown() {
        skipButton.setVisibility(View.VISIBLE);
        // intervalRange(0, 4, 0, 1000 ms) emits 0, 1, 2 and 3 one second apart starting
        // immediately, so the label reads 3s, 2s, 1s and then 0s.
        Observable.intervalRange(0, COUNTDOWN_SECONDS + 1, 0, 1000, TimeUnit.MILLISECONDS)
                .compose(new IoMainTransformer<>())
                .compose(this.<Long>countdownTransformer(3))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long count) {
                        skipButton.setText("跳过广告 " + (COUNTDOWN_SECONDS - count) + "s");
                    }
                });

        // Both outcomes lead to goToNext; an error only adds a toast with its message first.
        splashTask.retryWithDelay(new Action() {
            @Override
            public void run() {
                goToNext();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastManager.getInstance().show(throwable.getMessage());
                goToNext();
            }
        });
    }

    /**
     * Binds a stream to destroySubject with the given event value; the countdown passes 3 to match
     * what onDestroy emits.
     */
    public <T> LifecycleTransformer<T> countdownTransformer(int event) {
        return MainThreadChecker.bindUntilEvent(destroySubject, event);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Forces fontScale back to 1 so the system font-size setting does not resize this screen;
        // for example, a scale of 1.3 is reset to 1.0 and the resources are updated in place.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_skip:
                // Tapping skip calls start on splashTask, which exists only after loadSplashData
                // has run.
                splashTask.start();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The status bar is made translucent and given a transparent color, so the cover image can
        // reach the top edge.
        StatusBarUtils2.setTranslucent(this, true);
        StatusBarUtils2.setStatusBarColor(this, Color.TRANSPARENT);

        adImage = findViewById(R.id.iv_content);
        skipButton = findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this);

        // 在弹出用户协议前，优先加载默认启动图或对应的本地已缓存启动图
        SplashEntry entry = DatabaseManager.getInstance()
                .getSplashEntryDao().queryBuilder().limit(1).build().unique();
        // limit(1) restricts the lookup to one row, so a previously cached cover appears before
        // the protocol dialog or any network refresh.
        if (entry != null) {
            // Same image setup as loadCoverImage, but without its finishing check.
            ImageLoaderFacade.withContext(getApplicationContext())
                    .load(ImageRequestFactory.create(entry.getImgUrl(), adImage))
                    .priority(Priority.IMMEDIATE)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .placeholder(getResources().getDrawable(R.drawable.luach_page))
                    .into(adImage);
        }

        // The flag defaults to true, so the protocol dialog shows on every launch until onAgree
        // stores false.
        if (SpUtils.getBoolean("first_install_protocol", true)) {
            // 首次加载展示用户协议
            showProtocolDialog();
        } else {
            // 正常执行流程
            loadSplashData();
            startCountdown();

            // 初始化当前页面相关配置
            setupDeepLink();

            App.initSdksAfterConsent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emitting 3 matches the event the countdown was bound with in startCountdown.
        destroySubject.onNext(3);
        if (splashTask != null) {
            splashTask.stop();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Links delivered while this activity is alive are routed as well, not only the launch
        // URI.
        Uri data = intent.getData();
        JMLinkAPI.getInstance().routerV2(data);
    }
}
