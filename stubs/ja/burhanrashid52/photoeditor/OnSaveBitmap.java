// Stand-in for PhotoEditor's OnSaveBitmap: onBitmapReady with the whole editor view drawn into a
// bitmap; onFailure when it cannot be drawn.
package ja.burhanrashid52.photoeditor;

import android.graphics.Bitmap;

public interface OnSaveBitmap {
    void onBitmapReady(Bitmap saveBitmap);

    void onFailure(Exception e);
}
