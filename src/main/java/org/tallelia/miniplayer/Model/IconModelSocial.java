package org.tallelia.miniplayer.Model;

/**
 * A status source's icon on the saver screen.
 */
public class IconModelSocial {
    public int iconResource;

    /**
     * Only the drawable resource id; nothing else identifies the source.
     */
    public IconModelSocial(int iconResource) {
        this.iconResource = iconResource;
    }
}
