/*
 * Creates the presenter by reflection from the subclass's first generic type argument. It attaches
 * this view before BaseActivity.onCreate runs initData, and detaches it in onDestroy before the
 * base teardown. The presenter class needs an accessible no-argument constructor.
 */
package com.quanevan.meditation.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.util.TypeArgumentUtil;

/**
 * MVP 页面基类：按泛型实参创建 presenter，创建时绑定页面，销毁时解绑
 */
public abstract class MVPActivity<P extends MvpPresenter> extends BaseActivity implements MvpContract.MvpView {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Class<P> presenterClass = TypeArgumentUtil.getTypeArgument(getClass(), 0);
        // When no type argument resolves, presenter stays null and both lifecycle hooks skip it.
        if (presenterClass != null) {
            try {
                presenter = presenterClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + presenterClass, e);
            }
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
