/*
 * Gives every dialog a titleless, transparent window built from getLayoutId. Its views are bound
 * with ButterKnife before subclass setup runs in initWindow and then initViews.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Dialog 基类：无标题、透明背景，加载 getLayoutId 布局并绑定控件，再依次调用 initWindow、initViews
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    /**
     * 设置窗口的宽度、位置等
     */
    public void initWindow() {
    }

    public void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it follows setContentView.
        ButterKnife.bind(this);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Runs after the transparent background is set, so a subclass's size or gravity changes
        // are not overwritten.
        initWindow();
        initViews();
    }
}
