/*
 * A process-wide holder created lazily under the class lock in getInstance. register replaces the
 * kept screen, so only the most recently registered one is held, and only weakly.
 */
package media;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the editor screen that works on the current image. Held weakly, so a finished screen
 * is not kept alive.
 */
public final class MediaHelper {
    private static MediaHelper instance;
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private MediaHelper() {
    }

    public static synchronized MediaHelper getInstance() {
        if (instance == null) {
            instance = new MediaHelper();
        }
        return instance;
    }

    public void register(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
