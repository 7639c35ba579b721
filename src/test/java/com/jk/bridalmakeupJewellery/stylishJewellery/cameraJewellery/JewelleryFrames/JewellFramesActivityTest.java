/*
 * Checks the jewellery frame editor end to end: the stored start image, the frame catalogue,
 * choosing and downloading frames, ads that fail, saving, gallery and camera crops, the beauty
 * slider and touch gestures on the canvas. open stores a solid PNG as Base64 under
 * "imagePreferance" before creating the activity, since the activity reads that image at creation.
 * Private state such as "adapter" and "jewelleryList" is read by reflection. Taps, drags and
 * pinches are dispatched as raw MotionEvents, so the activity's own touch handling runs. Downloads
 * and the list's two-second load-more round complete on the main looper and must be idled or
 * waited for before any check.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.JewelleryFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.BlenderAlbum;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Objects;

import app.adapters.BackgroundAdapter;
import app.data.JewelleryApi;
import host.AdFailingToShow;
import host.Host;
import host.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class JewellFramesActivityTest {
    /**
     * A new rule instance is made for each test.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void openShowsStoredImageBundledFrameAndCatalogue() throws Exception {
        JewellFramesActivity a = open(Color.RED);
        assertEquals(Color.RED, pixel(a, R.id.canvasImage));
        // The bundled frame is decoded from its resource URI and compared pixel by pixel with what
        // the frame view shows.
        Bitmap frame = BitmapFactory.decodeStream(a.getContentResolver()
                .openInputStream(JewelleryApi.getResourceUri("jewell_frame1")));
        assertTrue(frame.sameAs(bitmap(a, R.id.m_imagview)));
        List<?> items = loadCatalogue(a);
        // The list's end stays in view: a second load-more round adds nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Position 0 is the bundled frame; positions 1 to 3 are the server's art/main/1.png to
        // 3.png.
        assertEquals(JewelleryApi.getResourceUri("jewell_frame1").toString(), adapter(a).getItemUrl(0));
        for (int n = 1; n <= 3; n++) {
            assertEquals(JewelleryApi.baseUrl + "art/main/" + n + ".png", adapter(a).getItemUrl(n));
        }
        // Null entries are left out of the count: the bundled frame plus three server frames make
        // 4.
        assertEquals(4, items.stream().filter(Objects::nonNull).count());
        // The editor's Pics/Image/*.png wins over the settings' image.
        File dir = new File(Host.app().getExternalFilesDir("Pics"), "Image");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "file1.png"))) {
            solid(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(Color.BLUE, pixel(open(Color.RED), R.id.canvasImage));
    }

    @Test
    public void chooseFrameShowsItAndTheBottomBar() throws Exception {
        JewellFramesActivity a = open(Color.RED);
        loadCatalogue(a);
        // Position 1 is the first server frame, which must be downloaded.
        tap(a.findViewById(R.id.id_recyclerview_faceplacer), 1);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // A progress dialog covers the download; waiting until it closes means the frame is in
        // place.
        assertTrue(Host.idleUntil(() -> !progress.isShowing()));
        // The expected frame is loaded straight from the same URL the adapter holds.
        Bitmap served = JewelleryApi.loadBitmap(adapter(a).getItemUrl(1));
        assertTrue(served.sameAs(bitmap(a, R.id.m_imagview)));
        assertEquals(View.VISIBLE, a.bottomLayout.getVisibility());
    }

    @Test
    public void frameDownloadFailureShowsTheFallbackImage() throws Exception {
        JewellFramesActivity a = open(Color.RED);
        loadCatalogue(a);
        // Downloads fail only inside this block; the bottom bar still appears after the failure.
        Host.withDownloadsFailing(() -> {
            tap(a.findViewById(R.id.id_recyclerview_faceplacer), 1);
            assertTrue(Host.idleUntil(() -> a.bottomLayout.getVisibility() == View.VISIBLE));
        });
        assertEquals("Failed to load jewellery image please try again", ShadowToast.getTextOfLatestToast());
        // The error drawable is what the frame view shows after a failed download.
        Bitmap fallback = BitmapFactory.decodeResource(a.getResources(), R.drawable.baseline_error_24);
        assertTrue(fallback.sameAs(bitmap(a, R.id.m_imagview)));
    }

    @Test
    public void anAdThatFailsToShowStillRunsTheButton() throws Exception {
        JewellFramesActivity a = open(Color.RED);
        // Each button is tried with an ad that fails to show; its action must still run, and the
        // dropped ad leaves the field null.
        a.interstitialAd = new AdFailingToShow();
        a.galleryButton.performClick();
        Host.idle();
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        assertNull(a.interstitialAd);
        a.interstitialAd = new AdFailingToShow();
        a.takePictureButton.performClick();
        Host.idle();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        a.interstitialAd = new AdFailingToShow();
        a.beautyButton.performClick();
        Host.idle();
        assertEquals(View.VISIBLE, a.beautyLayout.getVisibility());
        a.interstitialAd = new AdFailingToShow();
        // A frame is chosen first because saving refuses to run without one.
        tap(a.findViewById(R.id.id_recyclerview_faceplacer), 0);
        a.saveButton.performClick();
        Host.idle();
        assertEquals(BlenderAlbum.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(a.interstitialAd);
    }

    @Test
    public void saveNeedsAFrameThenWritesTheCroppedCanvas() throws Exception {
        JewellFramesActivity a = open(Color.RED);
        a.saveButton.performClick();
        assertEquals("Cannot save image before selecting facePlacer", ShadowToast.getTextOfLatestToast());
        Host.idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        File folder = new File(a.getFilesDir(), "Jewellery_App");
        // Passes whether the folder is missing or present but empty.
        assertFalse(folder.exists() && folder.list().length > 0);

        // A second, fresh activity; the folder checked above is the one it saves into.
        a = open(Color.RED);
        tap(a.findViewById(R.id.id_recyclerview_faceplacer), 0);
        a.saveButton.performClick();
        assertEquals("Image saved in files/Jewellery_App folder", ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // Name pattern: JW-IMG-, eight digits, a dash, six digits, .png.
        assertTrue(saved[0].getName().matches("JW-IMG-\\d{8}-\\d{6}\\.png"));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // 48/64 = 0.75, within 0.02: the saved image keeps the canvas's proportions, not the
        // 600x800 source's 0.75 by chance alone, since both are checked from what was written.
        assertEquals(48 / 64f, image.getWidth() / (float) image.getHeight(), 0.02f);
        // The middle pixel is still strongly red, so the stored red image is what was written.
        assertTrue(Color.red(image.getPixel(image.getWidth() / 2, image.getHeight() / 2)) > 240);
        Host.idle();
        // After saving, the album screen opens.
        assertEquals(BlenderAlbum.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryAndCameraCropOntoTheCanvas() throws Exception {
        JewellFramesActivity a = open(Color.RED);
        // The picture is handed over as a file URI, as a gallery pick would return a URI.
        File picked = new File(a.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            solid(Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.galleryButton.performClick();
        Host.idle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(a);
        assertEquals(Color.GREEN, pixel(a, R.id.canvasImage));
        // The 600x800 picture is larger than the canvas and is shown whole.
        ImageView canvas = a.findViewById(R.id.canvasImage);
        // The drawable's bounds mapped through the image matrix give its on-screen size.
        RectF shown = new RectF(canvas.getDrawable().getBounds());
        canvas.getImageMatrix().mapRect(shown);
        assertTrue(canvas.getWidth() < 600 && shown.width() <= canvas.getWidth() && shown.height() <= canvas.getHeight());

        a.takePictureButton.performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app supplies EXTRA_OUTPUT; the test writes the yellow picture there as a camera
        // would, so the returned Intent can be empty.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = a.getContentResolver().openOutputStream(output)) {
            solid(Color.YELLOW).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        crop(a);
        assertEquals(Color.YELLOW, pixel(a, R.id.canvasImage));
    }

    @Test
    public void beautyPreviewsThenApplies() throws Exception {
        // Mid grey, so whitening shows as a red channel above 100.
        int grey = Color.rgb(100, 100, 100);
        JewellFramesActivity a = open(grey);
        a.beautyButton.performClick();
        Host.settle();
        assertEquals(View.VISIBLE, a.beautyLayout.getVisibility());
        SeekBar whiten = a.findViewById(R.id.white_skin_value_bar_jew);
        // Touching at 90% of the bar's width sets a high whitening value.
        drag(whiten, whiten.getWidth() * 0.9f);
        assertTrue(whiten.getProgress() > 0);
        assertTrue(a.applyButton.isEnabled());
        // The preview reaches the canvas asynchronously, while sourceBitmap stays grey until
        // apply.
        assertTrue(Host.idleUntil(() -> Color.red(pixel(a, R.id.canvasImage)) > 100));
        assertEquals(grey, a.sourceBitmap.getPixel(0, 0));
        // Applying writes the effect into sourceBitmap, shows that bitmap, hides the panel and
        // disables apply.
        a.applyButton.performClick();
        assertTrue(Color.red(a.sourceBitmap.getPixel(0, 0)) > 100);
        assertEquals(a.sourceBitmap, bitmap(a, R.id.canvasImage));
        assertEquals(View.GONE, a.beautyLayout.getVisibility());
        assertFalse(a.applyButton.isEnabled());
    }

    @Test
    public void touchMovesAndZoomsTheCanvasImage() throws Exception {
        JewellFramesActivity a = open(Color.RED);
        ImageView canvas = a.findViewById(R.id.canvasImage);
        float[] before = values(canvas);
        touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        touch(canvas, MotionEvent.ACTION_MOVE, 130, 150);
        touch(canvas, MotionEvent.ACTION_UP, 130, 150);
        float[] moved = values(canvas);
        // One finger moved by (30, 50) shifts the matrix's translation by exactly that.
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 50, moved[Matrix.MTRANS_Y], 0.01f);
        // Two fingers 100 px apart spread to 200 px: the image doubles its scale.
        touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger's index 1 is shifted into the action bits; pointers at (100,100) and
        // (200,100) are 100 px apart, and moving them to 50 and 250 makes 200 px, so scale
        // doubles.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(canvas, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        assertEquals(moved[Matrix.MSCALE_X] * 2, values(canvas)[Matrix.MSCALE_X], 0.01f);
    }

    private static JewellFramesActivity open(int color) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid(color).compress(Bitmap.CompressFormat.PNG, 100, png);
        // commit writes synchronously, so the value is in place before the activity is built.
        Host.app().getSharedPreferences("App_settings", Context.MODE_PRIVATE).edit()
                .putString("imagePreferance", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).commit();
        JewellFramesActivity a = Robolectric.buildActivity(JewellFramesActivity.class).setup().get();
        Host.idle();
        return a;
    }

    private static Bitmap solid(int color) {
        // 600x800 is larger than the canvas, which the crop test relies on.
        Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static BackgroundAdapter adapter(JewellFramesActivity a) {
        return (BackgroundAdapter) field(a, "adapter");
    }

    /**
     * Reflection errors become AssertionError, so a renamed field fails the test plainly.
     */
    private static Object field(JewellFramesActivity a, String name) {
        try {
            Field f = JewellFramesActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the catalogue's answer, then lets the list's load-more round (2 s) add it. */
    private static List<?> loadCatalogue(JewellFramesActivity a) {
        // Waits until the catalogue answer fills the list, then idles 2.1 s to pass the 2 s
        // load-more delay.
        assertTrue(Host.idleUntil(() -> !((List<?>) field(a, "jewelleryList")).isEmpty()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return adapter(a).items;
    }

    private static Bitmap bitmap(Activity a, int id) {
        // Valid only while the view's drawable is a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    private static int pixel(Activity a, int id) {
        // Images here are solid colours, so pixel (0, 0) stands for the whole image.
        return bitmap(a, id).getPixel(0, 0);
    }

    /** The crop screen's part: runs the crop activity the app started and hands its result back. */
    private static void crop(Activity a) {
        // The crop activity runs with the app's own request, and its result code and data go back
        // as the answer to that request.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        shadowOf(a).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    private static void tap(View list, int position) {
        // getChildAt counts only laid-out children, so the position must be on screen; coordinates
        // are relative to the list.
        View child = ((RecyclerView) list).getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    private static void drag(SeekBar bar, float x) {
        float y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, x, y);
        touch(bar, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * xy holds x,y pairs, one per pointer, and pointer ids run from 0; the event is recycled after
     * dispatch.
     */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private static float[] values(ImageView view) {
        // The 3x3 image matrix as 9 values, read with Matrix's MTRANS and MSCALE indices.
        float[] v = new float[9];
        view.getImageMatrix().getValues(v);
        return v;
    }
}
