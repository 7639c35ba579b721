// Stand-in for AndroidX LinearLayoutManager: a vertical or horizontal list (see RecyclerView).
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // This throws here, whereas AndroidX accepts reverseLayout and lays the items out from the
        // end.
        if (reverseLayout) {
            throw new UnsupportedOperationException("reverse layout is not supported");
        }
        this.orientation = orientation;
    }

    public int findLastVisibleItemPosition() {
        return lastVisible(-1);
    }
}
