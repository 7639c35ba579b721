/*
 * Drives EditImageActivity under Robolectric against the stub server from ServerRule, covering how
 * the jewellery sticker panel opens, loads its catalogue, places downloaded or erased stickers and
 * bakes them into the image. Each test first builds the editor with openEditor, which writes a
 * one-colour PNG and lets the main looper run. It then acts through synthetic touches and popup
 * menu choices and moves the looper clock on with frames. A menuChoice always follows a tapItem,
 * since it acts on whichever popup was shown last. Background work is awaited with Host.idleUntil,
 * whose result is asserted so a condition never met fails the test.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.cutomeImageView.BrushImageView;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.cutomeImageView.EditorTouchImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.adapters.BackgroundAdapter;
import app.data.JewelleryApi;
import app.stickers.StickerFragment;
import host.Host;
import host.ServerRule;

/** The editor's sticker panel (open, jewellery stickers, erase before placing) and its rules. */
@RunWith(RobolectricTestRunner.class)
public class EditorStickerTest {
    /**
     * A fresh stub server for each test; the editor is expected to pick its url as workingUrl.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void opensWithImagePanelsCatalogueAndCutter() throws Exception {
        // At 200x300 the shown bitmap keeps its height of 300, and its centre pixel (100, 150) is
        // the photo's blue.
        EditImageActivity a = openEditor(200, 300, Color.BLUE);
        Bitmap shown = shown(a.mainImage);
        assertEquals(300, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(100, 150));
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.mainContainer)).getChildCount());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.mainContainer_beauty)).getChildCount());
        // jewelleryList is static and read off the class; the catalogue fills it with three
        // entries while workingUrl settles on the stub server's url.
        assertTrue(Host.idleUntil(() -> EditImageActivity.jewelleryList.size() == 3
                && server.url().equals(a.workingUrl)));
    }

    @Test
    public void jewelleryStickersApplyIntoImage() throws Exception {
        Host.goodNetwork();
        EditImageActivity a = openEditor(200, 300, Color.BLUE);
        StickerFragment f = a.mainFragment;
        a.jewelleryButton.performClick();
        frames(100);
        assertEquals(View.VISIBLE, a.stickersLayout.getVisibility());
        RecyclerView strip = f.categoriesView;
        // The category strip lays out nine rows, and every one must carry a non-empty name and an
        // icon.
        assertEquals(9, strip.getChildCount());
        for (int i = 0; i < 9; i++) {
            assertTrue(((TextView) strip.getChildAt(i).findViewById(R.id.category_name)).length() > 0);
            assertNotNull(((ImageView) strip.getChildAt(i).findViewById(R.id.category_icon)).getDrawable());
        }
        // Strip position 1 switches the grid to necklaces and hides earrings, and position 0
        // switches back; each grid starts with a bundled entry whose link is a resource uri.
        tapItem(strip, 1);
        assertEquals(View.VISIBLE, f.necklacesView.getVisibility());
        assertEquals(View.GONE, f.earringsView.getVisibility());
        assertTrue(f.adapterNecklaces.getUrl(0).startsWith("android.resource://"));
        tapItem(strip, 0);
        assertEquals(View.VISIBLE, f.earringsView.getVisibility());
        assertTrue(f.adapterEarrings.getUrl(0).startsWith("android.resource://"));

        // The grid showed its end, so the catalogue's items come 3 s later, with absolute links.
        assertTrue(Host.idleUntil(() -> f.earringsList.size() == 3));
        // 3100 ms takes the looper just past that delay.
        frames(3100);
        // Four items: the bundled earring at 0 plus the catalogue's three, so position 1 is the
        // catalogue's first.
        assertEquals(4, f.adapterEarrings.getItemCount());
        assertEquals(JewelleryApi.baseUrl + "art/earrings/1.png", f.adapterEarrings.getUrl(1));
        // Load-more is one-shot for a sticker grid: reaching the end again adds nothing.
        f.earringsView.scrollBy(0, 500);
        // Another 3100 ms after scrolling to the end still leaves four items.
        frames(3100);
        assertEquals(4, f.adapterEarrings.getItemCount());

        // Position 1 is the first catalogue earring, so applying it needs a network download.
        tapItem(f.earringsView, 1);
        menuChoice(R.id.applydir);
        // The download runs while the main thread goes on and the progress dialog shows.
        assertTrue(f.progressDialog.isShowing());
        // The bank is still empty right after the choice, so the sticker only arrives when the
        // download ends.
        assertTrue(a.stickerPanel.getBank().isEmpty());
        assertTrue(Host.idleUntil(() -> a.stickerPanel.getBank().size() == 1));
        assertFalse(f.progressDialog.isShowing());
        // The next item is tapped right after, within the double-tap time: a tap of its own.
        PopupMenu first = ShadowPopupMenu.getLatestPopupMenu();
        frames(100);
        tapItem(f.earringsView, 2);
        // Compared by identity: had the second tap been folded into a double tap, the latest popup
        // would still be the first one.
        assertNotSame(first, ShadowPopupMenu.getLatestPopupMenu());
        menuChoice(R.id.applydir);
        assertTrue(Host.idleUntil(() -> a.stickerPanel.getBank().size() == 2));
        // While stickers wait unapplied, apply is enabled and save is disabled and drawn at half
        // alpha.
        assertTrue(a.applyButton.isEnabled());
        assertFalse(a.saveButton.isEnabled());
        assertEquals(0.5f, a.saveButton.getAlpha(), 0f);

        // Apply is expected to produce a new bitmap object, so the wait compares references.
        Bitmap before = a.currentBitmap;
        a.applyButton.performClick();
        assertTrue(Host.idleUntil(() -> a.currentBitmap != before));
        assertTrue(a.stickerPanel.getBank().isEmpty());
        // The sticker sat in the middle of the panel, over the middle of the image.
        assertNotEquals(Color.BLUE, a.currentBitmap.getPixel(100, 150));
        // The corner (5, 5) stays blue, so the sticker covered only the middle and not the whole
        // image.
        assertEquals(Color.BLUE, a.currentBitmap.getPixel(5, 5));
        assertEquals(a.currentBitmap, shown(a.mainImage));
    }

    @Test
    public void aFailedStickerDownloadShowsItsMessageAndAddsThePlaceholder() throws Exception {
        Host.goodNetwork();
        EditImageActivity a = openEditor(200, 300, Color.BLUE);
        StickerFragment f = a.mainFragment;
        a.jewelleryButton.performClick();
        frames(100);
        assertTrue(Host.idleUntil(() -> f.earringsList.size() == 3));
        frames(3100);
        tapItem(f.earringsView, 1);
        // The wait stays inside the block so the download runs while failing is in force.
        Host.withDownloadsFailing(() -> {
            menuChoice(R.id.applydir);
            assertTrue(Host.idleUntil(() -> a.stickerPanel.getBank().size() == 1));
        });
        assertTrue(ShadowToast.showedToast("Failed to load jewellery image please try again"));
        Bitmap placeholder = BitmapFactory.decodeResource(a.getResources(), R.drawable.ic_error);
        // sameAs compares size, config and pixels, so the bank's sticker must match the ic_error
        // drawable decoded the same way.
        assertTrue(placeholder.sameAs(a.stickerPanel.getBank().values().iterator().next().bitmap));
    }

    @Test
    public void eraseBeforePlacingAddsErasedSticker() throws Exception {
        EditImageActivity a = openEditor(200, 300, Color.BLUE);
        a.jewelleryButton.performClick();
        frames(100);
        // Position 0 is the bundled earring, so editing it needs no network; the edit choice opens
        // the eraser instead of adding the sticker at once.
        tapItem(a.mainFragment.earringsView, 0);
        menuChoice(R.id.edit);
        frames(100);
        assertEquals(View.VISIBLE, a.eraserLayout.getVisibility());
        Bitmap erasing = shown(a.eraserLayout.findViewById(R.id.drawingImageView));
        // The centre pixel of the bitmap being erased is the probe for every later check.
        int x = erasing.getWidth() / 2;
        int y = erasing.getHeight() / 2;
        int before = erasing.getPixel(x, y);
        assertEquals(255, Color.alpha(before));
        // The stroke runs along the centre row from x = 1 for width − 2 pixels, so for a width w
        // it ends at w − 1 and crosses the centre.
        stroke(a, 1, y, erasing.getWidth() - 2);
        assertEquals(0, Color.alpha(erasing.getPixel(x, y)));
        // Undo must bring back the exact original colour, and redo must make it transparent again.
        a.eraserLayout.findViewById(R.id.iv_undo).performClick();
        assertEquals(before, erasing.getPixel(x, y));
        a.eraserLayout.findViewById(R.id.iv_redo).performClick();
        assertEquals(0, Color.alpha(erasing.getPixel(x, y)));

        BrushImageView brush = a.eraserLayout.findViewById(R.id.brushContainingView);
        ((SeekBar) a.eraserLayout.findViewById(R.id.sb_width)).setProgress(100);
        assertEquals(60f, brush.brushSize, 0f);
        // circleY is read before the offset changes so the move caused by the offset alone can be
        // measured: 50 view units down for progress 300.
        float circleY = brush.circleY;
        ((SeekBar) a.eraserLayout.findViewById(R.id.sb_offset)).setProgress(300);
        assertEquals(300f, brush.offset, 0f);
        assertEquals(circleY + 50, brush.circleY, 0f);

        // Done closes the eraser and adds the erased bitmap as the only sticker in the bank.
        a.eraserLayout.findViewById(R.id.iv_done).performClick();
        frames(100);
        assertEquals(View.GONE, a.eraserLayout.getVisibility());
        assertEquals(1, a.stickerPanel.getBank().size());
        Bitmap sticker = a.stickerPanel.getBank().values().iterator().next().bitmap;
        // The sticker is probed at the same (x, y) as the eraser, so it is expected at the erased
        // bitmap's own size with the cut kept.
        assertEquals(0, Color.alpha(sticker.getPixel(x, y)));
        assertTrue(a.applyButton.isEnabled());
    }

    /** Reaching the list's end tells the load-more listener once, and again only after finishLoading. */
    @Test
    public void loadMoreWaitsForFinishLoading() throws Exception {
        EditImageActivity a = openEditor(200, 300, Color.BLUE);
        BackgroundAdapter list = a.backgroundAdapter;
        a.backgroundButton.performClick();
        frames(100);
        // The loading row's own layout reaches the end again: still one loading row.
        assertEquals(2, list.getItemCount());
        assertNull(list.items.get(1));
        assertTrue(Host.idleUntil(() -> EditImageActivity.jewelleryList.size() == 3));
        // 2000 ms lets the delayed catalogue items arrive, and the further 100 ms runs the layout
        // in which the new end asks for more.
        frames(2000);
        frames(100);
        // The catalogue's items came after the bundled one, finishLoading ran, and the new end asked for more.
        assertEquals(5, list.getItemCount());
        assertEquals(JewelleryApi.baseUrl + "art/main/1.png", list.getUrl(1));
        assertNull(list.items.get(4));
    }

