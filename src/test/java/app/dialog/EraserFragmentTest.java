/*
 * Robolectric tests of the editor's eraser panel, driven through EditorStickerTest's helpers to
 * open the editor, run frames, draw strokes and read the shown bitmap. One test checks that
 * finishing the eraser replaces the photo, and the other checks the 30-step undo history, redo,
 * and how a new stroke ends redo.
 */
package app.dialog;

import static com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditorStickerTest.frames;
import static com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditorStickerTest.openEditor;
import static com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditorStickerTest.shown;
import static com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditorStickerTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditImageActivity;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.ServerRule;

/** The eraser on the photo and its stroke history. */
@RunWith(RobolectricTestRunner.class)
public class EraserFragmentTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void eraserReplacesThePhoto() throws Exception {
        // A 200 by 300 photo filled with blue, so any erased pixel shows up as alpha 0.
        EditImageActivity a = openEditor(200, 300, Color.BLUE);
        a.eraserButton.performClick();
        // Runs 100 ms of frames so the panel's show animation finishes before it is checked.
        frames(100);
        assertEquals(View.VISIBLE, a.eraserLayout.getVisibility());
        // The checks below expect (100, 150) on this stroke's row to be erased, while row 20 stays
        // untouched.
        stroke(a, 0, 150, 200);
        a.eraserLayout.findViewById(R.id.iv_done).performClick();
        frames(100);
        assertEquals(View.GONE, a.eraserLayout.getVisibility());
        assertEquals(0, Color.alpha(a.currentBitmap.getPixel(100, 150)));
        assertEquals(Color.BLUE, a.currentBitmap.getPixel(100, 20));
        // The main image must show the very bitmap now held as currentBitmap.
        assertEquals(a.currentBitmap, shown(a.mainImage));
    }

    /** 30 strokes can be undone: the oldest of 31 stays erased; redo gives back; a new stroke ends redo. */
    @Test
    public void historyKeepsThirtyStrokes() throws Exception {
        EditImageActivity a = openEditor(200, 300, Color.BLUE);
        a.eraserButton.performClick();
        frames(100);
        View undo = a.eraserLayout.findViewById(R.id.iv_undo);
        View redo = a.eraserLayout.findViewById(R.id.iv_redo);
        ((SeekBar) a.eraserLayout.findViewById(R.id.sb_width)).setProgress(0);
        // Read once, before any stroke; the checks below read it after undo and redo, so the
        // history must change this same bitmap in place.
        Bitmap erasing = shown(a.eraserLayout.findViewById(R.id.drawingImageView));
        for (int k = 0; k < 31; k++) {
            // Six strokes per row: x = 20 + 30 * (k % 6) and y = 20 + 45 * (k / 6). So k = 0 lands
            // at (20, 20), k = 1 at (50, 20), k = 2 at (80, 20) and k = 30 at (20, 245).
            stroke(a, 20 + 30 * (k % 6), 20 + 45 * (k / 6), 2);
        }
        for (int k = 0; k < 31; k++) {
            // Only 30 strokes can be undone, so the 31st click finds nothing left and undo ends
            // disabled.
            undo.performClick();
        }
        assertFalse(undo.isEnabled());
        // Stroke 0, the oldest, stays erased, while strokes 1 and 30 are back to blue.
        assertEquals(0, Color.alpha(erasing.getPixel(21, 20)));
        assertEquals(Color.BLUE, erasing.getPixel(51, 20));
        assertEquals(Color.BLUE, erasing.getPixel(21, 20 + 45 * 5));
        // One redo brings back stroke 1 at (51, 20) but not stroke 2 at (81, 20).
        redo.performClick();
        assertEquals(0, Color.alpha(erasing.getPixel(51, 20)));
        assertEquals(Color.BLUE, erasing.getPixel(81, 20));
        assertTrue(undo.isEnabled());
        assertTrue(redo.isEnabled());
        stroke(a, 100, 280, 2);
        assertFalse(redo.isEnabled());
    }
}
