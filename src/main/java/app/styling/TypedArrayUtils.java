/*
 * Reads a styled attribute as an int.
 */
package app.styling;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public final class TypedArrayUtils {
    private TypedArrayUtils() {
    }

    /**
     * The value at index as whole pixels: a dimension is converted with the context's display
     * metrics, a plain number is taken as is. defaultValue when the attribute is not set.
     */
    public static int getInt(Context context, TypedArray typedArray, int index, int defaultValue) {
        TypedValue value = new TypedValue();
        // getValue returns false when the attribute is not set, and then defaultValue is returned.
        if (!typedArray.getValue(index, value)) {
            return defaultValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            // A dimension is converted to pixels: 16dp at density 2.0 gives 32. A nonzero size
            // never rounds down to 0 pixels.
            return TypedValue.complexToDimensionPixelSize(value.data,
                    context.getResources().getDisplayMetrics());
        }
        // Any other type is read with typedArray.getInt, which falls back to defaultValue.
        return typedArray.getInt(index, defaultValue);
    }
}