    /** A sticker's place on the panel lands at the matching pixel of the scaled image. */
    @Test
    public void stickerLandsAtMatchingBitmapPixel() throws Exception {
        EditImageActivity a = openEditor(400, 600, Color.BLUE);
        a.jewelleryButton.performClick();
        frames(100);
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // onBitmapResult hands the fragment a ready bitmap, skipping the download, and the new
        // sticker sits at the panel's centre.
        a.mainFragment.onBitmapResult(red, 1);
        // The image is fitted into the view: the bitmap point (300, 450) shows at (px, py).
        float scale = Math.min(a.mainImage.getWidth() / 400f, a.mainImage.getHeight() / 600f);
        float px = (a.mainImage.getWidth() - 400 * scale) / 2 + 300 * scale;
        float py = (a.mainImage.getHeight() - 600 * scale) / 2 + 450 * scale;
        View panel = a.stickerPanel;
        float cx = panel.getWidth() / 2f;
        float cy = panel.getHeight() / 2f;
        // Dragging from the centre, where the sticker sits, to (px, py) moves it there in panel
        // coordinates.
        touch(panel, MotionEvent.ACTION_DOWN, cx, cy);
        touch(panel, MotionEvent.ACTION_MOVE, px, py);
        touch(panel, MotionEvent.ACTION_UP, px, py);
        a.applyButton.performClick();
        assertTrue(Host.idleUntil(() -> a.stickerPanel.getBank().isEmpty()));
        // Red at bitmap (300, 450) shows the panel point was mapped back through the fit; the raw
        // view point, read as a bitmap point, must stay outside the sticker.
        assertEquals(Color.RED, a.currentBitmap.getPixel(300, 450));
        assertEquals(Color.BLUE, a.currentBitmap.getPixel((int) px, (int) py));
    }

