/*
 * Callback that reports an option type together with its new on/off state.
 */
package callback;

/**
 * A game option of the given type switched on or off.
 */
public interface ToggleCallback {
    void onToggle(int type, boolean enabled);
}
