package org.tallelia.miniplayer.Model;

/**
 * A folder of videos: its display name and its MediaStore bucket id.
 */
public class FolderModel {
    public String folderName;
    public String folderPath;

    public FolderModel(String folderName, String folderPath) {
        this.folderName = folderName;
        this.folderPath = folderPath;
    }
}
