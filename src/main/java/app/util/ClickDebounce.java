/*
 * Wraps a view's existing click listener, reached by reflection into View's listener storage, in a
 * listener that drops clicks arriving too soon after the last accepted one. installDebounce must
 * run after the click listener is set, and each call wraps the current listener again.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射让单个可点击控件支持防抖点击
 */

public final class ClickDebounce {
    private ClickDebounce() {
    }

    public static void installDebounce(@NonNull View view) {
        try {
            Class<?> clClazz = Class.forName("android.view.View");
            Method method = clClazz.getDeclaredMethod("getListenerInfo");
            method.setAccessible(true);
            // 得到当前的 ListenerInfo 对象
            Object listenerInfo = method.invoke(view);
            // 得到当前真正的点击监听器
            Class<?> liClazz = Class.forName("android.view.View$ListenerInfo");
            Field listener = liClazz.getDeclaredField("mOnClickListener");
            listener.setAccessible(true);
            View.OnClickListener click = (View.OnClickListener) listener.get(listenerInfo);
            // 重新赋值构造的点击防抖的 DebouncedClickListener 对象
            listener.set(listenerInfo, new DebouncedClickListener(click));
        } catch (Exception e) {
            // Any reflection failure is only printed, leaving the original listener in place.
            e.printStackTrace();
        }
    }

    public static class DebouncedClickListener implements View.OnClickListener {
        private long lastClickTime;
        private View.OnClickListener listener;

        private long intervalMillis;

        public DebouncedClickListener(@NonNull View.OnClickListener listener, long intervalMillis) {
            this.listener = listener;
            this.intervalMillis = intervalMillis;
        }

        public DebouncedClickListener(@NonNull View.OnClickListener listener) {
            this(listener, 750);
        }


        @Override
        public void onClick(View v) {
            long currentTimeMillis = SystemClock.uptimeMillis();
            // 对比两次点击事件差值
            if (currentTimeMillis - lastClickTime > intervalMillis) {
                lastClickTime = currentTimeMillis;
                listener.onClick(v);
            }
        }
    }
}
