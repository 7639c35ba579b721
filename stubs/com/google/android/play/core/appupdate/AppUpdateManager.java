// Stand-in for Play Core's in-app update manager: there is no store, so no update is ever
// available and no update flow starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {
    AppUpdateManager() {
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    /** Starts nothing (answers false): no update is available. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, Activity activity,
                                            AppUpdateOptions options, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}
