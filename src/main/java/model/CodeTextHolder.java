/*
 * Immutable pair of an integer code and a text, both set once at construction.
 */
package model;

public class CodeTextHolder {
    public final int code;
    public final String text;

    public CodeTextHolder(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
