package q6;

/**
 * Listener of the picture view's zoom.
 */
public interface ScaleListener {
    void onScale(float scale);
}
