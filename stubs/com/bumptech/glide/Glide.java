// Stand-in for Glide (image loading): Glide.t(context) starts a request, p(...) names what to load
// (a Bitmap, a Uri, a String URL or path, a drawable resource id) and x0(view) loads it into the
// ImageView. Bitmaps and resources are set at once; Uris and URLs are decoded off the main thread
// and set on it. A later request for the same view wins over one still loading.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /** The latest request of each view; only touched on the main thread. */
    private static final Map<ImageView, Glide> LATEST = new WeakHashMap<>();

    private final Context context;
    private Object source;

    private Glide(Context context) {
        this.context = context;
    }

    /** with(context) */
    public static Glide t(Context context) {
        return new Glide(context);
    }

    /** load(bitmap) */
    public Glide p(Bitmap bitmap) {
        source = bitmap;
        return this;
    }

    /** load(uri): content://, file://, android.resource:// or http(s):// */
    public Glide p(Uri uri) {
        source = uri;
        return this;
    }

    /** load(url or file path) */
    public Glide p(String url) {
        source = url;
        return this;
    }

    /** load(drawable resource id) */
    public Glide p(int resId) {
        source = resId;
        return this;
    }

    /** into(view) */
    public void x0(ImageView view) {
        Handler main = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> x0(view));
            return;
        }
        LATEST.put(view, this);
        if (source == null || source instanceof Bitmap) {
            view.setImageBitmap((Bitmap) source);
        } else if (source instanceof Integer) {
            view.setImageResource((Integer) source);
        } else {
            EXECUTOR.execute(() -> {
                Bitmap bitmap = decode();
                main.post(() -> {
                    if (LATEST.get(view) == this && bitmap != null) {
                        view.setImageBitmap(bitmap);
                    }
                });
            });
        }
    }

    private Bitmap decode() {
        String text = source.toString();
        try {
            if (text.startsWith("http://") || text.startsWith("https://")) {
                try (InputStream in = new URL(text).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            Uri uri = source instanceof Uri ? (Uri) source : Uri.parse(text);
            if (uri.getScheme() == null) {
                return BitmapFactory.decodeFile(text);
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
