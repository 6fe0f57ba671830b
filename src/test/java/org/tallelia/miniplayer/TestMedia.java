package org.tallelia.miniplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The host's part: media access, the sample videos in external storage, the MediaStore stand-in. */
public final class TestMedia {
    public static final File SAMPLES = new File("samples");

    /** Grants media access, copies each folder of source into external storage and serves it. */
    public static File install(File source) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        // as on a device, Movies/ and the other public folders are in external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        // Base time in ms; each copy is one minute later, for example 1_700_000_060_000 and then
        // 1_700_000_120_000.
        long time = 1_700_000_000_000L;
        // source must be an existing folder, or listFiles gives null; loose files at its top level
        // are skipped.
        File[] folders = source.listFiles(File::isDirectory);
        // Sorting keeps the copy order, and with it each file's time, the same from run to run.
        Arrays.sort(folders);
        for (File folder : folders) {
            File[] videos = folder.listFiles(File::isFile);
            Arrays.sort(videos);
            for (File video : videos) {
                File copy = new File(root, folder.getName() + "/" + video.getName());
                copy.getParentFile().mkdirs();
                // This throws if the copy already exists, so the storage must be fresh.
                Files.copy(video.toPath(), copy.toPath());
                // oldest first: the last file of the last folder is the newest
                copy.setLastModified(time += 60_000);
            }
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        return root;
    }
}
