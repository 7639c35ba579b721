/*
 * Finds the package that holds the app's resources and reads string resources from it by name.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;

import app.parcel.ResourceConstants;

public final class ResourceHelper {
    /**
     * Uses the package that owns ResourceConstants.RESOURCE_ID, and falls back to the context's
     * own package name when that id is not found.
     */
    public static String getResourcePackage(Context context) {
        String package_name;
        try {
            package_name = context.getResources().getResourcePackageName(ResourceConstants.RESOURCE_ID);
        } catch (Resources.NotFoundException e) {
            package_name = context.getPackageName();
        }
        return package_name;
    }

    public static final String getStringByName(String name, Resources resources, String packageName) {
        // getIdentifier returns 0 when no string of that name exists in the package. That case and
        // a failed lookup both give null instead of an exception.
        int resourceId = resources.getIdentifier(name, "string", packageName);
        if (resourceId == 0) {
            return null;
        }
        try {
            return resources.getString(resourceId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
