package org.tallelia.miniplayer.Activity.Saver;

import android.os.Environment;

import java.io.File;

/**
 * The same screen for WhatsApp's own status folder.
 */
public class WhatsappSaver extends WABusinessSaver {
    /** The folder VideoSaverActivity.hasStatusFolder(0) checks. */
    @Override
    public File statusFolder() {
        // Only the folder differs; the parent's onCreate lists it through this override.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Whatsapp/Media/.Statuses");
    }
}
