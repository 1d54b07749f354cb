/*
 * Null-or-empty checks for strings, arrays, Java collections and maps, and the Android and
 * AndroidX sparse and array-map containers. There is one overload per type, so callers need no
 * casts. Each check returns true for null; otherwise it compares the size or length to zero, or
 * calls isEmpty. Overloads are chosen at compile time by static type, so an argument typed as
 * Object matches only isNull, which never checks emptiness.
 */
package app.util;

import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.util.Collection;
import java.util.Map;

/**
 * description: 提供集合序列的判空工具；
 */
public final class EmptyUtils {

    private EmptyUtils() {
        throw new IllegalStateException();
    }

    public static boolean isNullOrEmpty(@androidx.annotation.Nullable LongSparseArray o) {
        return o == null || o.size() == 0;
    }

    public static boolean isNullOrEmpty(@androidx.annotation.Nullable SparseArray o) {
        return o == null || o.size() == 0;
    }

    public static boolean isNullOrEmpty(@androidx.annotation.Nullable SparseBooleanArray o) {
        return o == null || o.size() == 0;
    }

    public static boolean isNullOrEmpty(@androidx.annotation.Nullable SparseIntArray o) {
        return o == null || o.size() == 0;
    }

    /**
     * SparseLongArray exists only from API 18, so this overload is limited to that level and
     * above.
     */
    @androidx.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static boolean isNullOrEmpty(@androidx.annotation.Nullable SparseLongArray o) {
        return o == null || o.size() == 0;
    }

    /**
     * Null-or-empty checks for SimpleArrayMap and SparseArrayCompat follow the same rule as the overloads above,
     * using each type's own empty or size call.
     */
    public static boolean isNullOrEmpty(@androidx.annotation.Nullable androidx.collection.SimpleArrayMap o) {
        return o == null || o.isEmpty();
    }

    public static boolean isNullOrEmpty(@androidx.annotation.Nullable androidx.collection.SparseArrayCompat o) {
        return o == null || o.size() == 0;
    }

    /**
     * Only length is checked, so a string of spaces counts as not empty.
     */
    public static boolean isNullOrEmpty(@androidx.annotation.Nullable CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNullOrEmpty(@androidx.annotation.Nullable Collection c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNullOrEmpty(@androidx.annotation.Nullable Map o) {
        return o == null || o.isEmpty();
    }

    public static boolean isNullOrEmpty(@androidx.annotation.Nullable Object[] o) {
        return o == null || o.length == 0;
    }

    /**
     * Accepts any object and tests only for null.
     */
    public static boolean isNull(@androidx.annotation.Nullable Object o) {
        return o == null;
    }

}
