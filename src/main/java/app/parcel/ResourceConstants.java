/*
 * Exposes app_name's id so code can tell, from this id, which package holds the app's resources.
 */
package app.parcel;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

/**
 * A resource id of the app itself; its package name is the package that holds the app's
 * resources.
 */
public final class ResourceConstants {
    public static final int RESOURCE_ID = R.string.app_name;

    private ResourceConstants() {
    }
}
