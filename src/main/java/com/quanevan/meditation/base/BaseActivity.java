/*
 * Common base for screens. onCreate inflates getLayoutId, binds views, creates the loading dialog
 * and registers for events before it calls initData, so subclasses can use views and the dialog
 * there. onDestroy undoes this and emits EVENT_DESTROY on lifecycleSubject, which ends streams
 * composed with bindUntilDestroy. Sticky Event objects arrive on the main thread and are handed to
 * onEventReceived.
 */
package com.quanevan.meditation.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quanevan.meditation.ui.dialog.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.chat.conversation2.ToastHelper;
import app.event.Event;
import app.event.EventBusHelper;
import app.rxbinding.LifecycleTransformer;
import app.rxbinding.MainThreadChecker;
import app.ui.toast.ToastManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.subjects.PublishSubject;

/**
 * Activity 基类：加载布局并绑定控件，接收 EventBusHelper 发出的事件，提供提示与加载框
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 页面销毁事件
     */
    public static final int EVENT_DESTROY = 3;

    /**
     * As a PublishSubject it does not replay, so a stream bound after EVENT_DESTROY has fired
     * never receives it.
     */
    private final PublishSubject<Integer> lifecycleSubject = PublishSubject.create();
    private Unbinder unbinder;
    protected LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must come after setContentView so the views exist. The unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // Registration comes before initData. Because onEvent is sticky, an earlier sticky Event
        // may be delivered during registration, before initData runs.
        EventBusHelper.registerSubscriber(this);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Emitted first, so bound streams stop before views are unbound and the activity is torn
        // down.
        lifecycleSubject.onNext(EVENT_DESTROY);
        EventBusHelper.unregisterSubscriber(this);
        // A dialog still showing would otherwise outlive its window.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Subclasses override onEventReceived rather than this method, so the subscription annotation
     * stays in one place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(Event<?> event) {
        onEventReceived(event);
    }

    /**
     * 子类按 event.tag 处理需要的事件
     */
    public void onEventReceived(Event<?> event) {
    }

    public Context getContext() {
        return this;
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(int event) {
        return MainThreadChecker.bindUntilEvent(lifecycleSubject, event);
    }

    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(EVENT_DESTROY);
    }

    /**
     * 直接结束页面，供重写了 finish 的子类调用
     */
    public void finishImmediately() {
        super.finish();
    }

    /**
     * Calls the base finish directly, so any subclass override of finish is skipped.
     */
    public void performFinish() {
        finishImmediately();
    }

    public void close() {
        // Goes through finish, so any subclass override of it applies.
        finish();
    }

    public void showToast(String message) {
        ToastManager.getInstance().show(message);
    }

    /**
     * 居中显示的提示
     */
    public void showCenterToast(String message) {
        ToastHelper.getInstance().showToast(message);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showLoadingDialog(String message) {
        // A finishing activity gets no dialog, since one could not attach to a window that is
        // closing.
        if (isFinishing()) {
            return;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    public void hideLoading() {
        // The null check covers calls made before onCreate created the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
