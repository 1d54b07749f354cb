/*
 * Single callback that FloatingViewManager invokes when its list of floating views becomes empty.
 */
package floating;

public interface FloatingCallback {
    /**
     * 当悬浮窗全部移除后回调
     */
    void onFloatingViewsEmpty();
}
