/*
 * Binds a folder's videos to RecyclerView rows and runs the selection-mode actions on them:
 * rename, details, delete and share. onBindViewHolder attaches the row listeners, and checkbox
 * taps lead into toggleSelection, which keeps selectedItems, selectedCount, allSelected, the
 * select-all checkbox, the bottom menu and the count label in step. Rename and details act on the
 * first selected item. deleteFiles either removes files or gathers content uris that
 * ShareScanListener2 hands to a share chooser after a media scan. After a change, the folder is
 * reloaded from MediaStore into both the activity and its static adapter.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.File;
import java.util.ArrayList;

import media.library.MediaUtils;
import org.tallelia.miniplayer.Activity.VideoFilesActivity;
import org.tallelia.miniplayer.Model.MediaFiles;
import org.tallelia.miniplayer.R;

public final class VideoAdapter extends RecyclerView.Adapter {
    /**
     * Set from the constructor's context by a cast; it supplies selectionMode and the views that
     * toggleSelection updates.
     */
    public VideoFilesActivity activity;
    /**
     * mediaFiles is the bound list; selectedItems holds elements taken from it and is the input to
     * rename, details, delete and share.
     */
    public ArrayList<MediaFiles> mediaFiles, selectedItems = new ArrayList<>();
    /**
     * The single-item toggle changes this counter by one, and select-all resets it from the list
     * size; the count label shows this counter.
     */
    public int selectedCount = 0;

    /**
     * Set to true by toggleSelection only when selectedItems is as large as mediaFiles.
     */
    public boolean allSelected;
    /**
     * Filled by deleteFiles when sharing and emptied by ShareScanListener2 after the chooser is
     * started.
     */
    public ArrayList<Uri> shareUris = new ArrayList<>();

    public VideoAdapter(Context context, String folderName, ArrayList<MediaFiles> mediaFiles){
        this.mediaFiles = mediaFiles;
        this.context = context;
        this.folderName = folderName;
        // The context must be a VideoFilesActivity, or this cast throws ClassCastException. The
        // adapter uses its selection state and views, folderID and mediaFiles.
        activity = (VideoFilesActivity) context;

    }
    /**
     * Used for inflating rows, Glide, dialogs, toasts and the content resolver.
     */
    public final Context context;
    public final String folderName;



    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.nvideos_container, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Finds the row's child views once per inflated view, so each rebind reuses them without
     * another lookup.
     */
    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, rightArrow;
        public TextView title, duration, size, dateAdded;
        public MaterialCheckBox checkBox;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.nVideosThumbnail);
            title = itemView.findViewById(R.id.nVideoTitle);
            size = itemView.findViewById(R.id.nVideoSize);
            duration = itemView.findViewById(R.id.nVideoDuration);
            dateAdded = itemView.findViewById(R.id.nVideoDateAdded);
            checkBox = itemView.findViewById(R.id.checkBOx);
            rightArrow = itemView.findViewById(R.id.rightArrow);
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // This cast holds because onCreateViewHolder only ever creates VideoViewHolder.
        final VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // replace affects every ".mp4" in the name, so "clip.mp4" shows as "clip ", while a name
        // with another extension keeps it.
        String replacedTitle = mediaFiles.get(position).displayName.replace(".mp4", " ");
        viewHolder.title.setText(replacedTitle);
        String FileSize = mediaFiles.get(position).size;
        // size, dateAdded and duration are stored as strings. If any parse fails, the fields after
        // it stay empty.
        viewHolder.size.setText("");
        viewHolder.dateAdded.setText("");
        viewHolder.duration.setText("");
        try {
            viewHolder.size.setText(Formatter.formatFileSize(context, Long.parseLong(FileSize)));
            viewHolder.dateAdded.setText(MediaUtils.formatDate(Long.parseLong(mediaFiles.get(position).dateAdded)));
            // The duration string is parsed as a double and then truncated to whole milliseconds,
            // so "1234.9" becomes 1234.
            double milliSeconds = Double.parseDouble(mediaFiles.get(position).duration);
                    viewHolder.duration.setText(MediaUtils.formatDuration((long) milliSeconds));
        }catch (Exception ignore){}

        // Glide loads the thumbnail from the file path and replaces the request of any earlier
        // binding of this recycled view.
        Glide.with(context).load(new File(mediaFiles.get(position).path)).into(viewHolder.thumbnail);


        // New listeners are made on every bind and capture the position as it is at bind time.
        viewHolder.itemView.setOnClickListener(new VideoItemClickListener(this, position, viewHolder));

        viewHolder.itemView.setOnLongClickListener(new VideoLongClickListener(this));

        // In selection mode every rebind starts unchecked, and the selection check below then
        // decides the final state.
        if(activity.selectionMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.rightArrow.setVisibility(View.GONE);
            viewHolder.checkBox.setChecked(false);
        }else{
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.rightArrow.setVisibility(View.VISIBLE);
        }

        // Membership in selectedItems decides the tick; outside selection mode the box is hidden
        // but is still set.
        if (selectedItems.contains(mediaFiles.get(position)))
            viewHolder.checkBox.setChecked(true);
        else viewHolder.checkBox.setChecked(false);
