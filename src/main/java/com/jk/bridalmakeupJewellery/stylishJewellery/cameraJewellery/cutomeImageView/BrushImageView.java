/*
 * Draws the eraser's brush cursor over the view's own image, using four public fields that the
 * caller sets. A change shows at the next draw, and nothing extra is drawn while brushSize is zero
 * or less.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.cutomeImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the eraser's brush: a circle of radius brushSize centred offset pixels above the finger
 * at (circleX, circleY), where the strokes land, and a dot at the finger itself.
 */
public class BrushImageView extends ImageView {
    public float offset;
    public float circleX;
    public float circleY;
    public float brushSize;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fingerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context) {
        this(context, null);
    }

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3f);
        circlePaint.setColor(Color.RED);
        fingerPaint.setStyle(Paint.Style.FILL);
        // Alpha 160 of 255 leaves the finger dot partly see-through, so the pixels under it stay
        // visible.
        fingerPaint.setColor(Color.argb(160, 255, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (brushSize > 0) {
            // Only y is shifted. With offset 50 and the finger at (300, 800), the circle is
            // centred at (300, 750) with radius brushSize, while the dot stays at (300, 800) with
            // a fixed 10-pixel radius.
            canvas.drawCircle(circleX, circleY - offset, brushSize, circlePaint);
            canvas.drawCircle(circleX, circleY, 10f, fingerPaint);
        }
    }
}
