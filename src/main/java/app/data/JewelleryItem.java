/*
 * Immutable holder of one catalogue entry's two links. BackgroundAdapter binds the thumbnail link
 * and returns the template link from getItemUrl.
 */
package app.data;

/**
 * One catalogue entry: the link of the full image and the link of its thumbnail. Both are either
 * absolute URLs, links relative to JewelleryApi.baseUrl, or android.resource Uris of bundled art.
 */
public class JewelleryItem {
    /**
     * Link to the full image.
     */
    private final String templateLink;
    /**
     * Link to the thumbnail; it serves as the key of BackgroundAdapter's cache.
     */
    private final String thumbnailLink;

    public JewelleryItem(String templateLink, String thumbnailLink) {
        this.templateLink = templateLink;
        this.thumbnailLink = thumbnailLink;
    }

    public String getTemplateLink() {
        return templateLink;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }
}
