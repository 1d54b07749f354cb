/*
 * Holds two public, non-final statics that any code can reassign: an 8000 ms timeout and a key
 * string.
 */
package app.login.config;

public class SdkSettings {
    public static long timeoutMillis = 8 * 1000L;

    public static final class CryptoKeys {
        public static String aesKey = "aes_key";
    }
}
