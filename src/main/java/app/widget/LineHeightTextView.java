/*
 * A TextView that applies a line height taken from styles when a preference flag allows it. At
 * construction, applyStyleAttributes first checks whether the view's attributes already give a
 * line height. Only if they do not does it read the style id at LineHeightAttrs.STYLE_ATTR and
 * apply that style's line height. setTextAppearance also applies the line height from each newly
 * set appearance. Every TypedArray is recycled right after it is read.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.styling.PreferenceUtils;
import app.styling.TypedArrayUtils;

import app.theme.ThemeContextUtils;

import app.resources.FeatureFlags;
import app.resources.LineHeightAttrs;

public class LineHeightTextView extends AppCompatTextView {
    /**
     * Reads the style's line height, trying LINE_HEIGHT_ATTR and then LINE_HEIGHT_ATTR_COMPAT, and
     * sets it only if the value is zero or more. A style with neither attribute leaves the current
     * line height alone.
     */
    private void applyLineHeight(Resources.Theme theme, int styleResId) {
        TypedArray attributes = theme.obtainStyledAttributes(styleResId, LineHeightAttrs.STYLE_ATTRS);
        int value = findLineHeight(getContext(), attributes, LineHeightAttrs.LINE_HEIGHT_ATTR, LineHeightAttrs.LINE_HEIGHT_ATTR_COMPAT);
        attributes.recycle();
        if (value >= 0) {
            setLineHeight(value);
        }
    }

    /**
     * Passes true as the default, so only a stored false turns the feature off.
     */
    private static boolean isLineHeightEnabled(Context context) {
        return PreferenceUtils.getBoolean(context, FeatureFlags.LINE_HEIGHT_ENABLED, true);
    }

    /**
     * Resolves STYLE_ATTR through the attribute set, the default style attribute and the default
     * style, and returns -1 when none of them sets it.
     */
    private static int getLineHeightStyleId(Resources.Theme theme, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = theme.obtainStyledAttributes(attributeSet, LineHeightAttrs.STYLEABLE_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = attributes.getResourceId(LineHeightAttrs.STYLE_ATTR, -1);
        attributes.recycle();
        return resourceId;
    }

    private void applyStyleAttributes(AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (isLineHeightEnabled(context)) {
            Resources.Theme theme = context.getTheme();
            // A line height given directly in the attributes takes precedence, so the referenced
            // style is consulted only when hasLineHeightAttribute finds none.
            if (!hasLineHeightAttribute(context, theme, attributeSet, defStyleAttr, defStyleRes)) {
                int lineHeightStyleId = getLineHeightStyleId(theme, attributeSet, defStyleAttr, defStyleRes);
                if (lineHeightStyleId != -1) {
                    applyLineHeight(theme, lineHeightStyleId);
                }
            }
        }
    }

    /**
     * Tries each index in order and stops at the first that yields zero or more; -1 means none
     * did. Example: if the first index yields -1 and the second yields 24, the result is 24.
     */
    private static int findLineHeight(Context context, TypedArray typedArray, int... indices) {
        int att = -1;
        for (int i = 0; i < indices.length && att < 0; i++) {
            att = TypedArrayUtils.getInt(context, typedArray, indices[i], -1);
        }

        return att;
    }

    private static boolean hasLineHeightAttribute(Context context, Resources.Theme theme, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = theme.obtainStyledAttributes(attributeSet, LineHeightAttrs.STYLEABLE_ATTRS, defStyleAttr, defStyleRes);
        int val = findLineHeight(context, attributes, LineHeightAttrs.LINE_HEIGHT, LineHeightAttrs.LINE_HEIGHT_COMPAT);
        attributes.recycle();
        return val != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        // super runs first, so the appearance's other attributes are applied before the line
        // height from the same style.
        super.setTextAppearance(context, resId);
        if (isLineHeightEnabled(context)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }

    /**
     * Delegates with textViewStyle as the default style attribute, so theme-level TextView styling
     * still applies.
     */
    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The context is wrapped before super runs, and applyStyleAttributes reads it back through
        // getContext, so its theme lookups use the wrapped theme.
        super(ThemeContextUtils.wrapContext(context, attributeSet, defStyleAttr, 0), attributeSet, defStyleAttr);
        applyStyleAttributes(attributeSet, defStyleAttr, 0);
    }
}
