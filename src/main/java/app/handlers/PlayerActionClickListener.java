/*
 * Shared click handler chosen by type. Type 0 closes the player activity's more-actions dialog.
 * Any other type has the help fragment open the app's store listing with a VIEW intent. The target
 * must be the class its type expects, or the cast fails.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.settings.HelpFragment;
import org.tallelia.miniplayer.Activity.PlayerActivity;

public final class PlayerActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PlayerActionClickListener(int type, Object target) {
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
                Intent rateApp = new Intent("android.intent.action.VIEW");
                rateApp.setData(Uri.parse("https://play.google.com/store/apps/details?id=org.example.miniplayer"));
                fragment.startActivity(rateApp);
                break;
        }
    }
}
