/*
 * Callback pair that row adapters use to report a tap or a removal request.
 */
package app.media.adapter;

public interface ItemActionListener<T> {

    /**
     * 选中item
     */
    void onItemSelected(T data);

    /**
     * 移除item
     */
    void onItemRemoved(T data);
}
