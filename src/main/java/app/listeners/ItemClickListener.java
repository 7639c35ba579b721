/*
 * Turns single taps on a RecyclerView into item-click callbacks without each item needing its own
 * listener. Every touch event the RecyclerView sees passes through onInterceptTouchEvent, which
 * feeds it to a GestureDetector. When the detector reports a single tap, the child view under the
 * touch point and its adapter position go to the listener.
 */
package app.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on a RecyclerView's items with the tapped child view and its adapter position.
 */
public class ItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public ItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the up event of a single tap; all other
                // gestures return false.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Every event is fed in, even when no tap results, because the detector needs the down
        // event to recognise the later up.
        boolean tap = gestureDetector.onTouchEvent(e);
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (tap && child != null && listener != null) {
            int position = recyclerView.getChildAdapterPosition(child);
            // A child being removed has no adapter position, -1, and its tap is dropped.
            if (position >= 0) {
                listener.onItemClick(child, position);
                // Intercepting the tap's up event takes it from the child, so the child's own
                // click handling does not also run.
                return true;
            }
        }
        // Not intercepting lets scrolling and the children's own touches carry on as usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
