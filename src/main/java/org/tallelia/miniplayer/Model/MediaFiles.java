/*
 * Holds one video's MediaStore fields as strings and lets an ArrayList of them travel in an Intent
 * extra as Parcelables. The parcel constructor reads the seven strings back through the public
 * constructor, so the read order must equal the write order in writeToParcel. Swapping two writes
 * would quietly put, say, the size into duration.
 */
package org.tallelia.miniplayer.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video row from MediaStore, in cursor column order; handed to the player as a parcelable list.
 */
public class MediaFiles implements Parcelable {
    public String id;
    public String title;
    public String displayName;
    public String size;
    public String duration;
    public String path;
    public String dateAdded;

    public MediaFiles(String id, String title, String displayName, String size, String duration, String path, String dateAdded) {
        this.id = id;
        this.title = title;
        this.displayName = displayName;
        this.size = size;
        this.duration = duration;
        this.path = path;
        this.dateAdded = dateAdded;
    }

    protected MediaFiles(Parcel in) {
        // Java evaluates arguments left to right, so the first string read becomes id and the last
        // becomes dateAdded, matching the writes below.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<MediaFiles> CREATOR = new Creator<MediaFiles>() {
        @Override
        public MediaFiles createFromParcel(Parcel in) {
            return new MediaFiles(in);
        }

        @Override
        public MediaFiles[] newArray(int size) {
            return new MediaFiles[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(displayName);
        dest.writeString(size);
        dest.writeString(duration);
        dest.writeString(path);
        dest.writeString(dateAdded);
    }
}
