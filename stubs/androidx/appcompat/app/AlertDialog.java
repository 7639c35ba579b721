// Stand-in for AndroidX AlertDialog (androidx.appcompat.app.AlertDialog): its Builder is the
// framework's AlertDialog.Builder.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {
    private AlertDialog() {
    }

    /**
     * create() here builds a framework android.app.AlertDialog, not the AndroidX AlertDialog type.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
