/*
 * Pairs a list value with an optional delegate that binds it; of leaves the delegate null,
 * ofBinder sets both, and both fields stay mutable afterwards.
 */
package app.adapter;

public class ItemEntry<T> {
    private T value = null;
    private ItemDelegate<T> binder = null;

    private ItemEntry(T v) {
        value = v;
    }

    private ItemEntry(T v, ItemDelegate<T> b) {
        value = v;
        binder = b;
    }


    public static <T> ItemEntry<T> of(T value) {
        return new ItemEntry<>(value);
    }

    public static <T> ItemEntry<T> ofBinder(T value, ItemDelegate<T> binder) {
        return new ItemEntry<>(value, binder);
    }

    public T getValue() {
        return value;
    }

    public ItemDelegate<T> getBinder() {
        return binder;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setBinder(ItemDelegate<T> binder) {
        this.binder = binder;
    }
}
