/*
 * Applies the stored language before a screen builds its resources. attachBaseContext runs ahead
 * of onCreate, so replacing the base context there makes the screen's strings, layouts and layout
 * direction all come from the chosen locale.
 */
package base;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Base of the app's screens. Each screen is shown in the language chosen with
 * DialogUtils.setLanguage, which is kept in the "language" preference.
 */
public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {
    static final String LANGUAGE_PREFS = "languagePref";
    static final String LANGUAGE_KEY = "language";

    @Override
    protected void attachBaseContext(Context base) {
        String language = base.getSharedPreferences(LANGUAGE_PREFS, Context.MODE_PRIVATE)
                .getString(LANGUAGE_KEY, null);
        if (language == null) {
            super.attachBaseContext(base);
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        // The current configuration is copied, so only locale and direction change and the rest
        // stays as the device reports it.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        super.attachBaseContext(base.createConfigurationContext(config));
    }
}
