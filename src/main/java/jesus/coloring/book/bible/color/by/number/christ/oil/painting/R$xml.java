/*
 * Declares nothing, so like the other empty classes it stores no values.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$xml {
}
