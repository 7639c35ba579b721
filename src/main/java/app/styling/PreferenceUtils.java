/*
 * Reads boolean flags from the file that Android's default shared preferences use, named package
 * name + "_preferences", opened private. A missing file or key gives defaultValue.
 */
package app.styling;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /**
     * Reads a flag from the app's default preferences file (package name + "_preferences").
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }
}
