/*
 * Keeps the paint and measured width of text drawn by a drawable, and tells that drawable (the
 * delegate) when the text's size or state may have changed. setTextAppearance loads the appearance
 * into the shared TextPaint and marks the width dirty. getTextWidth measures only while the width
 * is dirty and otherwise returns the cached value. Fonts that arrive later through fontCallback
 * mark the width dirty again and ask the delegate to lay out anew.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextDrawableHelper {
    // current text appearance
    private TextAppearance textAppearance;
    // cached text width
    private float textWidth;
    // whether the cached width must be measured again
    private boolean textWidthDirty = true;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Held weakly, so this helper never keeps the delegate alive; every use checks for a cleared
     * reference.
     */
    private WeakReference<TextDrawableDelegate> delegate = new WeakReference<>(null);
    private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            TextDrawableHelper.this.textWidthDirty = true;
            TextDrawableDelegate listener = TextDrawableHelper.this.delegate.get();
            if (listener != null) {
                listener.onTextSizeChange();
            }
        }

        @Override
        public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            // A font resolved synchronously arrives inside setTextAppearance, which itself marks
            // the width dirty and notifies the delegate. Only a late font needs to do that here.
            if (!fontResolvedSynchronously) {
                TextDrawableHelper.this.textWidthDirty = true;
                TextDrawableDelegate listener = TextDrawableHelper.this.delegate.get();
                if (listener != null) {
                    listener.onTextSizeChange();
                }
            }
        }
    };

    public interface TextDrawableDelegate {
        void onTextSizeChange();

        int[] getState();

        boolean onStateChange(int[] state);
    }

    public TextDrawableHelper(TextDrawableDelegate delegate) {
        setDelegate(delegate);
    }

    private float calculateTextWidth(CharSequence charSequence) {
        if (charSequence == null) {
            return 0.0f;
        }
        return this.textPaint.measureText(charSequence, 0, charSequence.length());
    }

    public TextAppearance getTextAppearance() {
        return this.textAppearance;
    }

    public TextPaint getTextPaint() {
        return this.textPaint;
    }

    /**
     * The argument is measured only while the width is dirty; otherwise the last width is returned
     * whatever text is passed. A caller that changes the text must call setTextWidthDirty(true)
     * first.
     */
    public float getTextWidth(String str) {
        if (!this.textWidthDirty) {
            return this.textWidth;
        }
        float width = calculateTextWidth(str);
        this.textWidth = width;
        this.textWidthDirty = false;
        return width;
    }

    public void setDelegate(TextDrawableDelegate delegate) {
        this.delegate = new WeakReference<>(delegate);
    }

    public void setTextAppearance(TextAppearance appearance, Context context) {
        // Passing the same instance again changes nothing. A null appearance is stored and the
        // delegate is still notified, but the paint and cached width are left as they were.
        if (this.textAppearance != appearance) {
            this.textAppearance = appearance;
            if (appearance != null) {
                appearance.updateMeasureState(context, this.textPaint, this.fontCallback);
                TextDrawableDelegate listener = this.delegate.get();
                if (listener != null) {
                    // Set before updateDrawState, so the draw state is computed for the delegate's
                    // current state.
                    this.textPaint.drawableState = listener.getState();
                }
                appearance.updateDrawState(context, this.textPaint, this.fontCallback);
                this.textWidthDirty = true;
            }
            TextDrawableDelegate currentListener = this.delegate.get();
            if (currentListener != null) {
                currentListener.onTextSizeChange();
                currentListener.onStateChange(currentListener.getState());
            }
        }
    }

    public void setTextWidthDirty(boolean dirty) {
        this.textWidthDirty = dirty;
    }

    public void updateTextPaintDrawState(Context context) {
        this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
    }
}
