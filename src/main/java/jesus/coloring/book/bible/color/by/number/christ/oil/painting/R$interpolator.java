/*
 * Carries no constants; only the implicit constructor from javac exists.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$interpolator {
}
