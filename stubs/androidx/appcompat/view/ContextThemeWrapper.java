// Stand-in for AndroidX ContextThemeWrapper (androidx.appcompat.view.ContextThemeWrapper): the
// framework's ContextThemeWrapper does the work.
package androidx.appcompat.view;

import android.content.Context;

/**
 * AndroidX's version extends ContextWrapper instead.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
    }
}
