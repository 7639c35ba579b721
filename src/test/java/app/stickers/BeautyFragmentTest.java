/*
 * Robolectric tests of the editor's beauty panel, driven by touch on its sliders. Slider changes
 * render a preview on the main image through background work, while currentBitmap keeps the
 * original until Apply. Back restores the original and resets the sliders. With every slider at
 * zero no processing happens, and Apply keeps the same, unrecycled bitmap.
 */
package app.stickers;

import static com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditorStickerTest.frames;
import static com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditorStickerTest.openEditor;
import static com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditorStickerTest.shown;
import static com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditorStickerTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditImageActivity;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import host.ServerRule;

/** The beauty panel and its zero-slider path. */
@RunWith(RobolectricTestRunner.class)
public class BeautyFragmentTest {
    /**
     * A flat skin tone with red at 150, the baseline that the whitening check compares against.
     */
    private static final int SKIN = Color.rgb(150, 100, 80);
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void slidersPreviewApplyCommitsBackResets() throws Exception {
        EditImageActivity a = openEditor(60, 90, SKIN);
        Bitmap original = a.currentBitmap;
        a.beautyButton.performClick();
        frames(100);
        assertEquals(View.VISIBLE, a.beautyLayout.getVisibility());
        for (int id : new int[] {R.id.smooth_value_bar, R.id.white_skin_value_bar, R.id.contrast}) {
            Bitmap before = shown(a.mainImage);
            slide(a, id, 1f);
            // Each slider must produce a new bitmap; idleUntil waits for the background
            // processing, and the comparison is by identity.
            assertTrue(Host.idleUntil(() -> shown(a.mainImage) != before));
        }
        assertNotEquals(SKIN, shown(a.mainImage).getPixel(30, 45));
        // Up to this point only the preview has changed, not the committed photo.
        assertEquals(original, a.currentBitmap);

        // Back must put the original back on screen and reset the sliders to 0.
        a.beautyLayout.findViewById(R.id.back_to_main).performClick();
        assertEquals(original, shown(a.mainImage));
        assertEquals(0, ((SeekBar) a.beautyLayout.findViewById(R.id.white_skin_value_bar)).getProgress());

        slide(a, R.id.white_skin_value_bar, 1f);
        assertTrue(Host.idleUntil(() -> shown(a.mainImage) != original));
        int whitened = shown(a.mainImage).getPixel(30, 45);
        // Whitening must raise red above SKIN's 150.
        assertTrue(Color.red(whitened) > 150);
        a.applyButton.performClick();
        assertEquals(View.GONE, a.beautyLayout.getVisibility());
        // Apply commits the previewed pixels into currentBitmap.
        assertEquals(whitened, a.currentBitmap.getPixel(30, 45));
    }

    /** With every slider at zero nothing is processed and Apply keeps the photo as it is. */
    @Test
    public void zeroSlidersKeepThePhoto() throws Exception {
        EditImageActivity a = openEditor(60, 90, SKIN);
        Bitmap original = a.currentBitmap;
        a.beautyButton.performClick();
        frames(100);
        // Moving one slider to 0 leaves every slider at zero, so nothing is processed and the
        // original stays shown.
        slide(a, R.id.smooth_value_bar, 0f);
        assertTrue(a.applyButton.isEnabled());
        assertEquals(original, shown(a.mainImage));
        a.applyButton.performClick();
        // Apply on the zero path keeps the same bitmap as currentBitmap, so it must not be
        // recycled.
        assertFalse(original.isRecycled());
        assertEquals(original, a.currentBitmap);

        a.beautyButton.performClick();
        frames(100);
        slide(a, R.id.white_skin_value_bar, 1f);
        assertTrue(Host.idleUntil(() -> shown(a.mainImage) != original));
        slide(a, R.id.white_skin_value_bar, 0f);
        // No wait is needed here: returning to zero shows the original at once, without background
        // processing.
        assertEquals(original, shown(a.mainImage));
        a.applyButton.performClick();
        assertEquals(original, a.currentBitmap);
        assertEquals(SKIN, a.currentBitmap.getPixel(30, 45));
    }

    /** A touch on the slider at a fraction of its track, as a finger sets it and lets go. */
    private static void slide(EditImageActivity a, int id, float fraction) {
        SeekBar bar = a.beautyLayout.findViewById(id);
        // x is the left padding plus the fraction of the inner track. With a width of 300 and
        // padding of 16 on each side, 1f gives 16 + 268 = 284, the track's right end, and 0f gives
        // 16, its left end.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // Down then up at the same point, with no move in between, at mid-height.
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }
}
