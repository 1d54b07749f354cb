package app.index.header;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 更新信息描述类。
 * {@link FixedViewHolder} 会使用类中属性执行视图的添加或移除。
 */
public final class UpdateInfo {

    /**
     * 标注 {@link #action} 取值的注解。
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }

    /**
     * 标识执行的操作为添加。
     */
    public static final int ACTION_ADD = 0;

    /**
     * 标识执行的操作为移除。
     */
    public static final int ACTION_REMOVE = 1;

    /**
     * Holds ACTION_ADD or ACTION_REMOVE; FixedViewHolder throws on any other value.
     */
    private final int action;

    @NonNull
    private final View view;

    /**
     * Null means append when adding and remove by view reference when removing.
     */
    @Nullable
    private final Integer index;

    /**
     * 创建 {@link UpdateInfo} 实例。
     *
     * @param action 标识执行的操作为添加或者移除一个 fixed view。可取 {@link #ACTION_ADD} 或 {@link #ACTION_REMOVE}。
     * @param view   被添加或者被移除的 fixed view 实例。
     * @param index  fixed view 要被添加的位置，或被移除的位置。若要在视图容器末尾追加视图，此值可为 {@code null}。
     */
    public UpdateInfo(@ActionType int action, @NonNull View view, @Nullable Integer index) {
        // The values are stored as given, without any check that the action is valid or that the
        // index is in range.
        this.action = action;
        this.view = view;
        this.index = index;
    }

    /**
     * 获取执行的操作标识。
     *
     * @return 执行的操作标识，可取值 {@link #ACTION_ADD} 或 {@link #ACTION_REMOVE}。
     */
    public int getAction() {
        return action;
    }

    /**
     * 要被添加或者移除的视图位置。
     *
     * @return 若插入到其他元素之间，则返回具体的序号，未指定位置时返回 {@code null}。
     */
    @Nullable
    public Integer getIndex() {
        return index;
    }

    /**
     * 获取要被执行操作的视图。
     *
     * @return 需要被执行移除或者添加操作的视图对象。
     */
    @NonNull
    public View getView() {
        return view;
    }
}
