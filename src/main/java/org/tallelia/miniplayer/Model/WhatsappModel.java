package org.tallelia.miniplayer.Model;

import android.net.Uri;

/**
 * One status video of a status folder.
 */
public class WhatsappModel {
    public Uri uri;

    /**
     * WABusinessSaver builds it with Uri.fromFile, giving a file uri.
     */
    public WhatsappModel(Uri uri) {
        this.uri = uri;
    }
}
