// Stand-in for AndroidX StaggeredGridLayoutManager: spanCount lanes, each item going to the
// shortest lane (see RecyclerView).
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.staggered = true;
    }

    /** The last visible position in each lane (-1 for a lane showing none). */
    public int[] findLastVisibleItemPositions(int[] into) {
        if (into == null) {
            into = new int[spanCount];
        }
        // An array shorter than spanCount is not checked here, whereas AndroidX throws
        // IllegalArgumentException for it.
        for (int i = 0; i < spanCount; i++) {
            into[i] = lastVisible(i);
        }
        return into;
    }
}
