/*
 * Inflates getLayoutId, binds views with ButterKnife, and keeps the fragment registered with
 * EventBusHelper from onCreate until onDestroy. Resume, pause, user-visible hint and hidden
 * changes all feed dispatchVisibility, which reports only real transitions, as onVisible or
 * onInvisible. onFirstVisible fires at most once per instance, and only when useLazyLoad is true.
 * Events arrive on the main thread and are passed to onEventReceived.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.Event;
import app.event.EventBusHelper;
import app.ui.toast.ToastManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载布局并绑定控件，接收 EventBusHelper 发出的事件，并通知可见性变化
 * （onVisible / onInvisible；useLazyLoad 为 true 时首次可见回调 onFirstVisible）
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * Last state reported to subclasses. It is compared with the freshly computed state so that
     * repeated lifecycle calls produce no duplicate callbacks.
     */
    private boolean visible;
    /**
     * Stays true for the whole fragment instance, even after its view is destroyed and recreated,
     * so onFirstVisible fires at most once.
     */
    private boolean firstVisibleDispatched;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.registerSubscriber(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onResume() {
        // A subclass that overrides onResume without calling super can call onResumeSuper and
        // still get both the framework call and the visibility dispatch.
        onResumeSuper();
    }

    @Override
    public void onPause() {
        onPauseSuper();
    }

    /**
     * Fragment 的 onResume 加上可见性分发，供不调用 super.onResume 的子类使用
     */
    public void onResumeSuper() {
        super.onResume();
        dispatchVisibility();
    }

    public void onPauseSuper() {
        super.onPause();
        dispatchVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This resets without calling onInvisible. The recreated view's first visible state fires
        // onVisible again, but onFirstVisible does not repeat.
        visible = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregisterSubscriber(this);
        super.onDestroy();
    }

    private void dispatchVisibility() {
        // All four conditions must hold. Example: in a ViewPager, setUserVisibleHint(true) can
        // arrive before onResume; isResumed is false, so nothing fires. The later onResume sees
        // all four true and fires onFirstVisible (when lazy) and then onVisible.
        boolean nowVisible = isResumed() && getUserVisibleHint() && !isHidden() && getView() != null;
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (nowVisible) {
            if (!firstVisibleDispatched) {
                firstVisibleDispatched = true;
                if (useLazyLoad()) {
                    onFirstVisible();
                }
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * 为 true 时数据在首次可见时（onFirstVisible）加载
     */
    public boolean useLazyLoad() {
        return false;
    }

    public void onFirstVisible() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event<?> event) {
        // ThreadMode.MAIN lets onEventReceived touch views directly.
        onEventReceived(event);
    }

    /**
     * 子类按 event.tag 处理需要的事件
     */
    public void onEventReceived(Event<?> event) {
    }

    public void showToast(String message) {
        ToastManager.getInstance().show(message);
    }
}
