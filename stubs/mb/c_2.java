// Stand-in for the coloured dialog library's builder under its short name (see
// dialog.DialogBuilder): j = header colour (resource), t = title colour, r = button colour,
// o = text colour, l = button text colour, k = title, h = message, s = positive button,
// q = negative button, m = show, c = dismiss.
package mb;

import android.content.Context;
import android.view.View;

import dialog.DialogBuilder;

public class c_2 extends DialogBuilder {

    /** Orientation of the buttons. */
    public enum a_2 {
        HORIZONTAL, VERTICAL
    }

    public c_2(Context context, a_2 orientation) {
        super(context, Orientation.valueOf(orientation.name()));
    }

    public c_2 j(int colorRes) {
        setHeaderColor(colorRes);
        return this;
    }

    public c_2 t(int color) {
        setTitleColor(color);
        return this;
    }

    public c_2 r(int color) {
        setButtonColor(color);
        return this;
    }

    public c_2 o(int color) {
        setTextColor(color);
        return this;
    }

    public c_2 l(int color) {
        setButtonTextColor(color);
        return this;
    }

    public c_2 k(String title) {
        setTitle(title);
        return this;
    }

    public c_2 h(String message) {
        setMessage(message);
        return this;
    }

    public c_2 s(String text, View.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public c_2 q(String text, View.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public void m() {
        show();
    }

    public void c() {
        dismiss();
    }
}
