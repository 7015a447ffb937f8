package listeners;

/**
 * Receiver of palette picks; the palette hands the pick to the painting screen it holds.
 */
public interface ColorPickListener {
}
