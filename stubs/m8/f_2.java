// Stand-in for Material's TextAppearanceFontCallback (font of a text appearance resolved or not):
// a(reason) = retrieval failed, b(typeface, resolvedSynchronously) = retrieved.
package m8;

import android.graphics.Typeface;

public abstract class f_2 {
    public abstract void a(int reason);

    public abstract void b(Typeface typeface, boolean fontResolvedSynchronously);
}
