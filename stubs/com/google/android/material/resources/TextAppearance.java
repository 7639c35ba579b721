// Stand-in for Material's TextAppearance: reads a TextAppearance style (textSize, typeface,
// textStyle, textColor, fontFamily) and applies it onto a TextPaint: the measure state (typeface,
// style, size), or the draw state (measure state plus the colour for the paint's drawableState).
package com.google.android.material.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextAppearance {
    private static final int FAIL_REASON_FONT_NOT_FOUND = -3;

    /**
     * Only these five attributes are read; shadow, letter spacing and all-caps in the style are
     * ignored, though Material's TextAppearance applies them to the paint.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.typeface,
            android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.fontFamily};

    private final float textSize;
    private final int typeface;
    private final int textStyle;
    private final ColorStateList textColor;
    private final int fontResId;
    private final String fontFamily;
    private Typeface font;

    public TextAppearance(Context context, int textAppearanceResId) {
        TypedArray a = context.obtainStyledAttributes(textAppearanceResId, ATTRS);
        textSize = a.getDimension(0, 0f);
        typeface = a.getInt(1, 0);
        textStyle = a.getInt(2, Typeface.NORMAL);
        textColor = a.getColorStateList(3);
        fontResId = a.getResourceId(4, 0);
        fontFamily = a.getString(4);
        a.recycle();
    }

    private Typeface font(Context context, TextAppearanceFontCallback callback) {
        if (font != null) {
            return font;
        }
        Typeface base = null;
        if (fontResId != 0 && "font".equals(context.getResources().getResourceTypeName(fontResId))) {
            try {
                // The font resource is loaded synchronously, so onFontRetrieved always gets true;
                // Material may fetch a downloadable font later and report false.
                font = Typeface.create(context.getResources().getFont(fontResId), textStyle);
                callback.onFontRetrieved(font, true);
                return font;
            } catch (Resources.NotFoundException e) {
                callback.onFontRetrievalFailed(FAIL_REASON_FONT_NOT_FOUND);
            }
        }
        if (fontFamily != null && !fontFamily.startsWith("res/")) {
            base = Typeface.create(fontFamily, Typeface.NORMAL);
        } else if (typeface == 1) {
            base = Typeface.SANS_SERIF;
        } else if (typeface == 2) {
            base = Typeface.SERIF;
        } else if (typeface == 3) {
            base = Typeface.MONOSPACE;
        }
        font = Typeface.create(base, textStyle);
        return font;
    }

    public void updateMeasureState(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        Typeface tf = font(context, callback);
        paint.setTypeface(tf);
        // what the typeface lacks of the asked style is faked on the paint
        int fake = textStyle & ~tf.getStyle();
        paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0f);
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
    }

    public void updateDrawState(Context context, TextPaint paint, TextAppearanceFontCallback callback) {
        updateMeasureState(context, paint, callback);
        if (textColor != null) {
            paint.setColor(textColor.getColorForState(paint.drawableState, textColor.getDefaultColor()));
        }
    }
}
