/*
 * Implementers receive the current zoom factor as a float.
 */
package listener;

/**
 * Listener of the picture view's zoom.
 */
public interface ScaleListener {
    void onScale(float scale);
}
