package clock;

/**
 * Small string joins.
 */
public final class Clock {
    private Clock() {
    }

    public static String withSuffix(String text, String suffix) {
        return text + suffix;
    }

    public static String appendAndClose(StringBuilder builder, int value, char close) {
        return builder.append(value).append(close).toString();
    }
}
