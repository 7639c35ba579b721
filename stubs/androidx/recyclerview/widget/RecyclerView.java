// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.RecyclerView), kept simple: it
// creates and binds a view for every adapter item, lays them out by its LayoutManager (lists, grids,
// staggered grids), scrolls by an offset along the layout's axis (scrollBy, touch
// drag), re-binds on every notify call, reports scrolling to its OnScrollListeners and hands touches
// to its OnItemTouchListeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    Adapter adapter;
    private LayoutManager layout;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener activeTouch;
    // scroll offset along the layout's main axis
    private int offset;
    private int firstVisible = NO_POSITION;
    private int lastVisible = NO_POSITION;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastX;
    private float lastY;
    private final int touchSlop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.bindAll();
            }
        }

        public final void notifyItemInserted(int position) {
            // This re-binds every item and runs no item animation here, whereas AndroidX by
            // default animates only the inserted item with its DefaultItemAnimator.
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Here this is the index from the last bind, even for a holder dropped from the end of the
         * list; AndroidX gives NO_POSITION for the holder of a removed item.
         */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    /** Places the children; subclasses set orientation, spanCount and staggered. */
    public abstract static class LayoutManager {
        RecyclerView view;
        int orientation = VERTICAL;
        int spanCount = 1;
        boolean staggered;
        // per child: start along the main axis (content coordinates) and lane (span)
        int[] start;
        int[] lane;
        int content;
        int crossContent;

        public int getItemCount() {
            return view == null || view.adapter == null ? 0 : view.adapter.getItemCount();
        }

        // measures every child in its lane and stacks it: rows for grids, shortest lane if staggered
        void measure(RecyclerView rv, int cross, boolean crossKnown, int main, boolean mainKnown) {
            boolean vertical = orientation == VERTICAL;
            int n = rv.getChildCount();
            start = new int[n];
            lane = new int[n];
            int laneSize = cross / spanCount;
            int[] lanes = new int[spanCount];
            int rowStart = 0;
            int end = 0;
            int crossMax = 0;
            for (int i = 0; i < n; i++) {
                View child = rv.getChildAt(i);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int crossMargins = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
                int mainMargins = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
                int crossSpec = childSpec(vertical ? lp.width : lp.height, laneSize - crossMargins, crossKnown, true);
                int mainSpec = childSpec(vertical ? lp.height : lp.width, main - mainMargins, mainKnown, false);
                child.measure(vertical ? crossSpec : mainSpec, vertical ? mainSpec : crossSpec);
                int size = child.getVisibility() == GONE ? 0
                        : (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
                crossMax = Math.max(crossMax,
                        (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins);
                int s = 0;
                if (staggered) {
                    for (int k = 1; k < spanCount; k++) {
                        if (lanes[k] < lanes[s]) {
                            s = k;
                        }
                    }
                    start[i] = lanes[s];
                    lanes[s] += size;
                } else {
                    s = i % spanCount;
                    if (s == 0) {
                        rowStart = end;
                    }
                    start[i] = rowStart;
                }
                lane[i] = s;
                end = Math.max(end, start[i] + size);
            }
            content = end;
            crossContent = crossMax * spanCount;
        }

        private static int childSpec(int dim, int avail, boolean known, boolean cross) {
            if (dim >= 0) {
                return MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY);
            }
            if (!known || (dim == LayoutParams.WRAP_CONTENT && !cross)) {
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            return MeasureSpec.makeMeasureSpec(Math.max(0, avail),
                    dim == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }

        // the last adapter position shown in the viewport, in one lane or (lane -1) in any
        int lastVisible(int inLane) {
            if (view == null) {
                return NO_POSITION;
            }
            for (int i = view.getChildCount() - 1; i >= 0; i--) {
                boolean laneMatches = inLane < 0 || (lane != null && i < lane.length && lane[i] == inLane);
                if (laneMatches && view.shows(view.getChildAt(i))) {
                    return view.getChildAdapterPosition(view.getChildAt(i));
                }
            }
            return NO_POSITION;
        }
    }

    // a layout hint only: every change is laid out anyway
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        if (layoutManager != null) {
            layoutManager.view = this;
        }
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.view = this;
        }
        offset = 0;
        bindAll();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    // one holder per item, reused at its index while the view type holds; all re-bound
    void bindAll() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.viewType != type) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
                if (i < holders.size()) {
                    holders.set(i, holder);
                } else {
                    holders.add(holder);
                }
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        Set<View> views = new HashSet<>();
        for (ViewHolder holder : holders) {
            views.add(holder.itemView);
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!views.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
        for (int i = 0; i < holders.size(); i++) {
            View v = holders.get(i).itemView;
            if (getChildAt(i) != v) {
                addView(v, i);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        boolean vertical = layout.orientation == VERTICAL;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        layout.measure(this, MeasureSpec.getSize(crossSpec) - crossPad,
                MeasureSpec.getMode(crossSpec) != MeasureSpec.UNSPECIFIED,
                MeasureSpec.getSize(mainSpec) - mainPad,
                MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED);
        int cross = resolveSize(layout.crossContent + crossPad, crossSpec);
        int main = resolveSize(layout.content + mainPad, mainSpec);
        setMeasuredDimension(vertical ? cross : main, vertical ? main : cross);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(true);
    }

    private int viewport() {
        return layout.orientation == VERTICAL ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private boolean measured() {
        return layout != null && layout.start != null && layout.start.length == getChildCount();
    }

    // lays the children out at the current offset; post: tell the listeners after this layout pass
    private void place(boolean post) {
        if (!measured()) {
            return;
        }
        layoutChildren();
        if (rangeChanged()) {
            // the visible range changed after a layout: onScrolled(0, 0), as the library does
            if (post) {
                post(() -> dispatchScrolled(0, 0));
            } else {
                dispatchScrolled(0, 0);
            }
        }
    }

    private void layoutChildren() {
        boolean vertical = layout.orientation == VERTICAL;
        offset = Math.max(0, Math.min(offset, layout.content - viewport()));
        int laneSize = (vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom()) / layout.spanCount;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int along = layout.start[i] - offset;
            int across = layout.lane[i] * laneSize;
            int x = getPaddingLeft() + lp.leftMargin + (vertical ? across : along);
            int y = getPaddingTop() + lp.topMargin + (vertical ? along : across);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    // records the first and last shown positions; true when they changed
    private boolean rangeChanged() {
        int first = NO_POSITION;
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            if (shows(getChildAt(i))) {
                first = first == NO_POSITION ? i : first;
                last = i;
            }
        }
        boolean changed = first != firstVisible || last != lastVisible;
        firstVisible = first;
        lastVisible = last;
        return changed;
    }

    // true when the child is laid out and intersects the viewport
    boolean shows(View child) {
        return child.getVisibility() == VISIBLE && child.isLaidOut()
                && child.getRight() > getPaddingLeft() && child.getLeft() < getWidth() - getPaddingRight()
                && child.getBottom() > getPaddingTop() && child.getTop() < getHeight() - getPaddingBottom();
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if (layout != null) {
            scrollMain(layout.orientation == VERTICAL ? y : x);
        }
    }

    // moves the children by what can be scrolled of delta and reports it
    private void scrollMain(int delta) {
        if (!measured() || !isLaidOut()) {
            return;
        }
        boolean vertical = layout.orientation == VERTICAL;
        int target = Math.max(0, Math.min(offset + delta, layout.content - viewport()));
        int moved = target - offset;
        if (moved == 0) {
            return;
        }
        offset = target;
        layoutChildren();
        rangeChanged();
        invalidate();
        dispatchScrolled(vertical ? 0 : moved, vertical ? moved : 0);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    // the item-touch listener that took the gesture gets the rest of it
    private boolean itemTouch(MotionEvent e) {
        int action = e.getActionMasked();
        if (activeTouch != null && action != MotionEvent.ACTION_DOWN) {
            activeTouch.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeTouch = null;
            }
            return true;
        }
        activeTouch = null;
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                activeTouch = action == MotionEvent.ACTION_UP ? null : listener;
                return true;
            }
        }
        return false;
    }

    private boolean startDrag(MotionEvent e) {
        boolean vertical = layout == null || layout.orientation == VERTICAL;
        float moved = vertical ? e.getY() - lastY : e.getX() - lastX;
        if (layout == null || Math.abs(moved) <= touchSlop) {
            return false;
        }
        lastX = e.getX();
        lastY = e.getY();
        setScrollState(SCROLL_STATE_DRAGGING);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (itemTouch(e)) {
            return true;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = e.getX();
            lastY = e.getY();
            return false;
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // onInterceptTouchEvent has offered every ACTION_DOWN to the item-touch listeners already
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN && itemTouch(e)) {
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState == SCROLL_STATE_DRAGGING || startDrag(e)) {
                    boolean vertical = layout.orientation == VERTICAL;
                    scrollMain((int) (vertical ? lastY - e.getY() : lastX - e.getX()));
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger stops the scroll at once here; AndroidX can fling with the
                // gesture's velocity and report SCROLL_STATE_SETTLING before SCROLL_STATE_IDLE.
                setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get plain MarginLayoutParams here, whereas AndroidX gives them
        // RecyclerView.LayoutParams through the layout manager.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
