/*
 * Single-method callback that delivers a result code together with a success flag.
 */
package callback;

/**
 * Result of a dialog or claim: a result code (1 = done, 0 = closed) and a flag.
 */
public interface ClaimCallback {
    void onResult(int result, boolean success);
}
