/*
 * Maps each int command to the set of consumers registered for it. Registration creates the set on
 * first use. A consumer registered twice for the same command is kept once, because the sets are
 * HashSets.
 */
package events;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The app's int-command bus: consumers registered per command. Code that changes or walks the
 * sets holds the lock of consumers.
 */
public final class EventBus {
    public static final HashMap<Integer, HashSet<EventConsumer>> consumers = new HashMap<>();

    private EventBus() {
    }

    public static void register(int cmd, EventConsumer consumer) {
        synchronized (consumers) {
            HashSet<EventConsumer> set = consumers.get(cmd);
            if (set == null) {
                set = new HashSet<>();
                consumers.put(cmd, set);
            }
            set.add(consumer);
        }
    }
}
