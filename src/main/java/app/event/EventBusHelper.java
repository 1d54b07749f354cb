/*
 * Static helpers that wrap a tag and a body in Event and post them, normally or sticky, on the
 * default EventBus. They also register and unregister subscribers idempotently and format an event
 * with its caller's location.
 */
package app.event;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import app.util.EmptyUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public final class EventBusHelper {

    private static final String POST_TAG = "Event：Post";
    private static final String POST_STICKY_TAG = "Event：PostSticky";


    /**
     * Throwing here stops instantiation even through reflection.
     */
    private EventBusHelper() {
        throw new IllegalStateException();
    }

    // Describes the event together with the current thread and the caller's location
    private static String formatEvent(@NonNull Event<?> event) {
        // Uses the frame at fixed depth 4 as the caller, so adding or removing a wrapper method
        // between the poster and this method changes which frame is reported.
        StackTraceElement traceElement = Thread.currentThread().getStackTrace()[4];
        String threadName = Thread.currentThread().getName();
        String fileName = traceElement.getFileName();
        String className = traceElement.getClassName();
        String methodName = traceElement.getMethodName();
        int lineNumber = traceElement.getLineNumber();

        String template = String.format(Locale.getDefault(),
                "%s, %s(%s:%d), %s",
                threadName,
                methodName,
                fileName,
                lineNumber,
                className
        );

        Object body = event.body;
        String gsonString = null;

        if (body != null) {
            // Bodies whose class has the Keep annotation are written as JSON, since their field
            // names are kept; any other body uses its toString. A null body or empty text prints
            // "null".
            if (body.getClass().getAnnotation(Keep.class) != null) {
                Gson gson = new Gson();
                gsonString = gson.toJson(body);
            } else {
                gsonString = body.toString();
            }
        }

        return template + "\n" +
                (EmptyUtils.isNullOrEmpty(gsonString) ? "null" : gsonString);
    }

    public static void postEvent(@NonNull String tag, @Nullable Object body) {
        Event<Object> event = Event.withBody(tag, body);
        EventBus.getDefault().post(event);
    }

    public static void postEmptyEvent(@NonNull String tag) {
        Event<Void> event = Event.withTag(tag);
        EventBus.getDefault().post(event);
    }

    public static void postStickyEvent(@NonNull String tag, @Nullable Object body) {
        Event<Object> event = Event.withBody(tag, body);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * A sticky post is also kept by EventBus and handed to subscribers that register later.
     */
    public static void postEmptyStickyEvent(@NonNull String tag) {
        Event<Void> event = Event.withTag(tag);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Checking first makes repeated registration a no-op instead of an EventBus error.
     */
    public static void registerSubscriber(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        EventBus.getDefault().register(subscriber);
    }

    public static void unregisterSubscriber(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
