package app.ui.anim;

/**
 * 支持显示与隐藏操作
 */
public interface AnimToggle {

    /**
     * 显示
     */
    void show(boolean immediately);

    /**
     * 隐藏
     */
    void hide(boolean immediately);
}
