/*
 * Static helpers for collections, lists and arrays: joining elements into text, removing or
 * deduplicating in place, and finding the index of the first match by predicate or by equals. Null
 * or empty input is checked first through EmptyUtils.isNullOrEmpty and gives a neutral result: ""
 * for join, false for removeIf, -1 for the index lookups, and no change for distinct. The nested
 * Predicate interface supplies the test for removeIf and indexOfFirst.
 */
package app.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * utils related to {@link Collection}, {@link List} and arrays
 */
public final class CollectionUtils {
    private CollectionUtils() {
        throw new IllegalStateException();
    }

    /**
     * Appends the first element bare, then prefixes each later element with the separator; [a, b,
     * c] with ", " gives "a, b, c". A null element is appended as "null".
     */
    public static String join(@Nullable Iterable source, String separator) {
        if (source == null) {
            return "";
        }

        Iterator iterator = source.iterator();
        StringBuilder sb = new StringBuilder();
        if (iterator.hasNext()) {
            sb.append(iterator.next());
        }
        while (iterator.hasNext()) {
            sb.append(separator).append(iterator.next());
        }
        return sb.toString();
    }

    public static <T> String join(@Nullable T[] source, String separator) {
        if (EmptyUtils.isNullOrEmpty(source)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // The first flag keeps the separator out of the text before the first item.
        boolean first = true;
        for (T item : source) {
            if (first) {
                first = false;
            } else {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    public static <T> boolean removeIf(@Nullable Collection<T> collection, @Nullable Predicate<T> predicate) {
        if (EmptyUtils.isNullOrEmpty(collection) || predicate == null) {
            return false;
        }
        boolean result = false;
        // Removal goes through the iterator so the loop does not hit
        // ConcurrentModificationException; the collection must support Iterator.remove.
        for (Iterator<T> iterator = collection.iterator(); iterator.hasNext(); ) {
            // Every element is tested; result becomes true if at least one element was removed.
            if (predicate.test(iterator.next())) {
                iterator.remove();
                result = true;
            }
        }
        return result;
    }

    public static <T> void distinct(@Nullable Collection<T> source) {
        if (EmptyUtils.isNullOrEmpty(source)) {
            return;
        }
        // Duplicates are found by equals and hashCode through a HashSet, so a list loses its
        // original order: [b, a, b] becomes a and b in hash order.
        HashSet<T> distinctItems = new HashSet<>(source);
        source.clear();
        source.addAll(distinctItems);
    }

    public static <T, D> int indexOfFirst(@Nullable List<T> source, @NonNull Predicate<T> sampler) {
        if (EmptyUtils.isNullOrEmpty(source)) {
            return -1;
        }
        for (int index = 0; index < source.size(); index++) {
            if (sampler.test(source.get(index))) {
                return index;
            }
        }
        return -1;
    }

    public static <T> int indexOf(@Nullable List<T> source, @NonNull T sampler) {
        if (EmptyUtils.isNullOrEmpty(source)) {
            return -1;
        }
        for (int index = 0; index < source.size(); index++) {
            // equals is called on the sampler, so null list elements are tolerated, but the
            // sampler itself must be non-null.
            if (sampler.equals(source.get(index))) {
                return index;
            }
        }
        return -1;
    }

    public static <T, D> int indexOfFirst(@Nullable T[] source, @NonNull Predicate<T> sampler) {
        if (EmptyUtils.isNullOrEmpty(source)) {
            return -1;
        }
        for (int index = 0; index < source.length; index++) {
            if (sampler.test(source[index])) {
                return index;
            }
        }
        return -1;
    }

    public static <T> int indexOf(@Nullable T[] source, @NonNull T sampler) {
        if (EmptyUtils.isNullOrEmpty(source)) {
            return -1;
        }
        for (int index = 0; index < source.length; index++) {
            if (sampler.equals(source[index])) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Single-method test that removeIf and both indexOfFirst overloads call once per element.
     */
    public interface Predicate<D> {
        boolean test(D data);
    }
}
