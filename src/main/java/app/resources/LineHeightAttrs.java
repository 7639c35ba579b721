/*
 * Provides the attribute arrays and matching indices for reading line height. The indices are
 * positions in the arrays, not attribute ids. In STYLEABLE_ATTRS, textAppearance sorts before
 * lineHeight, which puts them at indices 0 and 1.
 */
package app.resources;

/**
 * Attribute sets and indices that LineHeightTextView reads. obtainStyledAttributes needs the ids
 * in ascending order. The platform's lineHeight serves as both the attribute and its compat
 * twin, since the app declares no attribute of its own for it.
 */
public final class LineHeightAttrs {
    /** Read from a text appearance style. */
    public static final int[] STYLE_ATTRS = {android.R.attr.lineHeight};
    /**
     * Both names point at the single entry of STYLE_ATTRS, so reading either gives the same value.
     */
    public static final int LINE_HEIGHT_ATTR = 0;
    public static final int LINE_HEIGHT_ATTR_COMPAT = 0;

    /** Read from the view's own attributes and default style. */
    public static final int[] STYLEABLE_ATTRS = {android.R.attr.textAppearance, android.R.attr.lineHeight};
    public static final int STYLE_ATTR = 0;
    public static final int LINE_HEIGHT = 1;
    /**
     * Index 1, like LINE_HEIGHT, because both stand for the same platform attribute.
     */
    public static final int LINE_HEIGHT_COMPAT = 1;

    private LineHeightAttrs() {
    }
}
