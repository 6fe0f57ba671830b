/*
 * Builds the list for one status folder when the screen is created. It lists the folder's files,
 * sorts them newest first by modification time, keeps only names ending in .mp4, and hands the
 * result to WhatsappStatusAdapter. The folder comes from the overridable statusFolder, so a
 * subclass changes only the path and reuses the whole flow.
 */
package org.tallelia.miniplayer.Activity.Saver;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.saver.WhatsappStatusAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.tallelia.miniplayer.Model.WhatsappModel;
import org.tallelia.miniplayer.R;

/**
 * Lists the status videos of WA Business, newest first; a tap saves one, a long press shares it.
 */
public class WABusinessSaver extends AppCompatActivity {
    public RecyclerView statusRecycler;
    public ArrayList<WhatsappModel> statusVideos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_saver);

        // listFiles gives null when the folder is absent or cannot be read; the list then stays
        // empty instead of failing.
        File[] files = statusFolder().listFiles();
        if (files != null) {
            // Comparing b before a sorts in descending order, so a file modified later comes
            // first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                // The suffix test is case-sensitive, so a name ending in .MP4 is left out.
                if (file.getName().endsWith(".mp4")) {
                    statusVideos.add(new WhatsappModel(Uri.fromFile(file)));
                }
            }
        }
        statusRecycler = findViewById(R.id.statusRecycler);
        statusRecycler.setAdapter(new WhatsappStatusAdapter(this, statusVideos));
    }

    /** The folder VideoSaverActivity.hasStatusFolder(1) checks. */
    public File statusFolder() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Whatsapp Business/Media/.Statuses");
    }
}
