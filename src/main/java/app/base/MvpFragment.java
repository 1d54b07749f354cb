/*
 * Creates the presenter named by the class's first generic argument and attaches this fragment as
 * its view before BaseFragment registers for events. On destroy it detaches the presenter. A
 * PublishSubject signals destruction, so streams composed with bindUntilDestroy end then. A lazily
 * created LoadingDialog backs the loading calls.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quanevan.meditation.ui.dialog.LoadingDialog;

import app.rxbinding.LifecycleTransformer;
import app.rxbinding.MainThreadChecker;
import app.util.TypeArgumentUtil;

import io.reactivex.subjects.PublishSubject;

/**
 * MVP Fragment 基类：按泛型实参创建 presenter，创建时绑定页面，销毁时解绑
 */
public abstract class MvpFragment<P extends MvpPresenter> extends BaseFragment implements MvpContract.MvpView {

    /**
     * 页面销毁事件
     */
    public static final int EVENT_DESTROY = 3;

    protected P presenter;

    /**
     * PublishSubject keeps no past value, so only streams already bound when onDestroy emits
     * receive the event.
     */
    private final PublishSubject<Integer> lifecycleSubject = PublishSubject.create();
    private LoadingDialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // P needs a public no-arg constructor, and a newInstance failure becomes an
        // IllegalStateException. If no type argument is resolved, presenter stays null and the
        // null checks below skip it.
        Class<P> presenterClass = TypeArgumentUtil.getTypeArgument(getClass(), 0);
        if (presenterClass != null) {
            try {
                presenter = presenterClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + presenterClass, e);
            }
            presenter.attachView(this);
        }
        // Runs after attachView, so the presenter already has its view when BaseFragment registers
        // with EventBusHelper.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The destroy event goes out first, so page-bound streams stop before the presenter
        // detaches. hideLoading keeps the dialog from outlasting the page.
        lifecycleSubject.onNext(EVENT_DESTROY);
        hideLoading();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(int event) {
        return MainThreadChecker.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        return bindUntilEvent(EVENT_DESTROY);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showLoadingDialog(String message) {
        // Nothing is shown for a missing or finishing Activity, because showing a window there can
        // fail.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // One dialog per fragment, created on first use. The isShowing check stops repeated calls
        // from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
