/*
 * Has no fields or methods of its own, so it stores no values.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$bool {
}
