/*
 * Reads the device's external video store through MediaStore and turns each row into a MediaFiles
 * entry, dropping rows whose file path no longer exists. loadVideos reads every video newest first
 * and also rebuilds MainActivity.folders with one FolderModel per bucket id. loadVideosInFolder
 * reads one bucket in the sort order kept in shared preferences. The remaining helpers check
 * storage permission, format stored dates and durations for display, and show or hide the system
 * bars around a PlayerView.
 */
package media.library;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.core.content.ContextCompat;

import androidx.media3.ui.PlayerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Model.FolderModel;
import org.tallelia.miniplayer.Model.MediaFiles;

public abstract class MediaUtils {
    /**
     * Built once, when the class loads, from the external storage root plus "/Download".
     */
    public static File downloadDir = new File(Environment.getExternalStorageDirectory() + "/Download");

    /**
     * From API 33 only READ_MEDIA_VIDEO is checked, and writeResult copies its result, so the
     * final AND depends on that one permission. Older releases need both the write and the read
     * external storage permissions.
     */
    public static boolean hasStoragePermission(Context context) {
        int readResult, writeResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);
            writeResult = readResult;
        } else {
            writeResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            readResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every column is read as a string. A null cursor or an empty result gives an empty list and
     * leaves MainActivity.folders empty.
     */
    public static ArrayList<MediaFiles> loadVideos(Context context) {
        ArrayList<MediaFiles> files = new ArrayList<>();
        ArrayList<String> folderID = new ArrayList<>();
        // The folder list is replaced before the query runs, so folders from an earlier call are
        // dropped even when this call finds no rows.
        MainActivity.folders = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DATE_ADDED
        };
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.VideoColumns.DATE_ADDED + " DESC");
        // On a fresh cursor moveToNext lands on the first row, and false means there are no rows,
        // so the do-while body never runs on an empty result.
        if (cursor != null && cursor.moveToNext()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                String dateAdded = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));
                // A null DATA path makes new File throw, and the catch then skips the whole row,
                // including registering its folder.
                try {
                    File file = new File(path);
                    MediaFiles video = new MediaFiles(id, title, name, size, duration, path, dateAdded);
                    // A missing file leaves the video out, but its bucket is still registered
                    // below, so a folder can be listed with none of its videos.
                    if (file.exists())
                        files.add(video);
                    // Folders are de-duplicated by bucket id, so two buckets sharing a name
                    // yield two entries.
                    if (!folderID.contains(bucketId)){
                        folderID.add(bucketId);
                        MainActivity.folders.add(new FolderModel(bucket,bucketId));
                    }
                }
                catch (Exception ignored) {}
            } while (cursor.moveToNext());
        }
        // An exception from getColumnIndex would leave the cursor open.
        if (cursor != null) {
            cursor.close();
        }
        return files;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatDate(long date) {
        // DATE_ADDED holds seconds since the epoch and Date needs milliseconds. For example, 86400
        // becomes 86,400,000 ms, which formats as 02/01/1970 when the default time zone is UTC.
        Date d = new Date(date*1000L);
        return new SimpleDateFormat("dd/MM/yyyy").format(d);
    }


    /**
     * Handles rows the same way as loadVideos but filters on a single bucket id and leaves
     * MainActivity.folders untouched.
     */
    public static ArrayList<MediaFiles> loadVideosInFolder(Context context, String folderID) {
        ArrayList<MediaFiles> files = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DATE_ADDED
        };
        // The id is passed as a bound argument. With no % or _ in it, LIKE compares the whole
        // value.
        String selection = MediaStore.Video.VideoColumns.BUCKET_ID + " like? ";
        String[] selectionArgs = new String[]{folderID};
        // The folder menu's choice in myPrefs/sort: newest first, name A-Z or largest first.
        String sort = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getString("sort", "sortDate");
        // The default is newest first. Any stored value other than sortName or sortSize, including
        // the default sortDate, keeps this order.
        String sortOrder = MediaStore.Video.VideoColumns.DATE_ADDED + " DESC";
        if (sort.equals("sortName"))
            sortOrder = MediaStore.Video.VideoColumns.DISPLAY_NAME + " ASC";
        else if (sort.equals("sortSize"))
            sortOrder = MediaStore.Video.VideoColumns.SIZE + " DESC";
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, sortOrder);
        if (cursor != null && cursor.moveToNext()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME));
                String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
                String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                String dateAdded = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED));
                try {
                    File file = new File(path);
                    MediaFiles video = new MediaFiles(id, title, name, size, duration, path, dateAdded);
                    if (file.exists())
                        files.add(video);
                }
                catch (Exception ignored) {}
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return files;
    }

    @SuppressLint("DefaultLocale")
    public static String formatDuration(final Long duration) {
        if (duration != null) {
            // Milliseconds are truncated to whole seconds. For example, 3,725,000 ms gives 3725 s,
            // which splits into 1 h, 2 min and 5 s and prints "01:02:05", while 65,000 ms prints
            // "01:05".
            final long seconds = duration / 1000;

            final long secs = seconds % 60;
            final long mins = seconds / 60 % 60;
            // Hours are reduced modulo 24, and the hour field is printed only when it is above
            // zero.
            final long hrs = seconds / 3600 % 24;

            return hrs > 0 ?
                    String.format("%02d:%02d:%02d", hrs, mins, secs) :
                    String.format("%02d:%02d", mins, secs);
        }
        // A null duration gives null rather than a formatted string.
        return null;
    }

    /**
     * From API 31 this drives the activity window's insets controller, and a missing window or
     * controller makes the call do nothing. Older releases set visibility flags on playerView
     * instead.
     */
    public static void setFullscreen(Activity activity, PlayerView playerView, boolean showBars) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final Window window = activity.getWindow();
            if (window != null) {
                final WindowInsetsController insetsController = window.getInsetsController();
                if (insetsController != null) {
                    final int barTypes = WindowInsets.Type.systemBars();
                    // true shows the system bars and false hides them.
                    if (showBars)
                        insetsController.show(barTypes);
                    else
                        insetsController.hide(barTypes);
                }
            }
        } else {
            // The LAYOUT flags keep the view laid out as if the bars were hidden, so showing them
            // does not shift the video.
            if (showBars) {
                playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // IMMERSIVE_STICKY together with HIDE_NAVIGATION and FULLSCREEN hides both bars; a
                // swipe brings them back briefly, after which they hide again.
                playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
    }
}
