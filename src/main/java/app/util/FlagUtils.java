/*
 * Bit-mask helpers on int flags. hasFlag requires every bit of flag to be set: flags 0b0110 with
 * flag 0b0011 gives false. A flag of 0 always counts as present.
 */
package app.util;

/**
 * 整数位标记
 */
public final class FlagUtils {

    private FlagUtils() {
        throw new IllegalStateException();
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }

    public static int addFlags(int flags, int... added) {
        for (int flag : added) {
            flags |= flag;
        }
        return flags;
    }

    public static int removeFlag(int flags, int flag) {
        return flags & ~flag;
    }
}
