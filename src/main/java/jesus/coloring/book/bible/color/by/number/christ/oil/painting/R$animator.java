/*
 * Declares no members and, being final, cannot be subclassed.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$animator {
}
