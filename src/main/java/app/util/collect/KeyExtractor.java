/*
 * Maps an element to the String key that UniqueList compares with equals.
 */
package app.util.collect;

public interface KeyExtractor<E> {
    String extractKey(E key);
}
