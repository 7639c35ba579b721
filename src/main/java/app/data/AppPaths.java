/*
 * Names the folder used for the app's images. loadBitmap forwards to JewelleryApi.loadBitmap, so
 * it also blocks and returns null on failure.
 */
package app.data;

import android.graphics.Bitmap;

/**
 * Where the app keeps its images.
 */
public class AppPaths {
    /** Folder name of the app's images, under the app's files and pictures folders. */
    public static final String folderName = "Jewellery_App";
    /** The saved images' folder as shown to the user. */
    public static final String storageFolder = "files/" + folderName;

    /**
     * Downloads and decodes the image at url; see JewelleryApi.loadBitmap.
     */
    public static Bitmap loadBitmap(String url) {
        return JewelleryApi.loadBitmap(url);
    }
}
