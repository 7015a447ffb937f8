/*
 * The class body is empty, so it contributes no values.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$integer {
}
