/*
 * Stand-in for the system's MediaStore confirm screen (part of the MediaStore stand-in): the user
 * allows the request at once. A delete request deletes the named rows and their files; a write
 * request grants access, which this stand-in does not restrict. Either answers RESULT_OK.
 */
package mediastore;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class ConfirmActivity extends Activity {
    static final String EXTRA_URIS = "uris";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("create_delete_request".equals(getIntent().getAction())) {
            ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra(EXTRA_URIS);
            for (Uri uri : uris) getContentResolver().delete(uri, null, null);
        }
        setResult(RESULT_OK);
        finish();
    }
}
