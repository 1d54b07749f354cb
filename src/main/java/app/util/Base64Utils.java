/*
 * Encodes a string's bytes, taken in the platform default charset, as Base64 text without line
 * breaks.
 */
package app.util;

import android.util.Base64;

public final class Base64Utils {
    private Base64Utils() {
        throw new IllegalStateException();
    }

    public static String base64Encode(String value) {
        return Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
    }
}
