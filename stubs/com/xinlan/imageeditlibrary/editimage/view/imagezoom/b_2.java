// Stand-in for the image-edit library's StickerItem (short name b_2): a sticker bitmap (a) and the
// matrix (h) that places it on the StickerView.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class b_2 {
    public Bitmap a;
    public Matrix h = new Matrix();

    public b_2(Bitmap bitmap) {
        a = bitmap;
    }

    /** Whether the view point (x, y) falls on the sticker's bitmap. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!h.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] < a.getWidth() && point[1] < a.getHeight();
    }
}
