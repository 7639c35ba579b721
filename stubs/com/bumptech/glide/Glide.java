// Stand-in for Glide (image loading): Glide.t(context) starts a request, p(bitmap) names the bitmap
// to load and x0(view) sets it on the ImageView, on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class Glide {
    private Bitmap source;

    private Glide() {
    }

    /** with(context) */
    public static Glide t(Context context) {
        return new Glide();
    }

    /** load(bitmap) */
    public Glide p(Bitmap bitmap) {
        source = bitmap;
        return this;
    }

    /** into(view) */
    public void x0(ImageView view) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(source));
            return;
        }
        view.setImageBitmap(source);
    }
}
