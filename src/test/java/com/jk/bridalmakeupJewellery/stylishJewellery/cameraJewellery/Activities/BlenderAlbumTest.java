/*
 * Robolectric tests of the album screen, which lists the PNGs saved under Jewellery_App in the
 * files directory. They cover newest-first ordering two to a row, the empty state (also when
 * loading throws), the image dialog's back, share and delete, the remove-ads purchase, and back
 * when an editor holds a back ad. A stub server runs only in the last test.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import album.AlbumItem;
import album.AlbumLoader;

import app.dialog.PurchaseDialogChecked;
import host.Host;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BlenderAlbumTest {
    /**
     * Set only by backShowsTheEditorsBackAdFirst; stopServer stops it when it is set.
     */
    private StubServer server;

    @Before
    public void noEarlierScreens() {
        // Clears static instances left by earlier tests, since the purchase and back paths behave
        // differently when these screens exist.
        EditImageActivity.instance = null;
        Splash_activity.instance = null;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void listsSavedImagesNewestFirst() throws Exception {
        BlenderAlbum empty = start();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.directory_empty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.album_list).getVisibility());

        // Modified times of 1000 and 2000 decide the order, so new.png must come first.
        saved("old.png", Color.RED, 1000);
        saved("new.png", Color.BLUE, 2000);
        BlenderAlbum a = start();
        assertEquals(View.GONE, a.findViewById(R.id.directory_empty).getVisibility());
        RecyclerView list = a.findViewById(R.id.album_list);
        assertEquals(2, list.getChildCount());
        // The same top with the second item further right means both items sit in one row.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
        assertTrue(list.getChildAt(1).getLeft() > list.getChildAt(0).getLeft());
        assertEquals(Color.BLUE, shown(list.getChildAt(0).findViewById(R.id.album_image)));
        assertEquals(Color.RED, shown(list.getChildAt(1).findViewById(R.id.album_image)));
    }

    /** An album loader that fails, e.g. when storage cannot be read. */
    @Implements(AlbumLoader.class)
    public static class ShadowFailingAlbumLoader {
        @Implementation
        protected List<AlbumItem> loadAlbums(File folder) {
            throw new IllegalStateException("storage cannot be read");
        }
    }

    @Test
    @Config(shadows = ShadowFailingAlbumLoader.class)
    public void failedLoadShowsEmptyAlbum() {
        BlenderAlbum a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.directory_empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.album_list).getVisibility());
    }

    @Test
    public void imageDialogBackShareDelete() throws Exception {
        File old = saved("old.png", Color.RED, 1000);
        File newer = saved("new.png", Color.BLUE, 2000);
        BlenderAlbum a = start();
        RecyclerView list = a.findViewById(R.id.album_list);
        Dialog dialog = open(list.getChildAt(0));
        // The dialog shows the clicked image, the blue new.png.
        assertEquals(Color.BLUE, shown(dialog.findViewById(R.id.delete_img)));
        dialog.findViewById(R.id.__btnbackid_).performClick();
        assertFalse(dialog.isShowing());

        dialog = open(list.getChildAt(0));
        dialog.findViewById(R.id.btnshareimage).performClick();
        // Share starts a chooser wrapping an ACTION_SEND intent with the image as its stream.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Bitmap copy;
        try (InputStream in = a.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            copy = BitmapFactory.decodeStream(in);
        }
        int centre = copy.getPixel(copy.getWidth() / 2, copy.getHeight() / 2);
        // The centre is checked with tolerances rather than exact equality, because the shared
        // copy need not keep exact pixels.
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 50);

        // Delete closes the dialog and removes only the shown file, so the list shrinks to the red
        // image.
        dialog.findViewById(R.id.btndelete).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(newer.exists());
        assertTrue(old.exists());
        assertEquals(1, list.getChildCount());
        assertEquals(Color.RED, shown(list.getChildAt(0).findViewById(R.id.album_image)));
    }

    @Test
    public void removeAdsPurchaseOnlyWithSplash() {
        BlenderAlbum a = start();
        Dialog dialog = banner(a);
        dialog.findViewById(R.id.btnPurchase).performClick();
        // With no splash screen set up, the purchase click does nothing and the dialog stays open.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnContinue).performClick();
        assertFalse(dialog.isShowing());

        Robolectric.buildActivity(Splash_activity.class).setup();
        Host.idle();
        dialog = banner(a);
        // The next billing flow answers OK, so the purchase completes, the dialog closes and a
        // toast follows.
        BillingClient.answerNextFlowWith(BillingClient.BillingResponseCode.OK);
        dialog.findViewById(R.id.btnPurchase).performClick();
        assertFalse(dialog.isShowing());
        Host.idle();
        assertEquals("Purchase Complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturns() {
        BlenderAlbum a = start();
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backShowsTheEditorsBackAdFirst() throws Exception {
        server = Host.startServer();
        Uri image = Uri.fromFile(saved("edit.png", Color.GREEN, 1000));
        // Opens the editor on the saved image, passing its Uri both as the imageUri extra and as
        // the data, so it loads a back ad from the server.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class,
                new Intent(Host.app(), EditImageActivity.class).putExtra("imageUri", image.toString()).setData(image))
                .setup().get();
        Host.idle();
        assertNotNull(editor.backAd);
        BlenderAlbum a = start();
        a.findViewById(R.id.back).performClick();
        // Back first shows the editor's back ad instead of finishing; the finish and the clearing
        // of backAd come after idling.
        assertFalse(a.isFinishing());
        Host.idle();
        assertTrue(a.isFinishing());
        assertNull(editor.backAd);
    }

    private BlenderAlbum start() {
        BlenderAlbum a = Robolectric.buildActivity(BlenderAlbum.class,
                new Intent(Host.app(), BlenderAlbum.class)).setup().get();
        // Lets the asynchronous album load finish before the caller inspects the views.
        Host.idle();
        return a;
    }

    private static Dialog open(View item) {
        item.performClick();
        Host.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static Dialog banner(BlenderAlbum a) {
        a.findViewById(R.id.animation_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PurchaseDialogChecked);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Saved images are a single colour, so pixel (0, 0) tells which file is shown.
     */
    private static int shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** An image saved in the album folder, with its modification time. */
    private static File saved(String name, int color, long modified) throws Exception {
        // A 40 by 40 image filled with one colour and written as PNG, a lossless format, so the
        // colour read back is exact.
        File folder = new File(Host.app().getFilesDir(), "Jewellery_App");
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modification time is what sets the album's newest-first order.
        file.setLastModified(modified);
        return file;
    }
}
