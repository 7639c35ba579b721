/*
 * Gives a view built in code the theme overlay it would get from inflation. It reads android:theme
 * through the same attribute resolution that styles use, and wraps the context only when a theme
 * is found.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

public final class ThemeContextUtils {
    private static final int[] THEME_ATTRS = {android.R.attr.theme};

    private ThemeContextUtils() {
    }

    /**
     * Wraps the context in the theme overlay named by the view's android:theme (from its
     * attributes or default style), so a view made in code gets it as an inflated one would.
     * Without an overlay the context is returned as is.
     */
    public static Context wrapContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS, defStyleAttr, defStyleRes);
        // Index 0 is the only entry of THEME_ATTRS. The result is 0 when neither the attributes
        // nor the default style set a theme.
        int themeId = attributes.getResourceId(0, 0);
        attributes.recycle();
        if (themeId == 0) {
            return context;
        }
        return new ContextThemeWrapper(context, themeId);
    }
}
