// Stand-in for the image-edit library's ImageViewTouch: the fitted image view (ImageViewTouchBase)
// that, while scaling is enabled, zooms with a pinch (1x to 4x) and pans with a drag once zoomed.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ImageViewTouch extends ImageViewTouchBase {
    private boolean scaleEnabled = true;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector panDetector;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] values = new float[9];
                userMatrix.getValues(values);
                float scale = values[0];
                float target = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                userMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                if (target == 1f) {
                    userMatrix.reset();
                }
                updateMatrix();
                return true;
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (userMatrix.isIdentity() || scaleDetector.isInProgress()) {
                    return false;
                }
                userMatrix.postTranslate(-dx, -dy);
                updateMatrix();
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scaleEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Only pinch and drag are handled, with no double-tap zoom or fling, whereas the library's
        // ImageViewTouch also zooms on a double tap.
        panDetector.onTouchEvent(event);
        return true;
    }
}
