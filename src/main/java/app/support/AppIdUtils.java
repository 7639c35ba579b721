/*
 * Provides static helpers that look up the google_app_id string resource and map a value through
 * two parallel arrays.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.common.Preconditions;

public final class AppIdUtils {

    /**
     * An empty or null packageName falls back to ResourceHelper.getResourcePackage, and a missing
     * resource gives null.
     */
    public static String getGoogleAppId(Context context, String value, String packageName) {
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        if (TextUtils.isEmpty(packageName)) {
            packageName = ResourceHelper.getResourcePackage(context);
        }
        return ResourceHelper.getStringByName("google_app_id", resources, packageName);
    }

    /**
     * Returns the parallelArray2 entry at the first index where parallelArray1 matches
     * valueToFind, with null matching null. Only indexes within the shorter array are checked, and
     * no match gives null. Example: "b" with {"a","b"} and {"x","y"} gives "y".
     */
    public static String lookupValue(String valueToFind, String[] parallelArray1, String[] parallelArray2) {
        Preconditions.checkNotNull(parallelArray1);
        Preconditions.checkNotNull(parallelArray2);
        int length = Math.min(parallelArray1.length, parallelArray2.length);
        for (int i = 0; i < length; i++) {
            String legalValue = parallelArray1[i];
            if ((valueToFind == null && legalValue == null) || (valueToFind != null && valueToFind.equals(legalValue))) {
                return parallelArray2[i];
            }
        }
        return null;
    }
}
