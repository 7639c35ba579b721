// Stand-in for the image-edit library's StickerView: a transparent panel over the image holding a
// bank of stickers (b_2, in the order added) drawn at their matrices. a(bitmap) adds one in the
// middle (at most half the panel's smaller side), a drag moves the sticker touched (touches that
// miss every sticker pass through), b() clears the bank, collapse() hides the panel.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StickerView extends View {
    private final LinkedHashMap<Integer, b_2> bank = new LinkedHashMap<>();
    private int nextId;
    private b_2 dragged;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** addBitImage */
    public void a(Bitmap bitmap) {
        b_2 item = new b_2(bitmap);
        int side = Math.min(getWidth(), getHeight());
        if (side > 0) {
            float scale = Math.min(1f, side / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            item.h.postScale(scale, scale);
            item.h.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                    (getHeight() - bitmap.getHeight() * scale) / 2f);
        }
        bank.put(++nextId, item);
        invalidate();
    }

    public LinkedHashMap<Integer, b_2> getBank() {
        return bank;
    }

    /** clear */
    public void b() {
        bank.clear();
        dragged = null;
        invalidate();
    }

    public void collapse() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (b_2 item : bank.values()) {
            canvas.drawBitmap(item.a, item.h, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                List<b_2> items = new ArrayList<>(bank.values());
                dragged = null;
                for (int i = items.size() - 1; i >= 0 && dragged == null; i--) {
                    if (items.get(i).contains(event.getX(), event.getY())) {
                        dragged = items.get(i);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.h.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return dragged != null;
            default:
                boolean handled = dragged != null;
                dragged = null;
                return handled;
        }
    }
}
