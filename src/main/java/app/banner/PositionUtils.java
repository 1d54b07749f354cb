package app.banner;

/**
 * The type Position utils.
 */
public final class PositionUtils {

    private PositionUtils() {
        throw new IllegalStateException();
    }

    /**
     * Gets real position.
     *
     * @param realCount the real count
     * @param position  the position
     * @return the real position
     */
    public static int getRealPosition(int realCount, int position) {
        // The padded position is shifted left by one page and wrapped. With realCount=3, position
        // 0 gives 2, position 4 gives 0, and position 1 gives 0.
        if (realCount != 0) {
            int realPosition = ((position - 1) % realCount);
            return realPosition < 0 ? realPosition + realCount : realPosition;
        }
        // Returns 0 when there is no data, which avoids a modulo by zero.
        return 0;
    }
}
