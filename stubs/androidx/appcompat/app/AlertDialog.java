// Stand-in for AndroidX AlertDialog (androidx.appcompat.app.AlertDialog): its Builder is the
// framework's AlertDialog.Builder, with the short names the app calls as thin aliases.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {
    private AlertDialog() {
    }

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        // setTitle
        public Builder o(int titleId) {
            setTitle(titleId);
            return this;
        }

        public Builder p(CharSequence title) {
            setTitle(title);
            return this;
        }

        // setMessage
        public Builder h(CharSequence message) {
            setMessage(message);
            return this;
        }

        // setView
        public Builder q(View view) {
            setView(view);
            return this;
        }

        // setPositiveButton
        public Builder l(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        public Builder m(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        // setNegativeButton
        public Builder i(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        public Builder j(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        // create
        public android.app.AlertDialog a() {
            return create();
        }

        // show
        public android.app.AlertDialog r() {
            return show();
        }
    }
}
