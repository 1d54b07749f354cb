/*
 * Immutable wrapper around a single int index, registered elsewhere as an adapter item type.
 */
package model;

public class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
