/*
 * Five int arrays, each sorted ascending; arrays are not compile-time constants, so unlike the int
 * fields elsewhere they are read at run time, and element order fixes what each index returns.
 */
package jesus.coloring.book.bible.color.by.number.christ.oil.painting;

public final class R$styleable {
    public static final int[] androidAttrIds = {16843105, 16843106, 16843107, 16843108, 2130969449, 2130969450};
    public static final int[] attrIdsLarge = {2130968748, 2130968749, 2130968944, 2130969277, 2130969278, 2130969501, 2130969502,
            2130969526, 2130969527, 2130969801};
    public static final int[] attrIdsPair = {2130968952, 2130969647};
    public static final int[] attrIdsSixA = {2130969510, 2130969550, 2130969583, 2130969633, 2130969635, 2130969802};
    public static final int[] attrIdsSixB = {2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596};
}