//checkbox
        viewHolder.checkBox.setOnClickListener(new ItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // The row count follows mediaFiles, which is replaced as a whole after each reload.
        return mediaFiles.size();
    }

    /**
     * Renames the first selected item, the one the write request was made for. The file name must
     * contain a dot, or substring throws.
     */
    public final void showRenameDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rename");
        final EditText editText = new EditText(context) ;
        // selectedItems must not be empty, or get(0) throws IndexOutOfBoundsException.
        final MediaFiles video = selectedItems.get(0);
        File file = new File(video.path);

        String fileName =  file.getName();
        // The edit box shows the name without its last extension: "trip.final.mp4" gives
        // "trip.final".
        editText.setText(fileName.substring(0, fileName.lastIndexOf(".")));

        builder.setView(editText);
        editText.requestFocus();

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // On Android R and above the rename goes through MediaStore by content uri; older
                // releases rename the file on disk directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        String newName = editText.getText().toString();
                        String absolutePath = file.getAbsolutePath();
                        // The extension keeps its dot, for example ".mp4", and is cut at the last
                        // dot in the whole path.
                        String extension = absolutePath.substring(absolutePath.lastIndexOf("."));
                        // An empty name, or a file that no longer exists, renames nothing.
                        if (newName != null && file.exists() && !newName.isEmpty()) {
                            // The uri is built by appending the id string to the external video
                            // collection uri.
                            Uri contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.id);
                            ContentValues values = new ContentValues();
                            ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
                            // mark pending while the display name is changed
                            values.put("is_pending", 1);
                            contentResolver.update(contentUri, values, null, null);
                            values.clear();
                            // The new display name keeps the file's extension.
                            values.put("_display_name", newName + extension);
                            values.put("is_pending", 0);
                            // The second update sets the new name and clears is_pending in one
                            // call.
                            contentResolver.update(contentUri, values, null, null);
                            activity.setSelectionMode(false);
                            ArrayList<MediaFiles> refreshed = MediaUtils.loadVideosInFolder(activity, activity.folderID);
                            // Search and resume read the activity's list, so it follows the reload too.
                            activity.mediaFiles = refreshed;
                            // The static adapter gets its own copy of the reload, and
                            // notifyDataSetChanged rebinds every row.
                            VideoFilesActivity.videoAdapter.mediaFiles = new ArrayList<>();
                            VideoFilesActivity.videoAdapter.mediaFiles.addAll(refreshed);
                            VideoFilesActivity.videoAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Any exception in this branch ends in a toast; steps that ran before the
                        // failing one are not undone.
                        Toast.makeText(context, "Error! Try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The file must have a parent directory, or getParentFile returns null and
                    // this line throws.
                    String parentPath = file.getParentFile().getAbsolutePath();
                    String absolutePath = file.getAbsolutePath();
                    String extension = absolutePath.substring(absolutePath.lastIndexOf("."));
                    // An empty name returns before any change; the dialog still closes, as
                    // AlertDialog buttons dismiss it.
                    if (editText.getText().toString().isEmpty()) {
                        return;
                    }
                    // For example, parent "/sdcard/Movies", name "holiday" and extension ".mp4"
                    // give "/sdcard/Movies/holiday.mp4".
                    String newPath = parentPath + "/" + editText.getText().toString() + extension;
                    File newFile = new File(newPath);
                    if (file.renameTo(newFile)) {
                        // The old path's MediaStore row is deleted by its _data column, and the
                        // scan broadcast then asks the media scanner to index the new file.
                        context.getApplicationContext().getContentResolver()
                                .delete(MediaStore.Files.getContentUri("external"), "_data=?",
                                        new String[]{file.getAbsolutePath()});
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(newFile));
                        context.getApplicationContext().sendBroadcast(intent);
                        // The selection is reset before the reload, so no entries that refer to
                        // the old file remain.
                        selectedItems.clear();
                        allSelected = false;
                        activity.setSelectionMode(false);
                        ArrayList<MediaFiles> refreshed = MediaUtils.loadVideosInFolder(activity, activity.folderID);
                        activity.mediaFiles = refreshed;
                        VideoFilesActivity.videoAdapter.mediaFiles = new ArrayList<>();
                        VideoFilesActivity.videoAdapter.mediaFiles.addAll(refreshed);
                        VideoFilesActivity.videoAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Reached only when renameTo returns false; the file and MediaStore are left
                    // as they were.
                    Toast.makeText(context, "Failed to rename", Toast.LENGTH_SHORT).show();
                }
            }
        });
      builder.setNegativeButton("CANCEL", new CancelClickListener());
        AlertDialog dialog = builder.create();

        // Masking uiMode keeps only the night bits, and only UI_MODE_NIGHT_YES selects the custom
        // dark background.
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
        if (isDarkMode) {
            // The window is set after create and before show, so the background applies when the
            // dialog first appears.
            dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.custom_alertdialog_bg, null));
        }
        dialog.show();
    }


    /**
     * view must be a CheckBox whose checked state the click has already changed. With isSelectAll
     * it is the select-all box and position is not used.
     */
    public final void toggleSelection(View view, int position, boolean isSelectAll){
        boolean checked = ((CheckBox)view).isChecked();
        if(!isSelectAll){
            if (checked){
                selectedItems.add(mediaFiles.get(position));
                // Example: with 3 rows, checking the third after the other two makes the size 3,
                // which equals 3, so the select-all box is ticked.
                ++selectedCount;

                if (selectedItems.size() == mediaFiles.size()){
                    allSelected = true;
                    activity.selectAllCheckBox.setChecked(true);
                }else{
                    allSelected = false;
                    activity.selectAllCheckBox.setChecked(false);
                }
            }else{
                // remove drops the first matching element, and the counter goes down by one.
                selectedItems.remove( mediaFiles.get(position));
                --selectedCount;
                allSelected = false;
                activity.selectAllCheckBox.setChecked(false);
            }
        }else{
            // Select-all either replaces the selection with every row or empties it, then recounts
            // from the list size.
            if(checked) {
                selectedItems.clear();
                selectedItems.addAll(mediaFiles);
                allSelected = true;
            }else{
                selectedItems.clear();
                allSelected = false;
            }
            selectedCount = selectedItems.size();
            // Only select-all rebinds every row, so each visible checkbox shows the new state; a
            // single toggle already shows its own tick.
            notifyDataSetChanged();
        }

        //change bottom menu
        if(selectedItems.size() > 1){
            // Menu items 1 and 2 are hidden while more than one item is selected and shown for
            // zero or one.
            activity.bottomNav.getMenu().getItem(1).setVisible(false);
            activity.bottomNav.getMenu().getItem(2).setVisible(false);
        }else {
            activity.bottomNav.getMenu().getItem(1).setVisible(true);
            activity.bottomNav.getMenu().getItem(2).setVisible(true);
        }

        // Both branches give the same form of text: 0 shows "0 Selected" and 3 shows "3 Selected".
        activity.selectedCountText.setText(selectedCount == 0 ? "0 Selected" : selectedCount + " Selected");

    }


