// Stand-in for the helper the privacy dialog keeps of its activity: it only holds the activity.
package za;

import android.app.Activity;

public class ActivityHelper {
    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
