/*
 * Adds a progress dialog factory and a run-time language switch to the screen chain, between
 * PermissionActivity and concrete screens. setLanguage writes the preference that BaseActivity
 * reads in attachBaseContext. It then recreates the screen, so that read happens again.
 */
package base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import permissions.PermissionActivity;

/**
 * Screen base with the progress dialog and language helpers.
 */
public class DialogUtils extends PermissionActivity {

    /**
     * Builds, without showing it, a progress dialog with the given message string.
     */
    public static Dialog createProgressDialog(Context context, int messageRes, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageRes));
        dialog.setCancelable(cancelable);
        // Both flags take the same value, so a dialog that is not cancelable ignores both back and
        // outside taps.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Switches the app to the given language code (for example "ar"): the application's resources
     * take it now, the preference keeps it for the screens opened later (BaseActivity reads it),
     * and this screen is recreated in it.
     */
    public void setLanguage(String language) {
        // Stored before recreate. apply updates the in-memory preferences at once, so the
        // recreated screen's attachBaseContext finds the new code even though the disk write
        // finishes later.
        getSharedPreferences(BaseActivity.LANGUAGE_PREFS, Context.MODE_PRIVATE).edit()
                .putString(BaseActivity.LANGUAGE_KEY, language)
                .apply();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // Application resources are updated too, so strings read through the application context
        // follow the new language at once.
        updateLocale(getApplicationContext().getResources(), locale);
        updateLocale(getResources(), locale);
        recreate();
    }

    @SuppressWarnings("deprecation")
    private static void updateLocale(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
