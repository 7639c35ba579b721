/*
 * Indexes a written PNG with the system media scanner, without waiting for the scan.
 */
package storage;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaScanner {
    private MediaScanner() {
    }

    /**
     * Asks the media scanner to index the saved file, so the gallery lists it.
     */
    public static void scanFile(Context context, String path) {
        if (path == null) {
            return;
        }
        // Passing the application context keeps the scan from holding a screen; with no callback,
        // nothing reports when the scan ends.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path},
                new String[]{"image/png"}, null);
    }
}
