/*
 * Empty public final class with no fields, methods or nested types.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$mipmap {
}
