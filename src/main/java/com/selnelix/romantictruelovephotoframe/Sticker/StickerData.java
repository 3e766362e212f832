package com.selnelix.romantictruelovephotoframe.Sticker;

/**
 * A sticker drawable name and whether it is picked in the sticker panel.
 */
public class StickerData {

    /**
     * Drawable name as given; nothing in this class keeps only one entry selected.
     */
    private String name;
    private boolean selected;

    public StickerData(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
