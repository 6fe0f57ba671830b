/*
 * Stand-in for the system's MediaStore provider (authority "media"), which Robolectric does not
 * have. Tests and the start register it with Robolectric.setupContentProvider(
 * MediaStoreProvider.class, "media"). Like the system's scanner it indexes the video files under
 * the external storage directory afresh on each query (hidden folders left out), keeps each file's
 * id for as long as the file stays, and answers the app's queries, updates, deletes and its
 * delete/write requests on those files.
 */
package mediastore;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".mkv", ".3gp", ".webm", ".avi", ".mov"};

    private final Map<String, Long> ids = new HashMap<>();
    private long nextId = 1;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " bucket_display_name TEXT, bucket_id TEXT, _size INTEGER, duration INTEGER,"
                + " date_added INTEGER, mime_type TEXT)");
        return true;
    }

    /** Rebuilds the table from the files on disk; a file keeps its id while its path stays. */
    private synchronized void scan() {
        db.delete("files", null, null);
        ArrayList<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), found);
        ids.keySet().retainAll(paths(found));
        for (File f : found) {
            String path = f.getAbsolutePath();
            Long id = ids.get(path);
            if (id == null) {
                id = nextId++;
                ids.put(path, id);
            }
            String name = f.getName();
            File parent = f.getParentFile();
            ContentValues row = new ContentValues();
            row.put("_id", id);
            row.put("_data", path);
            row.put("title", name.substring(0, name.lastIndexOf('.')));
            row.put("_display_name", name);
            row.put("bucket_display_name", parent.getName());
            row.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
            row.put("_size", f.length());
            row.put("duration", durationMs(f));
            row.put("date_added", f.lastModified() / 1000);
            // Every file is typed video/mp4 whatever its extension, whereas MediaStore records
            // each file's own type.
            row.put("mime_type", "video/mp4");
            db.insert("files", null, row);
        }
    }

    private static ArrayList<String> paths(ArrayList<File> files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getAbsolutePath());
        return paths;
    }

    private static void collect(File dir, ArrayList<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.getName().startsWith(".")) continue;
            if (child.isDirectory()) {
                collect(child, out);
            } else if (isVideo(child.getName())) {
                out.add(child);
            }
        }
    }

    private static boolean isVideo(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : VIDEO_EXTENSIONS) {
            if (lower.endsWith(ext)) return true;
        }
        return false;
    }

    /** The movie's length from its MP4 header (moov/mvhd), or 0 when the file has none. */
    static long durationMs(File f) {
        // Only MP4-family headers give a duration here, so other formats get 0, whereas MediaStore
        // reads their length too.
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            long moov = findBox(in, 0, in.length(), "moov");
            if (moov < 0) return 0;
            in.seek(moov);
            long moovEnd = moov + in.readInt();
            long mvhd = findBox(in, moov + 8, moovEnd, "mvhd");
            if (mvhd < 0) return 0;
            in.seek(mvhd + 8);
            int version = in.readUnsignedByte();
            in.skipBytes(3 + (version == 1 ? 16 : 8));
            long timescale = in.readInt() & 0xffffffffL;
            long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
            return timescale == 0 ? 0 : duration * 1000 / timescale;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Offset of the first box of the given type between start and end, or -1. */
    private static long findBox(RandomAccessFile in, long start, long end, String type) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            byte[] name = new byte[4];
            in.readFully(name);
            if (size == 1) size = in.readLong();
            else if (size == 0) size = end - pos;
            if (new String(name, "ISO-8859-1").equals(type)) return pos;
            if (size < 8) return -1;
            pos += size;
        }
        return -1;
    }

    /** Narrows the selection to the row that an item uri (…/media/ID) names. */
    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        // Apart from a trailing id the uri is not read, so any collection uri under this authority
        // lists the same video rows.
        if (last == null || !last.matches("\\d+")) return selection;
        String byId = "_id = " + last;
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    /** A new display name renames the file in its folder, keeping the extension when none is given. */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String newName = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        int count = 0;
        for (File f : matching(uri, selection, selectionArgs)) {
            count++;
            if (newName == null) continue;
            String oldName = f.getName();
            String name = newName.contains(".") ? newName : newName + oldName.substring(oldName.lastIndexOf('.'));
            File to = new File(f.getParentFile(), name);
            if (f.renameTo(to)) {
                ids.put(to.getAbsolutePath(), ids.remove(f.getAbsolutePath()));
            }
        }
        return count;
    }

    /** Deletes the matching rows and their files. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (File f : matching(uri, selection, selectionArgs)) {
            if (f.delete()) {
                ids.remove(f.getAbsolutePath());
                count++;
            }
        }
        return count;
    }

    private ArrayList<File> matching(Uri uri, String selection, String[] selectionArgs) {
        ArrayList<File> files = new ArrayList<>();
        try (Cursor c = query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            while (c.moveToNext()) files.add(new File(c.getString(0)));
        }
        return files;
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is inserted and null is returned, unlike MediaStore, which adds a row and
        // returns its uri.
        return null;
    }

    /**
     * MediaStore.createDeleteRequest / createWriteRequest: a PendingIntent to the confirm screen,
     * which carries out the request once the user allows it.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        ClipData clip = extras.getParcelable("clip_data");
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        Intent confirm = new Intent(getContext(), ConfirmActivity.class)
                .setAction(method)
                .putParcelableArrayListExtra(ConfirmActivity.EXTRA_URIS, uris);
        Bundle out = new Bundle();
        out.putParcelable("result", PendingIntent.getActivity(getContext(), 0, confirm,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return out;
    }
}
