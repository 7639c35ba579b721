// Stand-in for the image-edit library's StickerView: a transparent panel over the image holding a
// bank of stickers (StickerItem, in the order added) drawn at their matrices. addBitImage adds one
// in the middle (at most half the panel's smaller side), a drag moves the sticker touched (touches
// that miss every sticker pass through), clear() empties the bank, collapse() hides the panel.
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
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private int nextId;
    private StickerItem dragged;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBitImage(Bitmap bitmap) {
        StickerItem item = new StickerItem(bitmap);
        int side = Math.min(getWidth(), getHeight());
        if (side > 0) {
            float scale = Math.min(1f, side / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            item.matrix.postScale(scale, scale);
            item.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                    (getHeight() - bitmap.getHeight() * scale) / 2f);
        }
        bank.put(++nextId, item);
        invalidate();
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    public void clear() {
        bank.clear();
        dragged = null;
        invalidate();
    }

    public void collapse() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
    }

    /**
     * Only dragging is offered here; the library's stickers also draw a frame with delete and
     * rotate-scale buttons, which this view neither draws nor handles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                List<StickerItem> items = new ArrayList<>(bank.values());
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
                    dragged.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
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
