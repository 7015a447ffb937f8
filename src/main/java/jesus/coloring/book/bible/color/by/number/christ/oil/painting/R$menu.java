/*
 * No fields are declared here, so this holds no values.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$menu {
}
