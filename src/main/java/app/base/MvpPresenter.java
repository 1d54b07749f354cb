/*
 * Holds the attached view, also exposed as mView, and a detach signal. createResult and its two
 * aliases hand out transformers tied to that signal, so streams built with them stop calling back
 * after detach.
 */
package app.base;

import app.rxbinding.LifecycleTransformer;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Presenter 基类：持有 view，detach 时结束所有绑定了生命周期的数据流
 */
public abstract class MvpPresenter<V extends MvpContract.MvpView> {

    /**
     * Set only by attachView. detach does not clear it.
     */
    protected V view;
    /** The same view under the name some presenters use. */
    protected V mView;

    /**
     * Emits once on detach and replays it; every stream composed with createResult ends then,
     * and one started after detach ends at once.
     */
    private final BehaviorSubject<Object> detachSignal = BehaviorSubject.create();

    public void attachView(V view) {
        this.view = view;
        this.mView = view;
    }

    public void detach() {
        detachSignal.onNext(new Object());
    }

    public V getView() {
        return view;
    }

    /**
     * 绑定 presenter 的生命周期，detach 后不再回调
     */
    public <T> LifecycleTransformer<T> createResult() {
        return new LifecycleTransformer<>(detachSignal);
    }

    /**
     * Same transformer as createResult, kept for callers that use this name; bindToLifecycle below
     * is another alias.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return createResult();
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return createResult();
    }
}
