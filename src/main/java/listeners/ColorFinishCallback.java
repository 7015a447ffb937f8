package listeners;

/**
 * Receiver of "colour finished" from the palette; the palette hands it to the painting screen it
 * holds.
 */
public interface ColorFinishCallback {
}
