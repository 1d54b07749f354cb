/*
 * Immutable event carrying a string tag and an optional body; withTag builds a Void event whose
 * body is null.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Event<T> {
    public final String tag;
    public final T body;

    private Event(String tag, T body) {
        this.tag = tag;
        this.body = body;
    }

    public static Event<Void> withTag(@NonNull String tag) {
        return new Event<>(tag, null);
    }

    public static <E> Event<E> withBody(@NonNull String tag, @Nullable E body) {
        return new Event<>(tag, body);
    }

    @Override
    public String toString() {
        return "Event{" +
                "tag='" + tag + '\'' +
                ", body=" + body +
                '}';
    }
}
