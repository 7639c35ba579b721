/*
 * Outcomes are exclusive: granted only when every requested permission is held, otherwise
 * rationale or denied.
 */
package permissions;

/**
 * Answer of PermissionActivity.requestPermissions. Exactly one method is called per request.
 */
public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();

    /**
     * A permission was denied and the system suggests explaining why it is needed.
     */
    void onPermissionRationale();
}
