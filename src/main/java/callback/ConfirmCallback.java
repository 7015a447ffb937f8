/*
 * Two-way answer callback for dialogs that offer confirm and cancel.
 */
package callback;

/**
 * Answer of a confirm/cancel dialog.
 */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
