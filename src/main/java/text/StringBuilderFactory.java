/*
 * Thin wrappers: a StringBuilder seeded with start, and the plain concatenation of three strings,
 * in which a null part becomes "null".
 */
package text;

/**
 * String building helpers.
 */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
