/*
 * The single callback carries no picture id, so implementers refresh whatever showed the deleted
 * progress themselves.
 */
package listener;

/**
 * Told by the picture sheet after the user deleted the picture's progress.
 */
public interface ArtDialogListener {
    void onDelete();
}
