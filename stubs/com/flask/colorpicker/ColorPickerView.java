// Stand-in for the colour picker's ColorPickerView: draws a colour field built from HSV (hue
// across, white at the top through full colour in the middle to black at the bottom) and, when a
// touch ends, tells the listeners added with addOnColorSelectedListener the colour of the pixel
// touched.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private Bitmap field;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        field = null;
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] pixels = new int[w * h];
        float[] hsv = new float[3];
        for (int y = 0; y < h; y++) {
            float t = h == 1 ? 0.5f : (float) y / (h - 1);
            hsv[1] = Math.min(1f, 2f * t);
            hsv[2] = Math.min(1f, 2f * (1f - t));
            for (int x = 0; x < w; x++) {
                hsv[0] = 360f * x / w;
                pixels[y * w + x] = Color.HSVToColor(hsv);
            }
        }
        field = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (field != null) {
            canvas.drawBitmap(field, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && field != null) {
            int x = Math.max(0, Math.min(field.getWidth() - 1, (int) event.getX()));
            int y = Math.max(0, Math.min(field.getHeight() - 1, (int) event.getY()));
            int color = field.getPixel(x, y);
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
