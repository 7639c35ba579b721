/*
 * Immutable value naming one saved image by the path AlbumLoader gives it.
 */
package album;

/**
 * One saved image of the album: its file path.
 */
public class AlbumItem {
    private final String path;

    public AlbumItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
