/*
 * Shows or hides the soft keyboard for a view through InputMethodManager. All the named entry
 * points end in setKeyboardShown. The class also stores the keyboard height in SpUtils under
 * KEYBOARD_HEIGHT_KEY. Showing first gives the view focus, because the input method shows only for
 * the focused view. Hiding uses the view's window token, so the view must be attached to a window.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏，并记录软键盘高度
 */
public final class KeyboardUtils {

    /**
     * Package-visible, so other classes in app.util can read the stored height with the same key.
     */
    static final String KEYBOARD_HEIGHT_KEY = "keyboard_height";

    private KeyboardUtils() {
        throw new IllegalStateException();
    }

    /**
     * shown 为 true 时 view 获取焦点并弹出软键盘，否则收起软键盘
     */
    public static void setKeyboardShown(View view, boolean shown) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (shown) {
            view.requestFocus();
            // SHOW_IMPLICIT is a request the system may decline, for example when a hardware
            // keyboard is present.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setKeyboardVisible(View view, boolean visible) {
        setKeyboardShown(view, visible);
    }

    public static void toggleKeyboard(View view, boolean shown) {
        setKeyboardShown(view, shown);
    }

    public static void showKeyboard(View view) {
        setKeyboardShown(view, true);
    }

    public static void showSoftInput(View view, boolean shown) {
        setKeyboardShown(view, shown);
    }

    public static void hideKeyboard(View view) {
        setKeyboardShown(view, false);
    }

    public static void hideSoftInput(View view) {
        setKeyboardShown(view, false);
    }

    /**
     * 收起软键盘，clearFocus 为 true 时 view 同时失去焦点
     */
    public static void hideSoftInput(View view, boolean clearFocus) {
        setKeyboardShown(view, false);
        if (clearFocus) {
            // Focus is cleared after the hide request, which has already taken the window token.
            view.clearFocus();
        }
    }

    public static void hideKeyboard(View view, boolean clearFocus) {
        hideSoftInput(view, clearFocus);
    }

    /**
     * 记录软键盘高度（px），表情面板按这个高度显示
     */
    public static void saveKeyboardHeight(Context context, int height) {
        // Stored app-wide rather than per context, so the last height saved replaces the previous
        // one.
        SpUtils.putInt(KEYBOARD_HEIGHT_KEY, height);
    }
}
