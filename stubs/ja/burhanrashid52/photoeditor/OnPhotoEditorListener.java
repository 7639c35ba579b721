// Stand-in for PhotoEditor's OnPhotoEditorListener: a = a view was added (type, count),
// b = a text was tapped for editing (view, text, colour), c = the source image was touched,
// d/e = a view started/stopped being dragged, f = a view was removed (type, count left).
package ja.burhanrashid52.photoeditor;

import android.view.MotionEvent;
import android.view.View;

public interface OnPhotoEditorListener {
    void a(ViewType viewType, int numberOfAddedViews);

    void b(View rootView, String text, int colorCode);

    void c(MotionEvent event);

    void d(ViewType viewType);

    void e(ViewType viewType);

    void f(ViewType viewType, int numberOfAddedViews);
}
