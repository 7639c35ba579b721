/*
 * Immutable pair of a category's display name and the drawable resource id that CategoryAdapter
 * binds into the strip.
 */
package app.data;

/**
 * One entry of the sticker category strip: its name and its icon drawable.
 */
public class CategoryItem {
    private final String name;
    private final int iconRes;

    public CategoryItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
