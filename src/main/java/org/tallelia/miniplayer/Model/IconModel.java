package org.tallelia.miniplayer.Model;

/**
 * A player icon: its image, its background drawable, a tint ("null" or #RRGGBB) and its title.
 */
public class IconModel {
    public int iconResource;
    public int textResource;
    public String description;
    public String title;

    public IconModel(int iconResource, int textResource, String description, String title) {
        this.iconResource = iconResource;
        this.textResource = textResource;
        this.description = description;
        this.title = title;
    }
}
