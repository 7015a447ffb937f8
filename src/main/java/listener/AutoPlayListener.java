/*
 * A single no-argument callback signals the end of the replay and carries no result.
 */
package listener;

/**
 * Told when the replay of a picture has finished.
 */
public interface AutoPlayListener {
    void onFinish();
}
