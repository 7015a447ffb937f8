/*
 * Keeps a process-wide, in-memory list of logged events in one eagerly created instance. Both
 * logEvent forms add one Event; the one-argument form stores a null param.
 */
package analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event logger. No analytics backend is served here, so each event is recorded in
 * memory for the running process, in the order it was logged.
 */
public final class Analytics {
    public static final Analytics instance = new Analytics();

    /**
     * One logged event: its name and its parameter (null when it has none).
     */
    public static final class Event {
        public final String name;
        public final String param;

        Event(String name, String param) {
            this.name = name;
            this.param = param;
        }
    }

    public final List<Event> events = new ArrayList<>();

    private Analytics() {
    }

    public void logEvent(String name) {
        logEvent(name, null);
    }

    public void logEvent(String name, String param) {
        // Adds lock on the list itself, so code reading events from another thread should hold the
        // same lock.
        synchronized (events) {
            events.add(new Event(name, param));
        }
    }
}
