/*
 * Turns touch events into running edits of the view's image matrix. The matrix is copied from the
 * view at every event and written back on each move, so changes made by other code between events
 * are kept. mode tracks the gesture: DRAG from the first finger, ZOOM once a second finger lands
 * far enough away, and NONE when any finger lifts.
 */
package touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves and zooms an ImageView's image through its image matrix: one finger drags, two fingers
 * pinch (zooming about their midpoint) and drag together. The first touch switches the view to
 * the MATRIX scale type, keeping the image where it was shown.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Spans at or below 10 pixels are too small to divide by, so a pinch never starts or scales
     * from fingers almost on top of each other.
     */
    private static final float MIN_SPAN = 10f;

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private float lastSpan;
    private int mode = NONE;
    private boolean oneFingerDrag = true;

    /**
     * Whether a single finger drags the image; two fingers always pan and zoom.
     */
    public void setOneFingerDrag(boolean oneFingerDrag) {
        this.oneFingerDrag = oneFingerDrag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
            // Copied before the switch, which changes the matrix the view draws with; writing the
            // copy back keeps the image where it was.
            Matrix shown = new Matrix(view.getImageMatrix());
            view.setScaleType(ImageView.ScaleType.MATRIX);
            view.setImageMatrix(shown);
        }
        matrix.set(view.getImageMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                // Fingers closer than MIN_SPAN leave the mode at DRAG, so moves stay a one-finger
                // drag of the first pointer.
                if (lastSpan > MIN_SPAN) {
                    midpoint(last, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM && event.getPointerCount() >= 2) {
                    PointF mid = new PointF();
                    midpoint(mid, event);
                    float newSpan = span(event);
                    // The midpoint's movement pans first, then the span ratio zooms about the new
                    // midpoint. Spans of 200 then 300 give a scale of 1.5 with that point fixed.
                    matrix.postTranslate(mid.x - last.x, mid.y - last.y);
                    if (newSpan > MIN_SPAN) {
                        float scale = newSpan / lastSpan;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                        lastSpan = newSpan;
                    }
                    last.set(mid);
                } else if (mode == DRAG && oneFingerDrag) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    last.set(event.getX(), event.getY());
                }
                view.setImageMatrix(matrix);
                view.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture. The remaining finger does not drag; only
                // another finger landing can start a pinch again.
                mode = NONE;
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        // Only pointers 0 and 1 are used, so a third finger is ignored.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static void midpoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }
}
