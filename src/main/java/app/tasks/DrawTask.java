/*
 * Produces a new bitmap with the sticker panel drawn on top of the current image, and hands it to
 * onDrawComplete. onPreExecute runs on the main thread. There it reads the view positions and the
 * image matrix, and builds one matrix from panel coordinates to bitmap pixels. doInBackground
 * copies the source bitmap and calls drawStickers with a copy of that matrix. AsyncTask runs
 * onPreExecute before doInBackground, so the matrix is always ready when the drawing starts.
 * Subclasses supply only drawStickers and onDrawComplete.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditImageActivity;

/**
 * Merges the sticker panel into the current bitmap. The bitmap is copied, and drawStickers gets
 * a canvas over the copy and the matrix that maps the panel's coordinates onto the bitmap's:
 * the main image's draw matrix inverted, after the offset between the two views. The result goes
 * to onDrawComplete on the main thread.
 */
public abstract class DrawTask extends AsyncTask<Bitmap, Void, Bitmap> {
    protected final EditImageActivity activity;
    /**
     * Written on the main thread in onPreExecute and read later on the worker thread in
     * doInBackground.
     */
    private final Matrix panelToBitmap = new Matrix();

    public DrawTask(EditImageActivity activity) {
        this.activity = activity;
    }

    public abstract void drawStickers(Canvas canvas, Matrix matrix);

    public abstract void onDrawComplete(Bitmap result);

    /**
     * Views are read here, on the main thread, before the drawing starts.
     */
    @Override
    protected void onPreExecute() {
        ImageView image = activity.mainImage;
        // Panel point -> main image view point (the two views may sit at different places).
        int[] panelAt = new int[2];
        int[] imageAt = new int[2];
        // With no panel, its location stays (0,0), so only the image's window position and padding
        // are subtracted.
        if (activity.stickerPanel != null) {
            activity.stickerPanel.getLocationInWindow(panelAt);
        }
        image.getLocationInWindow(imageAt);
        Matrix screen = new Matrix();
        // Panel at (0,200), image at (0,100), no padding: the translation is (0,100), so panel
        // point y=50 becomes image view y=150. Padding is subtracted because the image matrix
        // applies inside the padding.
        screen.postTranslate(panelAt[0] - imageAt[0] - image.getPaddingLeft(),
                panelAt[1] - imageAt[1] - image.getPaddingTop());
        // View point -> drawable point: the inverse of the matrix the image is drawn with.
        Matrix inverse = new Matrix();
        image.getImageMatrix().invert(inverse);
        screen.postConcat(inverse);
        // Drawable point -> bitmap pixel, in case the drawable is density scaled.
        Drawable drawable = image.getDrawable();
        Bitmap bitmap = activity.currentBitmap;
        if (drawable != null && bitmap != null && drawable.getIntrinsicWidth() > 0
                && drawable.getIntrinsicHeight() > 0) {
            // A 2000-pixel-wide bitmap drawn by a drawable 1000 wide intrinsically scales x by 2.
            // Non-positive intrinsic sizes are skipped to avoid dividing by zero.
            screen.postScale((float) bitmap.getWidth() / drawable.getIntrinsicWidth(),
                    (float) bitmap.getHeight() / drawable.getIntrinsicHeight());
        }
        panelToBitmap.set(screen);
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap source = params[0];
        if (source == null) {
            return null;
        }
        // The copy is mutable, so the canvas can draw on it and the source bitmap stays untouched.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // A copy is passed, so drawStickers may change the matrix without affecting the stored
        // one.
        drawStickers(canvas, new Matrix(panelToBitmap));
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // A null source makes a null result, and in that case onDrawComplete is never called.
        if (result != null) {
            onDrawComplete(result);
        }
    }
}
