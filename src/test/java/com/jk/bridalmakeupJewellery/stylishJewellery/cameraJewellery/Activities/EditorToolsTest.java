/*
 * Exercises the editor's tool buttons on a 60x40 red photo opened through
 * EditorStickerTest.openEditor, with the stub server from ServerRule behind both the catalogue and
 * the cutter. Choosing a background downloads it, sends the image to the cutter and shows the
 * answer as serverBitmap over that background. The failure tests switch off downloads, point
 * ServerCheckTask.serversListUrl at a missing list, or stop the server after workingUrl is set.
 * The other tests press one tool each and check the started intents, dialogs, files and view
 * transforms. The background tests wait for the catalogue first, because positions past 0 exist
 * only once it has loaded.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditorStickerTest.shown;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.JewelleryFrames.JewellFramesActivity;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.data.JewelleryApi;
import host.Host;
import host.ServerRule;
import server.ServerCheckTask;

/** The editor's tools: background and cut-out, crop, compare, import, save, face placer, zoom, back. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    /**
     * Each test gets its own stub server, so stopping it mid-test affects only that test.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** Opens the editor as MainActivity does, on a red 60x40 PNG. */
    public static EditImageActivity open() throws Exception {
        return EditorStickerTest.openEditor(60, 40, Color.RED);
    }

    /**
     * Unlike EditorStickerTest.touch, up comes 20 ms after down and the events are not recycled.
     */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void chooseBackground(EditImageActivity a, int position) {
        // position is the index among the laid-out children of backgroundList.
        View item = a.backgroundList.getChildAt(position);
        tap(a.backgroundList, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
    }

    @Test
    public void backgroundIsSetAndTheCutterAnswerBecomesTheImage() throws Exception {
        EditImageActivity a = open();
        // The result is not asserted here; the later assertions fail instead if loading never
        // finished.
        Host.idleUntil(() -> a.workingUrl != null && !EditImageActivity.jewelleryList.isEmpty());
        a.backgroundButton.performClick();
        // Three seconds of looper time let the delayed catalogue items join the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, a.backgroundList.getVisibility());
        // The bundled background stays first; the catalogue's first background follows it.
        assertTrue(a.backgroundAdapter.getPath(0).startsWith("android.resource://"));
        assertEquals(JewelleryApi.baseUrl + "art/main/1.png", a.backgroundAdapter.getPath(1));

        // Position 1 is the catalogue's first background, so choosing it downloads it and sends
        // the photo to the cutter until hasServerResult is set.
        chooseBackground(a, 1);
        assertTrue(Host.idleUntil(() -> a.hasServerResult));
        // The expected art is decoded straight from the stub server's files, by a path relative to
        // the test's working directory.
        Bitmap art = BitmapFactory.decodeFile("stubs/stubserver/art/main/1.png");
        Bitmap background = shown(a.backgroundImage);
        // Only centre pixels are compared, since the shown background may be scaled.
        assertEquals(art.getPixel(art.getWidth() / 2, art.getHeight() / 2),
                background.getPixel(background.getWidth() / 2, background.getHeight() / 2));
        // serverBitmap, currentBitmap and the shown bitmap are one object, not copies.
        assertSame(a.serverBitmap, a.currentBitmap);
        assertSame(a.currentBitmap, shown(a.mainImage));
        assertEquals(60, a.currentBitmap.getWidth());
        // The cut-out keeps the photo's width and red colour; the channel is checked against a
        // threshold, not for equality.
        assertTrue(Color.red(a.currentBitmap.getPixel(30, 20)) > 240);

        // An edit replaces the image; another background brings the cut-out back, still whole.
        a.updateBitmap(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        a.backgroundButton.performClick();
        Host.idle();
        // The bundled background brings back serverBitmap itself, still not recycled even though
        // currentBitmap moved on.
        chooseBackground(a, 0);
        assertSame(a.serverBitmap, shown(a.mainImage));
        assertFalse(a.serverBitmap.isRecycled());
    }

    @Test
    public void aFailedBackgroundDownloadShowsItsMessageAndThePlaceholder() throws Exception {
        EditImageActivity a = open();
        Host.idleUntil(() -> a.workingUrl != null && !EditImageActivity.jewelleryList.isEmpty());
        a.backgroundButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The placeholder is decoded the same way as the shown drawable so sameAs can compare
        // their pixels.
        Bitmap placeholder = BitmapFactory.decodeResource(a.getResources(), R.drawable.baseline_error_24);
        Host.withDownloadsFailing(() -> {
            chooseBackground(a, 1);
            // The drawable is checked for null first because shown casts it.
            assertTrue(Host.idleUntil(() -> a.backgroundImage.getDrawable() != null
                    && placeholder.sameAs(shown(a.backgroundImage))));
        });
        // Background and sticker failures share this toast.
        assertTrue(ShadowToast.showedToast("Failed to load jewellery image please try again"));
    }

    @Test
    public void noWorkingCutterServerSaysBusy() throws Exception {
        // The list url points at a no-list path on the stub server, so no cutter server is found;
        // the field is static and set before the editor opens.
        ServerCheckTask.serversListUrl = server.url() + "/no-list";
        EditImageActivity a = open();
        Host.idleUntil(() -> !EditImageActivity.jewelleryList.isEmpty());
        a.backgroundButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        chooseBackground(a, 1);
        // The progress dialog shows as soon as the choice is made, before the server check ends.
        assertTrue(a.progressDialog.isShowing());
        assertTrue(Host.idleUntil(() -> "Server is Busy".equals(ShadowToast.getTextOfLatestToast())));
        // The background is still set though the cutter step fails, and the dialog is dismissed.
        assertNotNull(a.backgroundImage.getDrawable());
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void uploadErrorOpensTheRetryDialog() throws Exception {
        EditImageActivity a = open();
        Host.idleUntil(() -> a.workingUrl != null);
        // Stopped only after workingUrl is set, so the editor has chosen a server and the upload
        // itself fails.
        server.stop();
        a.backgroundButton.performClick();
        Host.idle();
        chooseBackground(a, 0);
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog retry = ShadowDialog.getLatestDialog();
        // The retry dialog's title is the cutter_connection_error string, and it has a positive
        // button.
        assertEquals(a.getString(R.string.cutter_connection_error),
                ((TextView) retry.findViewById(android.R.id.title)).getText().toString());
        assertNotNull(retry.findViewById(android.R.id.button1));
    }

    @Test
    public void cropReopensTheEditorWithTheCroppedImage() throws Exception {
        EditImageActivity a = open();
        a.cropButton.performClick();
        // The crop screen is run with the started intent and its result handed back to the editor.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(editor.getData().toString(), editor.getStringExtra("imageUri"));
        Bitmap cropped = BitmapFactory.decodeFile(editor.getData().getPath());
        // No crop gesture is made, so the result keeps the 60x40 size.
        assertEquals(60, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
    }

    @Test
    public void compareShowsTheOriginalWhileHeld() throws Exception {
        EditImageActivity a = open();
        long now = SystemClock.uptimeMillis();
        a.compareButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // assertSame: holding shows the originalBitmap object itself, and release restores
        // currentBitmap.
        assertSame(a.originalBitmap, shown(a.mainImage));
        a.compareButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 5, 5, 0));
        assertSame(a.currentBitmap, shown(a.mainImage));
    }

    @Test
    public void importOpensHome() throws Exception {
        EditImageActivity a = open();
        a.importButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveNeedsNoCameraAndOpensTheAlbum() throws Exception {
        // Camera permission is denied to show that saving works without it.
        shadowOf(Host.app()).denyPermissions(Manifest.permission.CAMERA);
        EditImageActivity a = open();
        a.saveButton.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // A ProgressDialog shows while the save runs and is gone by the end, after the album has
        // opened.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertTrue(Host.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(BlenderAlbum.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(a.savedFilePath);
        // The file goes to Jewellery_App under the app's files dir and must decode as an image.
        assertEquals(new File(a.getFilesDir(), "Jewellery_App"), saved.getParentFile());
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        try (Cursor rows = a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            // Exactly one MediaStore image row exists afterwards, so the save inserts one row.
            assertEquals(1, rows.getCount());
        }
        assertTrue(!progress.isShowing());
    }

    @Test
    public void facePlacerStoresTheImageAndOpensFrames() throws Exception {
        EditImageActivity a = open();
        a.faceButton.performClick();
        // Both the started activity and the preference key are awaited, as either may come last.
        assertTrue(Host.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null
                && a.getSharedPreferences("App_settings", 0).contains("imagePreferance")));
        assertEquals(JewellFramesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Bitmap file = BitmapFactory.decodeFile(new File(a.getExternalFilesDir("Pics"), "Image/file1.png").getPath());
        // The file is as wide as the view, while the stored preference holds the 60-wide bitmap as
        // a Base64 PNG.
        assertEquals(a.mainImage.getWidth(), file.getWidth());
        byte[] png = Base64.decode(a.getSharedPreferences("App_settings", 0).getString("imagePreferance", ""), 0);
        assertEquals(60, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }

    @Test
    public void zoomButtonsAndOptionsToggle() throws Exception {
        EditImageActivity a = open();
        View options = a.findViewById(R.id.btn_options);
        // Two presses leave the options panel visible with an animation attached.
        options.performClick();
        options.performClick();
        assertEquals(View.VISIBLE, a.optionsLayout.getVisibility());
        assertNotNull(a.optionsLayout.getAnimation());
        a.zoomInButton.performClick();
        // One zoom-in gives 1.2 on both the view scale and zoomScale; one zoom-out returns to 1.
        assertEquals(1.2f, a.zoomLayout.getScaleX(), 0.001f);
        assertEquals(1.2f, a.zoomLayout.zoomScale, 0.001f);
        a.zoomOutButton.performClick();
        assertEquals(1f, a.zoomLayout.getScaleY(), 0.001f);
        // A third press hides the panel once its animation has had a second of looper time.
        options.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.optionsLayout.getVisibility());
    }

    @Test
    public void zoomStaysWithinItsBounds() throws Exception {
        EditImageActivity a = open();
        a.findViewById(R.id.btn_options).performClick();
        // translateX is set far outside the range, so the next zoom must clamp the translation to
        // 10 % of the width.
        a.zoomLayout.translateX = 10000;
        a.zoomInButton.performClick();
        assertEquals(a.zoomLayout.getWidth() * 0.1f, a.zoomLayout.getTranslationX(), 0.5f);
        for (int i = 0; i < 5; i++) {
            a.zoomInButton.performClick();
        }
        // One step plus five more of 0.2 would reach 2.2, so 1.8 is the cap.
        assertEquals(1.8f, a.zoomLayout.getScaleX(), 0.001f);
        for (int i = 0; i < 6; i++) {
            a.zoomOutButton.performClick();
        }
        // Six zoom-outs of 0.2 from 1.8 would reach 0.6, so 1 is the floor, and the translation
        // resets to 0 there.
        assertEquals(1f, a.zoomLayout.getScaleX(), 0f);
        assertEquals(0f, a.zoomLayout.getTranslationX(), 0f);
    }

    @Test
    public void backClosesPanelsThenTheEditor() throws Exception {
        EditImageActivity a = open();
        View back = a.findViewById(R.id.back_btn);
        // The text panel gets one child when opened, and back both hides and empties it.
        a.textButton.performClick();
        Host.idle();
        assertEquals(1, ((ViewGroup) a.textWriteLayout).getChildCount());
        back.performClick();
        assertEquals(View.GONE, a.textWriteLayout.getVisibility());
        assertEquals(0, ((ViewGroup) a.textWriteLayout).getChildCount());
        a.jewelleryButton.performClick();
        assertEquals(View.VISIBLE, a.stickersLayout.getVisibility());
        // Back closes an open panel first and finishes the editor only when none is open.
        back.performClick();
        Host.idle();
        assertEquals(View.GONE, a.stickersLayout.getVisibility());
        assertTrue(!a.isFinishing());
        back.performClick();
        Host.idle();
        assertTrue(a.isFinishing());
    }
}
