/*
 * Declares what every MVP page offers its presenter: a context, loading and message display, a
 * destroy-bound stream transformer, closing, and an optional empty state.
 */
package app.base;

import android.content.Context;

import app.rxbinding.LifecycleTransformer;

/**
 * MVP 基础契约
 */
public interface MvpContract {

    /**
     * 所有页面（Activity、Fragment）共有的视图能力
     */
    interface MvpView {
        Context getContext();

        /**
         * 显示加载框，message 可为 null 或空串
         */
        void showLoadingDialog(String message);

        void hideLoading();

        /**
         * Failure text from the response observers arrives here, and MvpFragment shows it as a
         * toast.
         */
        void showMessage(String message);

        void showToast(String message);

        /**
         * 页面销毁时结束数据流
         */
        <T> LifecycleTransformer<T> bindUntilDestroy();

        /**
         * 关闭页面
         */
        void close();

        /**
         * Nothing could be loaded for the screen; screens that show an empty state override this.
         */
        default void showEmpty() {
        }
    }
}
