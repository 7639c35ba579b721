/*
 * Covers the home screen: the recent-images grid built from MediaStore, picking from the gallery,
 * taking a photo, opening the album behind an interstitial ad, and the drawer's links. Images are
 * seeded with picture, each a 4x4 PNG of color(n) with DATE_TAKEN 1000·n, so a pixel read back
 * names the source image and a higher n is newer. Every image path is followed through
 * cropAndEdit, which runs the crop screen the app started, hands its result back and checks the
 * editor intent, so pixel can compare the cropped file with the seeded colour.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;

import app.stickers.PrivacyPolicyDialogFragment;
import host.AdFailingToShow;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void recentImagesCropThenOpenEditor() throws Exception {
        // n runs 0 to 15, so image 15 is the newest.
        for (int n = 0; n < 16; n++) {
            picture("Pictures/", n);
        }
        MainActivity a = start();
        RecyclerView grid = a.findViewById(R.id.recent_images_grid);
        // Thirteen tiles, the first being n = 13: the two newest, 15 and 14, are left out.
        assertEquals(13, grid.getChildCount());
        View first = grid.getChildAt(0);
        // Child 2 shares child 0's row and child 3 starts the next row in its column, so the grid
        // has three columns.
        assertEquals(first.getTop(), grid.getChildAt(2).getTop());
        assertEquals(first.getLeft(), grid.getChildAt(3).getLeft());
        assertTrue(grid.getChildAt(3).getTop() > first.getTop());
        ImageView thumb = first.findViewById(R.id.recent_image);
        // The thumbnail's pixel matches the image, so tile and picture correspond.
        assertEquals(color(13), ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0));
        first.performClick();
        assertEquals(color(13), pixel(cropAndEdit(a)));
        // Child 12 is n = 1, the last tile.
        grid.getChildAt(12).performClick();
        assertEquals(color(1), pixel(cropAndEdit(a)));
    }

    @Test
    public void recentImagesOnlyPicturesBucketAfterTheNewestTwo() throws Exception {
        for (int n = 0; n < 3; n++) {
            picture("Pictures/", n);
        }
        picture("DCIM/", 9);
        MainActivity a = start();
        RecyclerView grid = a.findViewById(R.id.recent_images_grid);
        // One tile: the DCIM picture is excluded and the two newest of the Pictures bucket, 2 and
        // 1, are skipped, leaving 0; had the skip counted the DCIM picture, 1 and 0 would both
        // show.
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        assertEquals(color(0), pixel(cropAndEdit(a)));
    }

    @Test
    public void galleryPickIsCroppedThenEdited() throws Exception {
        Uri picked = picture("DCIM/", 5);
        MainActivity a = start();
        a.findViewById(R.id.gallery).performClick();
        // A RESULT_OK result with no data uri gives the toast and starts no crop.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("Error in loading image from Gallery. Please try again!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        a.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // A real pick uses request code 1 and ACTION_PICK.
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(color(5), pixel(cropAndEdit(a)));
    }

    @Test
    public void cameraPhotoIsCroppedThenEdited() throws Exception {
        MainActivity a = start();
        a.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output uri already has a MediaStore row before the camera returns; the test writes
        // the photo into it and returns with null data.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (Cursor row = a.getContentResolver().query(output, null, null, null, null)) {
            assertEquals(1, row.getCount());
        }
        writePng(output, color(7));
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(color(7), pixel(cropAndEdit(a)));
    }

    @Test
    public void albumOpensAfterTheInterstitial() {
        MainActivity a = start();
        // The ad is loaded at start, so the album waits for it: nothing starts on the click, the
        // album only after the looper runs, and the field is cleared once the ad is used.
        assertNotNull(a.admobInterstitial);
        a.findViewById(R.id.myalbum).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        Host.idle();
        assertStarted(BlenderAlbum.class, shadowOf(a).getNextStartedActivity());
        assertNull(a.admobInterstitial);
    }

    @Test
    public void albumOpensWhenTheInterstitialFailsToShow() {
        MainActivity a = start();
        // AdFailingToShow is put in place so the failure path must still open the album.
        a.admobInterstitial = new AdFailingToShow();
        a.findViewById(R.id.myalbum).performClick();
        Host.idle();
        assertStarted(BlenderAlbum.class, shadowOf(a).getNextStartedActivity());
        assertNull(a.admobInterstitial);
    }

    @Test
    public void albumOpensAtOnceWithoutAdmobAd() {
        // Purchased: no ads load at all.
        Host.app().getSharedPreferences("removeAdsPref", 0).edit().putBoolean("isPurchased", true).commit();
        MainActivity a = start();
        // With isPurchased set, the banner container stays empty and neither interstitial is
        // created, so the album opens right away.
        assertEquals(0, ((android.view.ViewGroup) a.findViewById(R.id.banner_conterAm)).getChildCount());
        assertNull(a.admobInterstitial);
        assertNull(a.appLovinInterstitial);
        a.findViewById(R.id.myalbum).performClick();
        assertStarted(BlenderAlbum.class, shadowOf(a).getNextStartedActivity());

        // Unpaid, the AdMob ad failed: the ready AppLovin ad shows and the album opens at once.
        Host.app().getSharedPreferences("removeAdsPref", 0).edit().putBoolean("isPurchased", false).commit();
        a = start();
        // Nulling the field makes the click fall through to the ready appLovinInterstitial.
        a.admobInterstitial = null;
        assertTrue(a.appLovinInterstitial.isReady());
        a.findViewById(R.id.myalbum).performClick();
        assertStarted(BlenderAlbum.class, shadowOf(a).getNextStartedActivity());
        // Showing the ready ad uses it up.
        assertFalse(a.appLovinInterstitial.isReady());
    }

    @Test
    public void drawerItemsStartTheirIntents() {
        MainActivity a = start();
        View drawer = a.findViewById(R.id.navigation);
        assertFalse(drawer.isShown());
        a.findViewById(R.id.drawer_btn).performClick();
        assertTrue(drawer.isShown());
        assertEquals("Version: 1.0", ((TextView) a.findViewById(R.id.versionTextView)).getText().toString());

        // Rate and share both use the store page built from the package name.
        String store = "https://play.google.com/store/apps/details?id=" + a.getPackageName();
        Intent rate = choose(a, R.id.rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        Intent share = choose(a, R.id.shaqreapps);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(a.getString(R.string.share_app) + store, send.getStringExtra(Intent.EXTRA_TEXT));
        // A second share right after the first starts nothing; after two seconds of looper time it
        // works again.
        a.findViewById(R.id.shaqreapps).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(choose(a, R.id.shaqreapps));

        Intent more = choose(a, R.id.moreapps);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));

        Intent feedback = choose(a, R.id.feedback);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        Intent mail = feedback.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void drawerPrivacyPolicy() {
        MainActivity a = start();
        // The privacy item starts no activity; it shows the policy dialog once the looper runs.
        assertNull(choose(a, R.id.privacy_policy));
        Host.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(a.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals(a.getString(R.string.optin_message), shadowOf(dialog).getMessage().toString());
        // The link opens privacyUrl in a browser, and the positive button closes the dialog.
        dialog.findViewById(R.id.link_tv).performClick();
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PrivacyPolicyDialogFragment.privacyUrl, browser.getDataString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    private MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent(Host.app(), MainActivity.class)).setup().get();
        // Host.idle lets posted start-up work finish before the test acts.
        Host.idle();
        return a;
    }

    /** Opens the drawer, taps an item, checks the drawer closed, and gives what was started. */
    private static Intent choose(MainActivity a, int item) {
        a.findViewById(R.id.drawer_btn).performClick();
        a.findViewById(item).performClick();
        assertFalse(a.findViewById(R.id.navigation).isShown());
        return shadowOf(a).getNextStartedActivity();
    }

    /** Runs the crop screen the app started, hands its result back, and gives the editor's intent. */
    private static Intent cropAndEdit(MainActivity a) {
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // Request code 69 marks the crop; its output is always SampleCropImage.png in the cache
        // dir, so each crop overwrites the last.
        assertEquals(69, crop.requestCode);
        assertStarted(UCropActivity.class, crop.intent);
        UCropActivity c = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(a).receiveResult(crop.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertStarted(EditImageActivity.class, edit);
        Uri cropped = Uri.fromFile(new File(a.getCacheDir(), "SampleCropImage.png"));
        assertEquals(cropped, edit.getData());
        assertEquals(cropped.toString(), edit.getStringExtra("imageUri"));
        return edit;
    }

    private static void assertStarted(Class<?> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    private static int pixel(Intent edit) {
        // Reads the top-left pixel of the file the editor would open.
        return BitmapFactory.decodeFile(edit.getData().getPath()).getPixel(0, 0);
    }

    private static int color(int n) {
        // Red is n·15, so n from 0 to 17 stays within 0 to 255 (17 gives 255), while green and
        // blue are fixed.
        return Color.rgb(n * 15, 100, 200);
    }

    private static Uri picture(String folder, int n) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + n + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH sets the bucket the grid filters on.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        // DATE_TAKEN of 1000·n ms orders the images by n.
        values.put(MediaStore.Images.Media.DATE_TAKEN, 1000L * n);
        Uri uri = Host.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        writePng(uri, color(n));
        return uri;
    }

    private static void writePng(Uri uri, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // PNG keeps the colour exactly, so pixel comparisons can use equality.
        bitmap.eraseColor(color);
        try (OutputStream out = Host.app().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
