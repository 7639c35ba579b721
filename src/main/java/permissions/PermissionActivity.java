/*
 * Sits in the screen chain above BaseActivity, so every screen inherits a single-request
 * permission flow. requestPermissions filters out what is already granted and stores the callback.
 * onRequestPermissionsResult then maps the system's answer to exactly one of granted, rationale or
 * denied.
 */
package permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

/**
 * Activity that asks for runtime permissions and reports the outcome to a PermissionCallback.
 */
public class PermissionActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST_CODE = 4101;
    /**
     * Only one request is tracked; calling requestPermissions again before the answer replaces the
     * earlier callback, which is then never called.
     */
    private PermissionCallback pendingCallback;

    /**
     * Opens the system settings screen of this app, where the user can grant permissions by hand.
     */
    public void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * Calls onPermissionGranted at once when every permission is already held. Otherwise the
     * missing ones are asked from the system and the answer arrives in onRequestPermissionsResult.
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        // Example: asking for camera and storage while camera is already held sends only storage
        // to the system.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        pendingCallback = callback;
        requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, or with no stored callback, go only to the super call.
        if (requestCode != PERMISSION_REQUEST_CODE || pendingCallback == null) {
            return;
        }
        PermissionCallback callback = pendingCallback;
        // Cleared before the call, so the callback can start a new request without that request's
        // callback being wiped afterwards.
        pendingCallback = null;
        // An empty result means the request was cancelled, which counts as denied.
        boolean denied = grantResults.length == 0;
        boolean rationale = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    rationale = true;
                }
            }
        }
        if (!denied) {
            callback.onPermissionGranted();
        } else if (rationale) {
            callback.onPermissionRationale();
        } else {
            callback.onPermissionDenied();
        }
    }
}
