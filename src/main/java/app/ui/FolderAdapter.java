/*
 * Binds a list of folder models to cards in a RecyclerView. Each card shows the folder name, a
 * count of its videos and a background picture. Tapping a card hands the adapter and the card's
 * position to a FolderClickListener. The count is worked out at bind time by querying the
 * MediaStore video table for the folder's bucket id. The context must be a MainActivity, which the
 * click listener later reads for selection and search state.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Model.FolderModel;
import org.tallelia.miniplayer.R;

public final class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    public final Context context;
    public final ArrayList<FolderModel> folders;
    /**
     * Holds the same object as context, cast once in the constructor, so a context that is not a
     * MainActivity throws ClassCastException here.
     */
    public MainActivity activity;

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView itemCount;
        public TextView name;
        public ImageView thumbnail;

        public FolderViewHolder(View view) {
            super(view);
            this.name = view.findViewById(R.id.nFolderName);
            this.itemCount = view.findViewById(R.id.nFolderItemCount);
            this.thumbnail = view.findViewById(R.id.folder_container_texture);
        }
    }

    public FolderAdapter(Context context, ArrayList<FolderModel> folders) {
        this.folders = folders;
        this.context = context;
        // The cast fails at construction for any other Context type.
        this.activity = (MainActivity) context;
    }

    @Override
    public final int getItemCount() {
        return this.folders.size();
    }

    @Override
    public final FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.nfolders_container, viewGroup, false));
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void onBindViewHolder(FolderViewHolder folderViewHolder, int position) {
        // Four background drawables. Their order fixes which picture the first four positions get.
        int[] backgrounds = {R.drawable.round_bk6, R.drawable.round_bk5, R.drawable.round_bk4, R.drawable.round_bk7};
        folderViewHolder.name.setText(this.folders.get(position).folderName);
        String bucketId = this.folders.get(position).bucketId;
        // counts the videos of this bucket whose files still exist
        ArrayList<String> videoPaths = new ArrayList<>();
        // Only the file path column is requested, so the result has one column.
        String[] projection = {"_data"};
        String[] selectionArgs = {bucketId};
        // The bucket id is passed as a bind argument, and the pattern has no wildcard characters,
        // so rows match that id exactly.
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id like? ", selectionArgs, null);
        // A null cursor or an empty result skips the loop and leaves the count at 0, so the card
        // reads "0 Videos".
        if (cursor != null && cursor.moveToNext()) {
            do {
                // Rows whose file has been deleted from disk are still in the MediaStore. They are
                // left out of the count, and so is a path whose check throws.
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                try {
                    if (new File(path).exists()) {
                        videoPaths.add(path);
                    }
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());
        }
        // The cursor is closed on every path after the loop, including an empty result.
        if (cursor != null) {
            cursor.close();
        }
        // Only the size of the list is shown. For example, three existing files give "3 Videos".
        folderViewHolder.itemCount.setText(videoPaths.size() + " Videos");
        // Positions 0 to 3 always get backgrounds 0 to 3 in order. Position 4 and later get one of
        // the four at random, drawn again on every bind, so a recycled card can change picture.
        if (position == 0) {
            folderViewHolder.thumbnail.setImageResource(backgrounds[0]);
        } else if (position == 1) {
            folderViewHolder.thumbnail.setImageResource(backgrounds[1]);
        } else if (position == 2) {
            folderViewHolder.thumbnail.setImageResource(backgrounds[2]);
        } else if (position != 3) {
            folderViewHolder.thumbnail.setImageResource(backgrounds[new Random().nextInt(4)]);
        } else {
            folderViewHolder.thumbnail.setImageResource(backgrounds[3]);
        }
        // The position is captured at bind time, and the listener uses it later to look up the
        // folder.
        folderViewHolder.itemView.setOnClickListener(new FolderClickListener(this, position));
    }
}
