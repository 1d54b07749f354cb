/*
 * Mutable playback state: an integer mode that starts at 0 and a paused flag that starts false.
 */
package app.event.model;

public class PlaybackState {
    private int mode = 0;

    private boolean paused;

    public int getMode() {
        return mode;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
