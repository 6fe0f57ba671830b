/*
 * Binds a list of MediaFiles to video rows and keeps a selection set that drives the main
 * activity's selection mode, its select-all box, its bottom menu and its "N Selected" label. Row
 * and checkbox clicks go to listener objects that hold this adapter and a row position. Rename,
 * details and delete or share all act on selectedItems, and rename and details read only its first
 * element. After rename, and after a delete run through DeleteVideosTask, selection mode is
 * switched off, the rows are rebound and the activity reloads its list. The constructor casts the
 * context to MainActivity, so the adapter has to be built from that activity.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.File;
import java.util.ArrayList;

import androidx.core.content.res.ResourcesCompat;
import media.library.MediaUtils;
import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Model.MediaFiles;
import org.tallelia.miniplayer.R;

public final class VideoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Holds items taken from videos; contains and remove match them with equals. Rows are added in
     * the order they are checked, and select-all copies the order of videos.
     */
    public ArrayList<MediaFiles> selectedItems = new ArrayList<>();
    /**
     * Made true only when the selection covers every video, by single checks or by select-all.
     */
    public boolean allSelected;
    /**
     * Cached size of selectedItems for the count label, refreshed only inside toggleSelection.
     */
    public int selectedCount = 0;
    public final String listName;
    public ArrayList<MediaFiles> videos;
    public MainActivity activity;
    /**
     * In share mode, deleteVideos adds one video content uri per file here.
     */
    public ArrayList<Uri> selectedUris = new ArrayList<>();

    public VideoAdapter2(Context context, ArrayList<MediaFiles> videos) {
        this.videos = videos;
        this.context = context;
        this.listName = "allVidList";
        // Throws ClassCastException unless context is a MainActivity; later code reads
        // selectionMode, selectAllCheck, bottomNav and selectedText from it.
        activity = (MainActivity) context;
    }

    /**
     * All rows share one layout, so viewType is not used.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.nvideos_container, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Each bind sets every view in the row, because RecyclerView reuses holders that still show
     * another item's values.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        // Every ".mp4" in the name becomes a space, so "clip.mp4" shows as "clip "; other
        // extensions are kept.
        String vidName = videos.get(position).displayName.replace(".mp4", " ");
        String videoSize = videos.get(position).size;

        holder.title.setText(vidName);
        // Size, date and duration come as strings; if any fails to parse, the remaining fields in
        // this block are left empty.
        holder.size.setText("");
        holder.dateAdded.setText("");
        holder.duration.setText("");
        try {
            holder.size.setText(android.text.format.Formatter.formatFileSize(context, Long.parseLong(videoSize)));
            holder.dateAdded.setText(MediaUtils.formatDate(Long.parseLong(videos.get(position).dateAdded)));
            String duration = videos.get(position).duration;
            // The duration text may hold a fraction, such as "12345.6"; the cast drops it to 12345
            // ms before formatting.
            long durationMs = (long) Double.parseDouble(duration);
            holder.duration.setText(MediaUtils.formatDuration(durationMs));
        } catch (Exception ignored) {
        }
        // load the thumbnail from the video file itself
        com.bumptech.glide.Glide.with(context)
                .load(new File(videos.get(position).path))
                .into(holder.thumbnail);

        // New listeners are made on each bind so they capture this row's current position.
        holder.itemView.setOnClickListener(new ItemClickListener2(this, position, holder));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this));


        // Both branches set checkbox and arrow visibility, since a reused row may come from the
        // other mode.
        if (!activity.selectionMode) {
            holder.checkBox.setVisibility(View.GONE);
            holder.rightArrow.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.rightArrow.setVisibility(View.GONE);
            // This unchecking is overridden right away by the selection check below, which sets
            // the box either way.
            holder.checkBox.setChecked(false);
        }
        //checking if the item is selected, and then set its checkbox selected
        if (selectedItems.contains(videos.get(position)))
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return videos.size();
    }

    /**
     * Looks up the row's views once when the holder is created; binding only changes their
     * contents.
     */
    public static final class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title, size, duration, dateAdded;
        public MaterialCheckBox checkBox;
        public ImageView rightArrow;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.nVideosThumbnail);
            title = itemView.findViewById(R.id.nVideoTitle);
            size = itemView.findViewById(R.id.nVideoSize);
            duration = itemView.findViewById(R.id.nVideoDuration);
            checkBox = itemView.findViewById(R.id.checkBOx);
            dateAdded = itemView.findViewById(R.id.nVideoDateAdded);
            rightArrow = itemView.findViewById(R.id.rightArrow);
        }
    }


    /**
     * Renames the first selected video, keeping its extension, after the user edits its name in a
     * dialog. A selected item and a dot in the file name are needed, or get(0) or substring throws
     * before the dialog appears.
     */
    public final void showRenameDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Rename");
        final EditText editText = new EditText(context);
        // The video to rename is the first selected one, the one the write request was made for.
        final MediaFiles video = selectedItems.get(0);

        String filePath = video.path;
        File file = new File(filePath);

        String rawName = file.getName();
        // Only the last extension is cut, so "trip.day1.mp4" is shown as "trip.day1".
        editText.setText(rawName.substring(0, rawName.lastIndexOf(".")));
        builder.setView(editText);
        editText.requestFocus();

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // On Android 11 and later, the change goes only through the MediaStore row; the
                // file object is not renamed directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        String newName = editText.getText().toString();
                        String path = file.getAbsolutePath();
                        // The old extension is put back, so typing "beach" for "clip.mp4" asks for
                        // "beach.mp4".
                        String extension = path.substring(path.lastIndexOf("."));

                        // An empty name or a file gone from disk ends the click quietly, with no
                        // toast.
                        if (newName == null || !file.exists() || newName.isEmpty())
                            return;

                        Uri fileUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                        // video.id becomes the last path segment, which gives this video's row
                        // uri.
                        fileUri = Uri.withAppendedPath(fileUri, video.id);

                        ContentValues values = new ContentValues();
                        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
                        // IS_PENDING goes to 1 in its own update first. values is then cleared, so
                        // the second update writes only the new DISPLAY_NAME and IS_PENDING 0.
                        values.put(MediaStore.Video.Media.IS_PENDING,
                                1);
                        contentResolver.update(fileUri, values, null, null);

                        values.clear();
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, newName + extension);

                        values.put(MediaStore.Video.Media.IS_PENDING,
                                0);

                        contentResolver.update(fileUri, values, null, null);

                        activity.setSelectionMode(false);
                        notifyDataSetChanged();
                        activity.reloadVideoList();
                    } catch (Exception e) {
                        Toast.makeText(context, "Error! Try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Below Android 11, the file itself is renamed inside its own folder.
                    String parent = file.getParentFile().getAbsolutePath();
                    String p = file.getAbsolutePath();
                    String ext = p.substring(p.lastIndexOf("."));

                    // Empty input returns before any change, with no toast.
                    if (editText.getText().toString().isEmpty()) return;
                    // For example, "/storage/emulated/0/Movies" + "/" + "beach" + ".mp4" gives the
                    // target path.
                    String to = new StringBuilder().append(parent).append("/")
                            .append(editText.getText().toString())
                            .append(ext)
                            .toString();
                    File toFile = new File(to);
                    // renameTo returns false instead of throwing, and that leads to the failure
                    // toast.
                    if (file.renameTo(toFile)) {
                        ContentResolver resolver = context.getApplicationContext().getContentResolver();
                        Uri uri = MediaStore.Files.getContentUri("external");

                        // The row for the old path is deleted by matching the DATA column. The
                        // broadcast then asks the media scanner to index the new file, so the list
                        // can show it once a scan has run.
                        String selection = MediaStore.MediaColumns.DATA + "=?";
                        String[] args = new String[]{file.getAbsolutePath()};
                        resolver.delete(uri, selection, args);

                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(toFile));
                        context.getApplicationContext().sendBroadcast(intent);

                        // Selection state is reset before the reload and rebind, so the rows come
                        // back without checkboxes.
                        activity.setSelectionMode(false);
                        selectedItems.clear();
                        allSelected = false;
                        activity.reloadVideoList();
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "Failed to rename", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        builder.setNegativeButton("CANCEL", new CancelClickListener());
        final Dialog dialog = builder.create();

        // The uiMode night bits are masked out. Only in night mode is the custom background set,
        // on the window of the created dialog.
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES)
            dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.custom_alertdialog_bg, null));
        dialog.show();
    }

    /**
     * Reads the checkbox's checked state from view, which must be a CheckBox. With selectAll
     * false, it adds or removes videos[position]; with it true, it selects or clears every row and
     * rebinds them all. In every case it then updates the bottom menu and the count label.
     */
    public final void toggleSelection(View view, int position, boolean selectAll) {
        CheckBox cb = (CheckBox) view;
        boolean checked = cb.isChecked();
        if (!selectAll) {
            if (checked) {
                // Example: with 3 videos and 2 already selected, checking the third gives size 3
                // == 3, so allSelected turns true and the select-all box is checked.
                selectedItems.add(videos.get(position));
                selectedCount = selectedItems.size();
                if (selectedItems.size() == videos.size()) {
                    this.allSelected = true;
                    activity.selectAllCheck.setChecked(true);
                } else {
                    this.allSelected = false;
                    activity.selectAllCheck.setChecked(false);
                }
            } else {
                // remove drops the first equal element. Unchecking any row always clears
                // allSelected and unchecks select-all.
                selectedItems.remove(videos.get(position));
                selectedCount = selectedItems.size();
                this.allSelected = false;
                activity.selectAllCheck.setChecked(false);
            }
        } else if (checked) {
            // Clearing first keeps select-all from adding rows that are already in the list a
            // second time.
            selectedItems.clear();
            selectedItems.addAll(videos);
            this.allSelected = true;
            this.selectedCount = this.selectedItems.size();
            // A full rebind is needed here, because every row's checkbox changes, not just the
            // clicked one.
            notifyDataSetChanged();
        } else {
            selectedItems.clear();
            this.allSelected = false;
            this.selectedCount = this.selectedItems.size();
            notifyDataSetChanged();
        }
        // Menu items at index 1 and 2 are hidden when two or more videos are selected, and shown
        // for zero or one.
        if (selectedItems.size() > 1) {
            activity.bottomNav.getMenu().getItem(1).setVisible(false);
            activity.bottomNav.getMenu().getItem(2).setVisible(false);
        } else {
            activity.bottomNav.getMenu().getItem(1).setVisible(true);
            activity.bottomNav.getMenu().getItem(2).setVisible(true);
        }

        if (this.selectedCount == 0) {
            activity.selectedText.setText("0 Selected");
        } else {
            // For example, 4 selected items show "4 Selected".
            activity.selectedText.setText(this.selectedCount + " Selected");
        }
    }

    /**
     * With deleteFromDisk true, each file is deleted from disk and its MediaStore row is removed
     * only if the file delete succeeded. With it false (a share), the paths go to the media scanner.
     */
    public final void deleteVideos(ArrayList<MediaFiles> mediaFiles, boolean deleteFromDisk) {
        String videoId;
        String path;
        // One path per input item, in order, used by the scanner call in share mode; an empty list
        // gives an empty array.
        String[] paths = new String[mediaFiles.size()];
        for (int i = 0; i < mediaFiles.size(); i++) {
            videoId = mediaFiles.get(i).id;
            path = mediaFiles.get(i).path;
            paths[i] = path;
            // A non-numeric id throws NumberFormatException and stops the loop, and files already
            // deleted stay deleted.
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    Long.parseLong(videoId));
            // Only a share collects uris, and the share listener clears them.
            if (!deleteFromDisk) selectedUris.add(contentUri);

            if (deleteFromDisk) {
                File file = new File(path);
                // When the delete fails, both the file and its row are kept, and no error is
                // reported.
                boolean deleted = file.delete();
                if (deleted) {
                    context.getApplicationContext().getContentResolver().delete(contentUri, null, null);
                }
            }
        }
        if (!deleteFromDisk) {
            // scanFile runs asynchronously, so ShareScanListener is called after this method has
            // returned.
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    paths,
                    null, new ShareScanListener(this));
        }

    }


    /**
     * Shows an OK dialog for the first selected video. Name, size and duration come from the
     * stored fields, and width and height are read from the file. A selected item is required, and
     * errors from setDataSource, parseLong or parseDouble are not caught here.
     */
    public final void showDetails() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Details");
        String videoName = "Name:\n" + selectedItems.get(0).displayName;
        String fullVideoName = selectedItems.get(0).displayName;
        // "clip.mp4" gives "mp4". A name with no dot gives the whole name, since lastIndexOf
        // returns -1 and adding 1 makes it 0.
        String videoType = "Format:\n" + fullVideoName.substring(fullVideoName.lastIndexOf(".") + 1);
        String videoSize = "Size:\n" + android.text.format.Formatter.formatFileSize(context, Long.parseLong(selectedItems.get(0).size));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(selectedItems.get(0).path);
        // extractMetadata returns null for a missing key, which concatenates as "null", for
        // example "nullxnull".
        String videoResolution = "Resolution:\n" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "x" +
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // The retriever is released once both values are read; release declares IOException on
        // newer API levels, so it is caught.
        try { retriever.release(); } catch (java.io.IOException ignored) { }
        long durationMs = (long) Double.parseDouble(selectedItems.get(0).duration);
        String videoDuration = "Duration:\n" + MediaUtils.formatDuration(durationMs);
        String videoPath = "Path:\n" + selectedItems.get(0).path;
        builder.setMessage(joinDetails(videoName, videoType, videoSize, videoResolution, videoDuration, videoPath));
        builder.setPositiveButton("Ok", null);
        builder.setOnDismissListener(new DismissRefreshListener(this));
        notifyDataSetChanged();

        final Dialog dialog = builder.create();

        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Same night-mode background as in showRenameDialog, applied after create so the window
        // exists.
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.custom_alertdialog_bg, null));
        }
        dialog.show();
    }

    /**
     * Each argument already carries its "Label:\n" prefix; this joins them in a fixed order with a
     * blank line between each.
     */
    private String joinDetails(String videoName, String videoType, String videoSize, String videoResolution, String videoDuration, String videoPath) {
        return videoName + "\n\n" +
                videoType + "\n\n" +
                videoSize + "\n\n" +
                videoResolution + "\n\n" +
                videoDuration + "\n\n" +
                videoPath;
    }
}
