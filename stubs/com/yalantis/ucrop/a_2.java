// Stand-in for uCrop's UCrop under its short name: c(source, destination) = of, e(options) =
// withOptions, d(activity, requestCode) = start, b(intent) = getOutput (inherited).
package com.yalantis.ucrop;

import android.app.Activity;
import android.net.Uri;

public class a_2 extends UCrop {

    private a_2(Uri source, Uri destination) {
        super(source, destination);
    }

    public static a_2 c(Uri source, Uri destination) {
        return new a_2(source, destination);
    }

    public a_2 e(a_3 options) {
        withOptions(options);
        return this;
    }

    public void d(Activity activity, int requestCode) {
        start(activity, requestCode);
    }

    /** UCrop.Options under its short name. */
    public static class a_3 extends UCrop.Options {
    }
}
