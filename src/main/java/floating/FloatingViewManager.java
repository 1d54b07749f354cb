/*
 * Shows content views as floating windows. Each view is wrapped in a FloatingView configured from
 * a FloatingViewConfig, added to the system window manager and tracked in floatingViews. Removing
 * one view notifies the callback once the list is empty, while removeAllViews clears everything
 * without notifying. The manager is each wrapper's touch listener but returns false, so it never
 * consumes touches.
 */
package floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quanevan.meditation.module.chat.floatChat.floatingview.FloatingView;

import java.util.ArrayList;
import java.util.List;

public class FloatingViewManager implements View.OnTouchListener {

    private static final String TAG = "FloatingViewManager";
    private Context context;
    private final WindowManager windowManager;
    private List<FloatingView> floatingViews;
    private FloatingCallback callback;

    public FloatingViewManager(Context context, FloatingCallback callback) {
        this.context = context;
        this.callback = callback;

        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.floatingViews = new ArrayList();
    }

    /**
     * A view that is not in the list is not removed from the window. The callback still fires
     * whenever the list is empty afterwards.
     */
    private void removeView(FloatingView view) {
        int index = this.floatingViews.indexOf(view);
        if (index != -1) {
            this.windowManager.removeViewImmediate(view);
            this.floatingViews.remove(index);
        }
        if (this.floatingViews.isEmpty() && this.callback != null) {
            callback.onFloatingViewsEmpty();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addFloatingView(View contentView, FloatingViewConfig config) {
        FloatingView floatingView = new FloatingView(context, config.x, config.y);
        floatingView.setOnTouchListener(this);
        floatingView.setOverMargin(config.overMargin);
        floatingView.setMoveDirection(config.moveDirection);
        floatingView.setAnimateInitialMove(config.animateInitialMove);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(config.width, config.height));
        floatingView.addView(contentView);
        // The wrapper is tracked before it is shown, and its window layout params come from the
        // FloatingView itself.
        this.floatingViews.add(floatingView);
        this.windowManager.addView(floatingView, floatingView.getWindowLayoutParams());
    }

    public void removeAllViews() {
        if (this.floatingViews != null) {
            for (FloatingView floatingView : this.floatingViews) {
                this.windowManager.removeViewImmediate(floatingView);
            }
            this.floatingViews.clear();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    public static class FloatingViewConfig {
        /**
         * Integer.MIN_VALUE is the default for both x and y and is passed unchanged to the
         * FloatingView constructor.
         */
        public int x = Integer.MIN_VALUE;
        public int y = Integer.MIN_VALUE;

        /**
         * Width and height apply to the content view inside the wrapper, not to the window.
         */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;

        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public int overMargin = 0;

        // 初始移动方向
        public int moveDirection = 0;

        // view进入屏幕时是否有动画
        public boolean animateInitialMove = true;
    }
}
