/*
 * Detects the soft keyboard on every global layout by measuring how much of the root view the
 * visible window frame no longer covers. It records that height and tells listeners only when the
 * shown state flips. register and unregister, or onResume and onPause, attach and detach the
 * observer. getKeyboardHeight reads the stored height back for sizing panels.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.density.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过窗口可见区域的变化判断软键盘的弹出与收起
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 未记录过软键盘高度时表情面板的高度（dp）
     */
    private static final int DEFAULT_KEYBOARD_HEIGHT_DP = 260;
    /**
     * 可见区域被遮住超过这个高度（dp）才认为是软键盘
     */
    private static final int MIN_KEYBOARD_HEIGHT_DP = 100;

    public interface SoftKeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }

    private final View decorView;
    /**
     * Listeners are notified in insertion order; a listener added twice is called twice.
     */
    private final List<SoftKeyboardListener> listeners = new ArrayList<>();
    /**
     * Starts false, so a first layout without a keyboard notifies no one.
     */
    private boolean keyboardShown;
    private boolean registered;

    public SoftKeyboardHelper(View decorView) {
        this.decorView = decorView;
    }

    /**
     * 最近一次记录的软键盘高度（px）
     */
    public static int getKeyboardHeight() {
        return SpUtils.getInt(KeyboardUtils.KEYBOARD_HEIGHT_KEY,
                DensityUtils.dpToPx(AppContextHolder.getApplication(), DEFAULT_KEYBOARD_HEIGHT_DP));
    }

    public void addListener(SoftKeyboardListener listener) {
        listeners.add(listener);
    }

    public void setListener(SoftKeyboardListener listener) {
        // Replaces every earlier listener, including those added through addListener.
        listeners.clear();
        listeners.add(listener);
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public boolean isKeyboardShowing() {
        return keyboardShown;
    }

    public void register() {
        // The flag makes register idempotent, so repeated onResume calls attach the observer only
        // once.
        if (!registered) {
            registered = true;
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void unregister() {
        if (registered) {
            registered = false;
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public void onResume() {
        register();
    }

    public void onPause() {
        unregister();
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // Example at density 3: a root height of 2340 and a visible bottom of 1500 give 840 px,
        // above the 300 px threshold, so the keyboard counts as shown; a 126 px gap counts as
        // hidden.
        int covered = decorView.getRootView().getHeight() - visible.bottom;
        boolean shown = covered > DensityUtils.dpToPx(decorView.getContext(), MIN_KEYBOARD_HEIGHT_DP);
        if (shown) {
            // The height is saved on every layout while the keyboard is shown, so a keyboard that
            // changes height is recorded again.
            KeyboardUtils.saveKeyboardHeight(decorView.getContext(), covered);
        }
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        // Iterating over a copy lets a listener add or remove listeners from its callback without
        // a ConcurrentModificationException.
        for (SoftKeyboardListener listener : new ArrayList<>(listeners)) {
            if (shown) {
                listener.onKeyboardShown(covered);
            } else {
                listener.onKeyboardHidden();
            }
        }
    }
}
