/*
 * Contains no declarations; it compiles to a class with only a constructor.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$plurals {
}
