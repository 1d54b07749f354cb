/*
 * Immutable wrapper around a single String value, set once at construction.
 */
package model;

public class TextHolder {
    public final String value;

    public TextHolder(String value) {
        this.value = value;
    }
}
