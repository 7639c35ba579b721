/*
 * Builds the album's item list from one folder's image files, ordered newest first.
 */
package album;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the images the app has saved.
 */
public class AlbumLoader {

    /**
     * The context is accepted but not kept or used.
     */
    public AlbumLoader(Context context) {
    }

    /**
     * The image files (png, jpg, jpeg, webp) directly in folder, newest first. Empty when the folder
     * is missing.
     */
    public List<AlbumItem> loadAlbums(File folder) {
        List<AlbumItem> albums = new ArrayList<>();
        // Only plain files whose name ends in an image extension are kept. listFiles returns null
        // when the folder is missing or is not a directory.
        File[] files = folder.listFiles(file -> file.isFile() && isImage(file.getName()));
        if (files == null) {
            return albums;
        }
        // Same time: the later name first (saved names carry their date).
        Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified())
                : b.getName().compareTo(a.getName()));
        for (File file : files) {
            // Absolute paths are stored, so items do not depend on the working directory.
            albums.add(new AlbumItem(file.getAbsolutePath()));
        }
        return albums;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        // Lower-casing with Locale.ROOT makes ".JPG" match too, whatever the device language.
        return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".webp");
    }
}
