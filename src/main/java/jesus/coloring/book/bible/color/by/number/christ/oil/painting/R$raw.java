/*
 * Body is empty: no constants or methods, only the implicit constructor.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$raw {
}
