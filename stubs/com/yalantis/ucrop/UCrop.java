// Stand-in for uCrop's UCrop (image crop launcher): of(source, destination) with Options, then
// start(activity, requestCode) opens UCropActivity for a result. The activity writes the image to
// the destination and answers RESULT_OK with it, read back by b(intent) (getOutput), or
// RESULT_ERROR with the failure.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_TITLE = "com.yalantis.ucrop.ToolbarTitle";
    static final String EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality";

    private final Bundle extras = new Bundle();

    protected UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    /** getOutput: the cropped image's Uri, or null. */
    public static Uri b(Intent result) {
        return result == null ? null : result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** Crop screen settings; the title and the JPEG quality are used, the look is kept only. */
    public static class Options {
        final Bundle bundle = new Bundle();

        /** toolbar title */
        public void i(String title) {
            bundle.putString(EXTRA_TITLE, title);
        }

        /** compression quality (0-100) */
        public void c(int quality) {
            bundle.putInt(EXTRA_QUALITY, quality);
        }

        /** free-style crop */
        public void d(boolean enabled) {
            bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", enabled);
        }

        /** active controls colour */
        public void b(int color) {
            bundle.putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive", color);
        }

        /** status bar colour */
        public void e(int color) {
            bundle.putInt("com.yalantis.ucrop.StatusBarColor", color);
        }

        /** cancel drawable */
        public void f(int drawable) {
            bundle.putInt("com.yalantis.ucrop.UcropToolbarCancelDrawable", drawable);
        }

        /** toolbar colour */
        public void g(int color) {
            bundle.putInt("com.yalantis.ucrop.ToolbarColor", color);
        }

        /** crop (done) drawable */
        public void h(int drawable) {
            bundle.putInt("com.yalantis.ucrop.UcropToolbarCropDrawable", drawable);
        }

        /** toolbar widget colour */
        public void j(int color) {
            bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color);
        }
    }
}
