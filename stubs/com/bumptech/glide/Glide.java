// Stand-in for Glide (image loading): Glide.with(context) starts a request, load(bitmap) names the
// bitmap to load and into(view) sets it on the ImageView, on the main thread.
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

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(Bitmap bitmap) {
        source = bitmap;
        return this;
    }

    public void into(ImageView view) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(source));
            return;
        }
        view.setImageBitmap(source);
    }
}
