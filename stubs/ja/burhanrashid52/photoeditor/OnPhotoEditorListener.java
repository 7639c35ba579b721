// Stand-in for PhotoEditor's OnPhotoEditorListener: told when a view is added (type, count), a
// text is tapped for editing (view, text, colour), the source image is touched, a view starts or
// stops being dragged, and a view is removed (type, count left).
package ja.burhanrashid52.photoeditor;

import android.view.MotionEvent;
import android.view.View;

public interface OnPhotoEditorListener {
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

    void onEditTextChangeListener(View rootView, String text, int colorCode);

    void onTouchSourceImage(MotionEvent event);

    void onStartViewChangeListener(ViewType viewType);

    void onStopViewChangeListener(ViewType viewType);

    void onRemoveViewListener(ViewType viewType, int numberOfAddedViews);
}
