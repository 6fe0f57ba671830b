/*
 * Holds one static, mutable list of videos that any class can read or replace.
 */
package media.library;

import java.util.ArrayList;

import org.tallelia.miniplayer.Model.MediaFiles;

public final class MediaList {
    public static ArrayList<MediaFiles> files = new ArrayList<>();
}
