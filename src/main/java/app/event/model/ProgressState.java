/*
 * Mutable holder for an index and an active flag, both starting at 0 and false.
 */
package app.event.model;

public class ProgressState {
    private int index;
    private boolean active;

    public int getIndex() {
        return index;
    }

    public boolean isActive() {
        return active;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