/**
 * When deleteFromDisk is true, each file is deleted from disk and then its MediaStore row by id, and a row
 * is removed only if the file delete succeeded. When deleteFromDisk is false, the paths are collected and
 * scanned, and the share is started from the scan callback.
 */
public final void deleteFiles(ArrayList<MediaFiles> fileList, boolean deleteFromDisk){
    // paths has one slot per file, so scanFile receives every path in list order.
    String[] paths = new String[fileList.size()];
    for(int i = 0; i < fileList.size(); i++){
        String id = fileList.get(i).id;
        String filePath = fileList.get(i).path;
        paths[i] = filePath;
        // id must be a decimal string, or parseLong throws NumberFormatException and the loop
        // stops part way, with earlier files already handled.
        Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id));
        // Only a share collects uris, and the share listener clears them.
        if (!deleteFromDisk) shareUris.add(contentUri);

        if(deleteFromDisk) {
            File fileDelete = new File(filePath);
            // When the file delete fails, the MediaStore row is kept and the loop moves on without
            // any report.
            if (fileDelete.delete()) {
                context.getApplicationContext().getContentResolver().delete(contentUri, null, null);
            }
        }
    }

    // All uris are collected before the scan starts, so the chooser receives every file at once.
    if(!deleteFromDisk) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null,
                new ShareScanListener2(this));
    }
}

    /**
     * Builds a text summary of the first selected item; selectedItems must not be empty.
     */
    public final void showDetails(){

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Details");

        // Format is the text after the last dot of displayName, so "clip.mkv" gives "mkv", and a
        // name with no dot gives the whole name. Size and duration must parse as numbers here,
        // because unlike binding there is no catch.
        String info = "Name:\n" + selectedItems.get(0).displayName + "\n\n" +
                "Format:\n" + selectedItems.get(0).displayName.substring(selectedItems.get(0).displayName.lastIndexOf(".") + 1) + "\n\n" +
                "Size:\n" + Formatter.formatFileSize(context, Long.parseLong(selectedItems.get(0).size)) + "\n\n" +
                "Resolution:\n";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // setDataSource reads the file at path; width and height come back as strings, joined as
        // for example "1920x1080".
        retriever.setDataSource(selectedItems.get(0).path);
        info += retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "x" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) + "\n\n" +
                "Duration:\n" + MediaUtils.formatDuration((long) Double.parseDouble(selectedItems.get(0).duration)) + "\n\n" +
                "Path:\n" + selectedItems.get(0).path;
        // release declares IOException, which is caught and ignored.
        try { retriever.release(); } catch (java.io.IOException ignored) { }

        alert.setMessage(info);
        // "Ok" with a null listener only closes the dialog, and the dismiss listener then runs.
        alert.setPositiveButton("Ok", null);
        alert.setOnDismissListener(new SelectionDismissListener(this));

        AlertDialog dialog = alert.create();
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
        if (isDarkMode) {
            dialog.getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.custom_alertdialog_bg, null));
        }
        dialog.show();

    }

}
