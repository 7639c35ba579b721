// Stand-in for the image-edit library's StickerItem: a sticker bitmap and the matrix that places it
// on the StickerView.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class StickerItem {
    public Bitmap bitmap;
    public Matrix matrix = new Matrix();

    public StickerItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Whether the view point (x, y) falls on the sticker's bitmap. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] < bitmap.getWidth() && point[1] < bitmap.getHeight();
    }
}
