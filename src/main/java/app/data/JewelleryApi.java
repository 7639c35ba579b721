/*
 * Builds the catalogue's list URLs from baseUrl and a category index. It also makes the starting
 * lists, each holding one bundled drawable as an android.resource Uri. loadBitmap downloads and
 * decodes an image, blocking the caller. The arrays LIST_NAMES and CATEGORY_ART are indexed by the
 * same category number. An index outside 0..8 throws ArrayIndexOutOfBoundsException in both getUrl
 * and getItems(int).
 */
package app.data;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The jewellery catalogue: list URLs on the catalogue server, the bundled items every list starts
 * with, and image download. The category index 0..8 follows StickerFragment's category order.
 */
public class JewelleryApi {
    /** Catalogue server; the lists' links are relative to it. A setting: runs and tests may change it. */
    public static String baseUrl = "http://127.0.0.1:8765/";

    /**
     * File names of the category lists, in category order; getUrl(1) gives baseUrl +
     * "lists/necklaces.json".
     */
    private static final String[] LIST_NAMES = {
            "earrings", "necklaces", "tops", "tikka", "mathapatti", "jhoomer", "glasses", "face", "hairbands"
    };
    /** Bundled art each category list starts with, in the same order. */
    private static final String[] CATEGORY_ART = {
            "ic_earring_main", "ic_necklaces_main", "ic_tops_main", "ic_tikka_main", "ic_matta_patti_main",
            "ic_jhoomer_main", "ic_glasses_main", "ic_paint_mian", "ic_hairband_main"
    };

    /** The list of backgrounds and frames. */
    public static String getListUrl() {
        return baseUrl + "lists/main.json";
    }

    /** The list of sticker category i. */
    public static String getUrl(int i) {
        // Plain concatenation, so baseUrl has to end with a slash.
        return baseUrl + "lists/" + LIST_NAMES[i] + ".json";
    }

    /** android.resource Uri of a bundled drawable. */
    public static Uri getResourceUri(String name) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + R.class.getPackage().getName()
                + "/drawable/" + name);
    }

    /** The editor's background list before the catalogue's items arrive. */
    public static List<JewelleryItem> getItems() {
        return bundled("background_default");
    }

    /** Sticker category i before the catalogue's items arrive. */
    public static List<JewelleryItem> getItems(int i) {
        return bundled(CATEGORY_ART[i]);
    }

    /** The frames list before the catalogue's items arrive. */
    public static List<JewelleryItem> getDefaultItems() {
        return bundled("jewell_frame1");
    }

    /**
     * Each call returns a new mutable list with one item whose template and thumbnail are the same
     * Uri, so callers can append catalogue items to it.
     */
    private static List<JewelleryItem> bundled(String name) {
        String uri = getResourceUri(name).toString();
        List<JewelleryItem> items = new ArrayList<>();
        items.add(new JewelleryItem(uri, uri));
        return items;
    }

    /**
     * Downloads and decodes an image. Blocks, so it runs off the main thread. Returns null when the
     * download fails or the data is not an image.
     */
    public static Bitmap loadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read timeouts are 15 seconds each, so a stalled server gives up
            // instead of holding a pool thread forever.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null when the bytes are not an image, so that case also
                // gives null without an exception.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            Log.d("JewelleryApi", "loadBitmap " + url + ": " + e);
            return null;
        } finally {
            // The connection is released on both the success path and the failure path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
