/*
 * Opens an app chooser for composing an email to a fixed developer address, and shows a toast
 * instead when no app can take it.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

//Called when user click on email link on developer dialog.
public final class EmailClickListener implements View.OnClickListener {

    public final AboutFragment fragment;

    public EmailClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String to = "developer@mail.example";
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});

        try {
            // Wrapped in a chooser so the user picks the mail app. The catch below handles the
            // case where no app can handle the mailto intent.
            fragment.startActivity(Intent.createChooser(emailIntent, "Send email.."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(fragment.getContext(), "There is no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
