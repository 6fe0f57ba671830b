/*
 * Handles a tap on the help page's bug-report row by building a prefilled ACTION_SENDTO email
 * intent and launching it through a chooser from the owning fragment. When no activity can take
 * it, a short toast is shown instead.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class HelpReportBugListener implements View.OnClickListener {

    /**
     * Used only to start the activity and to get a context for the toast.
     */
    public final HelpFragment fragment;

    public HelpReportBugListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // setData clears the type set just before it, so the intent carries only the mailto: data.
        intent.setType("message/rfc822");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL,
                        new String[] {"support@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "There is a bug in MiNi player");
        intent.putExtra(Intent.EXTRA_TEXT,
                        "Hii I'm @YourName.\n I found a bug in 'about bug'");
        // The catch turns an ActivityNotFoundException from startActivity into a toast, so the
        // click does not crash the app.
        try {
            fragment.startActivity(Intent.createChooser(intent, "Send email.."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(fragment.getContext(),
                           "There is no email clients installed.",
                           Toast.LENGTH_SHORT).show();
        }
    }
}
