/*
 * Holds string keys only; the private constructor prevents instances.
 */
package app.resources;

/**
 * Preference keys that switch features on or off.
 */
public final class FeatureFlags {
    public static final String LINE_HEIGHT_ENABLED = "line_height_enabled";

    private FeatureFlags() {
    }
}