    /** Opens the editor as MainActivity does, on a PNG of one colour in the cache dir. */
    public static EditImageActivity openEditor(int width, int height, int color) throws IOException {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // The file name is fixed, so each call overwrites the previous photo in the cache dir.
        File file = new File(Host.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so every pixel decodes to exactly
            // the colour given.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);
        // Both the data uri and the imageUri extra are set, matching the editor intent that
        // MainActivityTest checks after a crop.
        Intent intent = new Intent(Host.app(), EditImageActivity.class)
                .setData(uri).putExtra("imageUri", uri.toString());
        // setup takes the activity through create, start and resume; the following frames run its
        // first layout and posted work.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        frames(100);
        return editor;
    }

    /** Runs the main looper for ms of its time (layout passes, delayed work). */
    public static void frames(int ms) {
        // idleFor moves the main looper's clock on by ms and runs every task that falls due,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static Bitmap shown(ImageView view) {
        // The cast needs a BitmapDrawable in the view; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and metaState is 0; the event goes back to the
        // pool after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** An eraser stroke from bitmap point (x, y) dx pixels to the right; the brush sits the offset above the finger. */
    public static void stroke(EditImageActivity a, float x, float y, float dx) {
        EditorTouchImageView view = a.eraserLayout.findViewById(R.id.drawingImageView);
        int offset = ((SeekBar) a.eraserLayout.findViewById(R.id.sb_offset)).getProgress();
        // The transform is the bitmap's top-left in view coordinates and zoom scales bitmap pixels
        // to view pixels: with (10, 20), zoom 2, x = 1, y = 50 and offset 0, the finger lands at
        // (12, 120).
        PointF at = view.getTransForm();
        float zoom = view.getCurrentZoom();
        float vx = at.x + x * zoom;
        // Adding the offset puts the finger below the point, so the brush above it lands on (x,
        // y).
        float vy = at.y + y * zoom + offset;
        touch(view, MotionEvent.ACTION_DOWN, vx, vy);
        // dx is in bitmap pixels, so it is scaled by zoom like the start point.
        touch(view, MotionEvent.ACTION_MOVE, vx + dx * zoom, vy);
        touch(view, MotionEvent.ACTION_UP, vx + dx * zoom, vy);
    }

    private static void tapItem(RecyclerView list, int position) {
        // position counts laid-out children, not adapter positions, so it only reaches items on
        // screen.
        View item = list.getChildAt(position);
        // The tap lands at the child's centre in the list's own coordinates, and down and up share
        // one time so neither a drag nor a long press is read.
        float x = (item.getLeft() + item.getRight()) / 2f;
        float y = (item.getTop() + item.getBottom()) / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    private static void menuChoice(int id) {
        // performIdentifierAction reports whether the item was handled; a tap that opened a popup
        // must come first.
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(id, 0));
    }
}
