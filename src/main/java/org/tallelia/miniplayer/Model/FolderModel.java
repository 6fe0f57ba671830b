package org.tallelia.miniplayer.Model;

/**
 * A folder of videos: its display name and its MediaStore bucket id.
 */
public class FolderModel {
    public String folderName;
    public String bucketId;

    /**
     * Stores both values unchecked; either may be null if the caller passes null.
     */
    public FolderModel(String folderName, String bucketId) {
        this.folderName = folderName;
        this.bucketId = bucketId;
    }
}
