/*
 * Picks the delegate that will bind a given data item.
 */
package app.adapter;

public interface ItemFactory<Data> {
    ItemDelegate<Data> create(Data data);
}
