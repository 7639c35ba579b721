// Stand-in for Play Core's AppUpdateInfo: whether an update is available and which update types
// it allows.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /** No update type is allowed when no update is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // False even for an info built with UPDATE_AVAILABLE.
        return false;
    }
}
