/*
 * A single callback receives every command the consumer is registered for, along with that
 * command's payload.
 */
package events;

/**
 * Receiver of the app's int-command events.
 */
public interface EventConsumer {
    void onConsumer(int cmd, Object data);
}
