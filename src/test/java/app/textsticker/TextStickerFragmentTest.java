/*
 * Robolectric tests of the editor's text panel. Texts are added through a dialog whose colour
 * picker sets the colour, a tap on a text opens an edit dialog, and Done captures the editor view
 * into a new currentBitmap. All waiting is done by advancing the main looper clock through run,
 * and dialog gives shown dialogs 100 ms to appear before fetching the latest one.
 */
package app.textsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditImageActivity;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditorToolsTest;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import host.ServerRule;

/** The editor's text panel: add coloured text (empty gives the app name), edit it on tap, hand the image back. */
@RunWith(RobolectricTestRunner.class)
public class TextStickerFragmentTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private static void run(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static AlertDialog dialog() {
        run(100);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void addsColouredTextEditsItAndHandsTheImageBack() throws Exception {
        EditImageActivity a = EditorToolsTest.open();
        a.textButton.performClick();
        run(100);
        assertEquals(View.VISIBLE, a.textWriteLayout.getVisibility());
        PhotoEditorView editor = a.textWriteLayout.findViewById(R.id.image_view_text);
        // The text editor starts from the very bitmap held as currentBitmap.
        assertSame(a.currentBitmap, ((BitmapDrawable) editor.getSource().getDrawable()).getBitmap());

        // A quarter of the way across the picker, the colour must differ from black, so it shows
        // up as a deliberate pick.
        int colour = addText(a, 0.25f);
        assertNotEquals(Color.BLACK, colour);
        // The test expects the first added text at child index 1.
        TextView text = (TextView) editor.getChildAt(1);
        // Nothing was typed, so the text defaults to the app name.
        assertEquals(a.getString(R.string.app_name), text.getText().toString());
        assertEquals(colour, text.getCurrentTextColor());

        text.performClick();
        AlertDialog edit = dialog();
        EditText field = edit.findViewById(R.id.editText);
        // The edit dialog comes prefilled with the text's current content.
        assertEquals(a.getString(R.string.app_name), field.getText().toString());
        field.setText("Hi");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals("Hi", text.getText().toString());

        a.textWriteLayout.findViewById(R.id.done_toolbar_button).performClick();
        // Done captures the editor, and 400 ms gives the capture and hiding time to finish.
        run(400);
        assertEquals(View.GONE, a.textWriteLayout.getVisibility());
        Bitmap result = a.currentBitmap;
        assertSame(result, ((BitmapDrawable) a.mainImage.getDrawable()).getBitmap());
        // The captured bitmap has the editor view's width.
        assertEquals(editor.getWidth(), result.getWidth());
        // Counts pixels exactly equal to the picked colour; more than 20 shows the text was drawn
        // into the result in that colour.
        int[] pixels = new int[result.getWidth() * result.getHeight()];
        result.getPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        int coloured = 0;
        for (int pixel : pixels) {
            coloured += pixel == colour ? 1 : 0;
        }
        assertTrue(coloured > 20);
    }

    @Test
    public void anEditKeepsTheTextsColourAndAFailedCaptureHandsNothingBack() throws Exception {
        EditImageActivity a = EditorToolsTest.open();
        a.textButton.performClick();
        run(100);
        PhotoEditorView editor = a.textWriteLayout.findViewById(R.id.image_view_text);
        int colour = addText(a, 0.25f);
        // A second text picked at three quarters across gets a different colour, so the edit below
        // can show that the first text keeps its own colour rather than the latest pick.
        assertNotEquals(colour, addText(a, 0.75f));
        TextView text = (TextView) editor.getChildAt(1);
        text.performClick();
        AlertDialog edit = dialog();
        ((EditText) edit.findViewById(R.id.editText)).setText("Hi");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        assertEquals("Hi", text.getText().toString());
        assertEquals(colour, text.getCurrentTextColor());

        // With nothing laid out there is nothing to capture: the panel stays and the image is kept.
        Bitmap before = a.currentBitmap;
        // A zero-size layout leaves nothing to capture, so Done must keep the panel open and the
        // old bitmap.
        editor.layout(0, 0, 0, 0);
        a.textWriteLayout.findViewById(R.id.done_toolbar_button).performClick();
        run(400);
        assertEquals(View.VISIBLE, a.textWriteLayout.getVisibility());
        assertSame(before, a.currentBitmap);
    }

    /** Adds the app name's text in the colour picked at that fraction of the picker's width. */
    private static int addText(EditImageActivity a, float at) {
        a.textWriteLayout.findViewById(R.id.button_add_text).performClick();
        AlertDialog add = dialog();
        View picker = add.findViewById(R.id.color_picker_view);
        // Taps the picker at the given fraction of its width and at mid-height.
        EditorToolsTest.tap(picker, picker.getWidth() * at, picker.getHeight() / 2f);
        // The picked colour is read from the dialog's text field, which the pick is expected to
        // recolour.
        int colour = ((EditText) add.findViewById(R.id.editText)).getCurrentTextColor();
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(100);
        return colour;
    }
}
