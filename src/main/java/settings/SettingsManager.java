/*
 * A holder with a public static instance, which this class never creates, and a flag that init
 * sets to true.
 */
package settings;

/**
 * Set up first when the application starts; it records that the set-up has run.
 */
public final class SettingsManager {
    public static SettingsManager instance;
    public boolean initialized;

    public void init() {
        initialized = true;
    }
}
