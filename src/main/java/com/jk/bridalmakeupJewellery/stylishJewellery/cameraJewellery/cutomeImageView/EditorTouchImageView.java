/*
 * Sets ImageTouchListener as the view's own touch handler. Whenever the drawable or the view size
 * changes, the image matrix is reset to a centred fit, and gestures then edit that matrix further.
 * getTransForm and getCurrentZoom read the live matrix back, so callers can turn touch points into
 * bitmap pixels.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.cutomeImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import touch.ImageTouchListener;

/**
 * ImageView whose image is zoomed by a pinch and moved by two fingers (and by one when pan is
 * on), through its image matrix. A new image or size fits the image into the view, centred.
 * A view point p shows bitmap pixel (p - getTransForm()) / getCurrentZoom().
 */
public class EditorTouchImageView extends ImageView {
    private ImageTouchListener gestures;
    /**
     * Buffer for the matrix's nine values, reused by both getters instead of allocating on each
     * call.
     */
    private final float[] values = new float[9];

    public EditorTouchImageView(Context context) {
        this(context, null);
    }

    public EditorTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new ImageTouchListener();
        setScaleType(ScaleType.MATRIX);
    }

    public void setPan(boolean pan) {
        gestures.setOneFingerDrag(pan);
    }

    /** Where the image's top-left pixel is shown, in view coordinates. */
    public PointF getTransForm() {
        getImageMatrix().getValues(values);
        // Padding is added because the ImageView shifts its content by the padding before applying
        // the matrix.
        return new PointF(values[Matrix.MTRANS_X] + getPaddingLeft(),
                values[Matrix.MTRANS_Y] + getPaddingTop());
    }

    /** View pixels per bitmap pixel. */
    public float getCurrentZoom() {
        getImageMatrix().getValues(values);
        // Example: a bitmap 1000 pixels wide shown as a drawable 2000 units wide, with a matrix
        // scale of 0.5, gives 0.5 × 2 = 1 view pixel per bitmap pixel.
        return values[Matrix.MSCALE_X] * drawableToBitmap();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the listener, which always returns true, so this view keeps the
        // whole gesture.
        return gestures.onTouch(this, event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Runs from the super constructor too, before the fields are set.
        if (gestures == null || drawable == null || width <= 0 || height <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // Fits inside the view and keeps the aspect ratio. A 2000 × 1000 image in a 1080 × 1920
        // view gets min(0.54, 1.92) = 0.54, so it shows as 1080 × 540, moved down (1920 − 540) / 2
        // = 690.
        float scale = Math.min(width / dw, height / dh);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - dw * scale) / 2, (height - dh * scale) / 2);
        setImageMatrix(matrix);
    }

    /** Drawable units per bitmap pixel; 1 unless the drawable is density scaled. */
    private float drawableToBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.getWidth() > 0 && drawable.getIntrinsicWidth() > 0) {
                return (float) drawable.getIntrinsicWidth() / bitmap.getWidth();
            }
        }
        return 1f;
    }
}
