// Stand-in for PhotoEditor (text over a photo): addText places a coloured TextView in the middle
// of the PhotoEditorView; a tap on it is reported to the listener's onEditTextChangeListener, a
// drag moves it (pinch scales it when the builder allowed it); editText changes it; saveAsBitmap
// draws the whole view into a bitmap.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditor {
    private final Context context;
    private final PhotoEditorView parentView;
    private final boolean pinchTextScalable;
    private final List<View> addedViews = new ArrayList<>();
    private OnPhotoEditorListener listener;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        parentView = builder.parentView;
        pinchTextScalable = builder.pinchTextScalable;
        parentView.getSource().setOnTouchListener((v, event) -> {
            if (listener != null) {
                listener.onTouchSourceImage(event);
            }
            return false;
        });
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    /**
     * This stub adds a bare TextView, while PhotoEditor wraps each text in a frame with a border
     * and a delete button, which reports removals through onRemoveViewListener.
     */
    public void addText(String text, int colorCode) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(colorCode);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentView.addView(textView, params);
        textView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEditTextChangeListener(v, textView.getText().toString(), textView.getCurrentTextColor());
            }
        });
        textView.setOnTouchListener(new DragListener());
        addedViews.add(textView);
        if (listener != null) {
            listener.onAddViewListener(ViewType.TEXT, addedViews.size());
        }
    }

    /** Changes an added text's words and colour. */
    public void editText(View view, String text, int colorCode) {
        if (view instanceof TextView && addedViews.contains(view)) {
            ((TextView) view).setText(text);
            ((TextView) view).setTextColor(colorCode);
        }
    }

    public void saveAsBitmap(OnSaveBitmap onSaveBitmap) {
        int width = parentView.getWidth();
        int height = parentView.getHeight();
        if (width <= 0 || height <= 0) {
            onSaveBitmap.onFailure(new IllegalStateException("The editor view is not laid out"));
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        parentView.draw(new Canvas(bitmap));
        onSaveBitmap.onBitmapReady(bitmap);
    }

    /** Moves a text with the finger, scales it with two; a touch that does not move is a click. */
    private final class DragListener implements View.OnTouchListener {
        private final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Two fingers only scale the text in this stub, between 0.3 and 6 times
                        // its size, while PhotoEditor's touch listener also rotates it.
                        float scale = Math.max(0.3f, Math.min(6f, view.getScaleX() * detector.getScaleFactor()));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        return true;
                    }
                });
        private final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        private View view;
        private float lastX, lastY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            view = v;
            if (pinchTextScalable) {
                scaleDetector.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    if (!dragging && Math.abs(dx) + Math.abs(dy) > touchSlop) {
                        dragging = true;
                        if (listener != null) {
                            listener.onStartViewChangeListener(ViewType.TEXT);
                        }
                    }
                    if (dragging && event.getPointerCount() == 1) {
                        v.setTranslationX(v.getTranslationX() + dx);
                        v.setTranslationY(v.getTranslationY() + dy);
                    }
                    if (dragging) {
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        if (listener != null) {
                            listener.onStopViewChangeListener(ViewType.TEXT);
                        }
                    } else {
                        v.performClick();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;
        private boolean pinchTextScalable = true;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parentView = photoEditorView;
        }

        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
