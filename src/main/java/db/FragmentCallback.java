/*
 * A single-method contract; the request code lets one receiver tell apart the results of several
 * fragments it opened.
 */
package db;

import android.graphics.Bitmap;

/**
 * Hands a bitmap made by a fragment (e.g. the eraser's result) back to the one that asked for it,
 * with the request code it was opened with.
 */
public interface FragmentCallback {
    void onBitmapResult(Bitmap bitmap, int requestCode);
}
