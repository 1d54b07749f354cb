/*
 * Keeps all position state in windowParams. The owner passes that object to the WindowManager
 * through getWindowLayoutParams when it adds the view. The first layout with a real width triggers
 * a one-time snap, because edge targets need the view's size. Touches reach the children until the
 * finger passes the touch slop. After that, dispatchTouchEvent drags the window through moveTo
 * and, on release, snaps it through moveToEdge, which reports where it came to rest.
 */
package com.quanevan.meditation.module.chat.floatChat.floatingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quanevan.meditation.module.chat.bean.AgoraFloatPositionBean;

import app.event.EventBusHelper;

/**
 * 悬浮窗的根布局：以 getWindowLayoutParams 加到 WindowManager 中，可拖动；放到屏幕上和拖动松手后，
 * moveDirection 为 0 时贴靠最近的左右边缘（其它值停在原处），上下不超出屏幕，
 * 每次停下后发出 agora_position_change 事件，事件体为窗口位置 AgoraFloatPositionBean
 */
public class FloatingView extends FrameLayout {
    /**
     * Length in milliseconds of every animated snap to an edge.
     */
    private static final long MOVE_DURATION = 300;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams windowParams;
    /**
     * Pixels the finger must travel from the down point before a touch becomes a drag; shorter
     * moves stay taps for the children.
     */
    private final int touchSlop;
    private int overMargin;
    /**
     * Only 0 makes moveToEdge pick a side; any other value keeps the current x, though y is still
     * clamped.
     */
    private int moveDirection;
    private boolean animateInitialMove;
    private boolean initialMoved;
    private boolean dragging;
    /**
     * Raw screen coordinates of the down event; view-relative coordinates would shift as the
     * window moves under the finger.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Window position at the down event; drag offsets are added to these, not to the current
     * position.
     */
    private int downX;
    private int downY;

    /**
     * x、y 为 Integer.MIN_VALUE 时分别放在屏幕右边和屏幕中间高度
     */
    public FloatingView(Context context, int x, int y) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        windowParams = new WindowManager.LayoutParams();
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Apps may not use TYPE_PHONE from Android O on, so newer systems get
        // TYPE_APPLICATION_OVERLAY.
        windowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // NOT_FOCUSABLE leaves keys and the keyboard to the window behind. LAYOUT_NO_LIMITS lets
        // the window reach past the screen, which the negative x from overMargin needs.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        windowParams.format = PixelFormat.TRANSLUCENT;
        // Top-left gravity makes x and y plain pixel offsets from the screen's top-left corner.
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        // A right-edge start puts the window off screen until the first layout snaps it; e.g.
        // screen 1080, view 200 and overMargin 10 give x 890.
        windowParams.x = x == Integer.MIN_VALUE ? metrics.widthPixels : x;
        windowParams.y = y == Integer.MIN_VALUE ? metrics.heightPixels / 2 : y;
    }

    public WindowManager.LayoutParams getWindowLayoutParams() {
        return windowParams;
    }

    /**
     * 贴边时超出屏幕的像素
     */
    public void setOverMargin(int overMargin) {
        this.overMargin = overMargin;
    }

    public void setMoveDirection(int moveDirection) {
        this.moveDirection = moveDirection;
    }

    public void setAnimateInitialMove(boolean animateInitialMove) {
        this.animateInitialMove = animateInitialMove;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 第一次有了宽高后才能算出贴边的位置
        if (!initialMoved && getWidth() > 0) {
            initialMoved = true;
            // The animate flag is read here, so setAnimateInitialMove must be called before the
            // view is first laid out.
            moveToEdge(animateInitialMove);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = windowParams.x;
                downY = windowParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example: a down at raw (500, 800) with the window at (890, 1170), then a move to
                // (450, 900), gives dx -50 and dy 100. If 100 exceeds the slop, the window goes to
                // (840, 1270).
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    // 开始拖动后子 view 不再收到这次触摸，松手时不算点击
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    moveTo(downX + (int) dx, downY + (int) dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only a drag snaps on release; a plain tap falls through to the children, so
                    // their click handlers run.
                    moveToEdge(true);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void moveToEdge(boolean animate) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int targetX = windowParams.x;
        if (moveDirection == 0) {
            // The side is chosen by the view's center: on a 1080 screen, a view 200 wide at x 300
            // has center 400 < 540, so it snaps left to -overMargin.
            boolean left = windowParams.x + getWidth() / 2 < metrics.widthPixels / 2;
            targetX = left ? -overMargin : metrics.widthPixels - getWidth() + overMargin;
        }
        // y stays between 0 and screen height minus view height; if the view is taller than the
        // screen, the max makes it 0.
        int targetY = Math.max(0, Math.min(windowParams.y, metrics.heightPixels - getHeight()));
        if (!animate) {
            moveTo(targetX, targetY);
            postPosition();
            return;
        }
        final int startX = windowParams.x;
        final int startY = windowParams.y;
        final int endX = targetX;
        final int endY = targetY;
        // Each frame truncates the offset to whole pixels; at value 1 the product is exact, so the
        // window lands on the target.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(MOVE_DURATION);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            moveTo(startX + (int) ((endX - startX) * fraction), startY + (int) ((endY - startY) * fraction));
            // The last frame of a finished animation has value 1, so the position is posted once,
            // after the window has arrived.
            if (fraction >= 1f) {
                postPosition();
            }
        });
        animator.start();
    }

    private void moveTo(int x, int y) {
        windowParams.x = x;
        windowParams.y = y;
        // Before attachment only the params change; the stored x and y take effect when the view
        // is added. updateViewLayout throws for a view the WindowManager does not hold.
        if (isAttachedToWindow()) {
            windowManager.updateViewLayout(this, windowParams);
        }
    }

    private void postPosition() {
        EventBusHelper.postEvent("agora_position_change", new AgoraFloatPositionBean(windowParams.x, windowParams.y));
    }
}
