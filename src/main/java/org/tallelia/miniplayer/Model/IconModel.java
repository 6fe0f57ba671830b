package org.tallelia.miniplayer.Model;

/**
 * A player icon: its image, its background drawable, a tint ("null" or #RRGGBB) and its title.
 */
public class IconModel {
    public int iconResource;
    public int backgroundResource;
    public String tintColor;
    public String title;

    /**
     * Stores the arguments as given; the resource ids are not checked here.
     */
    public IconModel(int iconResource, int backgroundResource, String tintColor, String title) {
        this.iconResource = iconResource;
        this.backgroundResource = backgroundResource;
        this.tintColor = tintColor;
        this.title = title;
    }
}
