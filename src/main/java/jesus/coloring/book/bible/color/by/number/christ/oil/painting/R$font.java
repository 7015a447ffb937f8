/*
 * Empty; no constants are declared, so referencing a field cannot compile.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$font {
}
