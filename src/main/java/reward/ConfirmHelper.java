/*
 * Only a namespace: it cannot be instantiated and exposes the one-method Callback interface.
 */
package reward;

/**
 * Holder of the callback told when the user confirms a reward prompt.
 */
public final class ConfirmHelper {
    private ConfirmHelper() {
    }

    public interface Callback {
        void onConfirm();
    }
}
