/*
 * An empty final class; javac supplies its only constructor.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$array {
}
