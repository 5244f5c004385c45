/*
 * Immutable holder for one drawer entry; HomeScreen reads the id to pick an action, and the label
 * and icon to draw the row.
 */
package sirius.realmobilecallerlocation.model;

/**
 * One drawer entry: its id, an image URL (unused when empty), its label and the string resource
 * holding its icon-font glyph.
 */
public class DummyModel {

    private final int id;
    private final String imageUrl;
    private final String text;
    /**
     * A string resource id, not a drawable: that string's text is the glyph drawn in the icon
     * font.
     */
    private final int iconRes;

    public DummyModel(int id, String imageUrl, String text, int iconRes) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.text = text;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getIconRes() {
        return iconRes;
    }
}
