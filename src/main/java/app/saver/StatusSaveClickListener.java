/*
 * On API level Q and above, saves the status video at one position of a WhatsappStatusAdapter into
 * the public Movies/Mini Player/Saved Status folder, named with a millisecond timestamp plus .mp4.
 * It copies the content through the activity's content resolver. It then asks the media scanner to
 * index the new file, so it shows up in gallery and player apps.
 */
package app.saver;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.tallelia.miniplayer.Activity.Saver.WABusinessSaver;

public final class StatusSaveClickListener implements View.OnClickListener {
    public final int position;

    public StatusSaveClickListener(WhatsappStatusAdapter whatsappStatusAdapter, int position) {
        this.adapter = whatsappStatusAdapter;
        this.position = position;
    }
    public final WhatsappStatusAdapter adapter;

    @Override
    public final void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WABusinessSaver activity = this.adapter.activity;
            Uri uri = this.adapter.videos.get(position).uri;
            String fileName = System.currentTimeMillis() + ".mp4";
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/Mini Player/Saved Status");
            if (!directory.exists()) {
                directory.mkdirs();
            }

            ContentResolver resolver = activity.getContentResolver();
            // The type is read from the source uri so the scanner gets the original MIME type for
            // the copy.
            String mimeType = resolver.getType(uri);
            File target = new File(directory, fileName);
            // If copying fails, the streams are closed and the partial file is removed. Only
            // IOException is caught.
            try (InputStream inputStream = resolver.openInputStream(uri);
                 OutputStream outputStream = new FileOutputStream(target)) {
                // Copies in 1 KB chunks and writes only the bytes actually read, since the last
                // chunk is usually short; -1 marks the end of the stream.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                inputStream.close();
                outputStream.close();
                // The scan starts only after the copy is complete, so the indexed file is whole,
                // and no completion callback is passed.
                MediaScannerConnection.scanFile(activity, new String[]{target.getPath()},
                        new String[]{mimeType},
                        null);
                Toast.makeText(activity, "Video saved", Toast.LENGTH_SHORT).show();

            } catch (IOException e) {
                target.delete();
                Toast.makeText(activity, "Failed to save", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
