/*
 * Holds a text value with a timestamp and a retry limit. The one-argument constructor keeps the
 * defaults of -1 and 3.
 */
package model;

public class TimedItem {
    private long timestamp = -1;
    private int maxRetries = 3;
    private String text;

    public TimedItem(String audioPath) {
        this.text = audioPath;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public TimedItem(String path, long timestamp, int maxRetries) {
        this.text = path;
        this.timestamp = timestamp;
        this.maxRetries = maxRetries;
    }
}
