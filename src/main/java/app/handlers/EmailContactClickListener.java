/*
 * One click handler serves two screens, and the type code picks which. Type 0 treats the target as
 * the player activity and closes its more-actions dialog. Any other type treats the target as the
 * help fragment and opens an email chooser with a prefilled recipient, subject and body. The
 * target must be the class its type expects, or the cast throws a ClassCastException.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.settings.HelpFragment;
import org.tallelia.miniplayer.Activity.PlayerActivity;

public final class EmailContactClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public EmailContactClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((PlayerActivity)this.target).moreActionsDialog.dismiss();
                break;
            default:
                HelpFragment fragment = (HelpFragment)this.target;
                Intent sendEmail = new Intent("android.intent.action.SENDTO");
                sendEmail.setType("message/rfc822");
                // The mailto: data limits SENDTO to apps that handle email addresses.
                sendEmail.setData(Uri.parse("mailto:"));
                sendEmail.putExtra("android.intent.extra.EMAIL", new String[] { "support@example.com" });
                sendEmail.putExtra("android.intent.extra.SUBJECT", "Contact for MiNi player");
                sendEmail.putExtra("android.intent.extra.TEXT", "Hii I'm @YourName.\n\n I want to contact you for ..");
                try {
                    // If no activity can take the intent, the catch below shows a toast instead of
                    // letting the exception escape.
                    fragment.startActivity(Intent.createChooser(sendEmail, "Send email.."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(fragment.getContext(), "There is no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
