// Stand-in for the image-edit library's ImageViewTouchBase: an ImageView whose image matrix fits
// the image to the view (DisplayType.FIT_TO_SCREEN), with the user's zoom and pan (userMatrix,
// driven by ImageViewTouch) applied on top. getImageMatrix() is what is shown.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        FIT_TO_SCREEN
    }

    protected final Matrix userMatrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /** Sets how the image fits the view and drops the user's zoom and pan. */
    public void setDisplayType(DisplayType type) {
        displayType = type;
        userMatrix.reset();
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateMatrix();
    }

    protected void updateMatrix() {
        Drawable drawable = getDrawable();
        if (userMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        if (displayType == DisplayType.FIT_TO_SCREEN) {
            matrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.postConcat(userMatrix);
        setImageMatrix(matrix);
    }
}
