/*
 * Type 0 forwards the click to the target layout with performClick, so tapping this view runs the
 * layout's own click handler. Any other type fills the player fragment's static theme dialog with
 * a theme list built from the fragment's colors, shows it, and attaches a dismiss listener.
 */
package app.handlers;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.PlayerDismissListener;
import app.settings.PlayerFragment;
import app.ui.ThemeSettingAdapter;
import org.tallelia.miniplayer.Activity.PlayerActivity;
import org.tallelia.miniplayer.R;

public final class ThemeDialogOpenClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ThemeDialogOpenClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((LinearLayout)this.target).performClick();
                break;
            default:
                PlayerFragment fragment = (PlayerFragment)this.target;
                // The dialog can be closed by touching outside it, and that also triggers the
                // dismiss listener set after show.
                PlayerFragment.themeDialog.setCanceledOnTouchOutside(true);
                PlayerFragment.themeDialog.setContentView(R.layout.theme_dialog);
                RecyclerView themeRecycler = PlayerFragment.themeDialog.findViewById(R.id.themeRecycler);
                // The adapter gets the fragment's context, the "Player" tag and the fragment's
                // theme colors.
                themeRecycler.setAdapter(new ThemeSettingAdapter(fragment.getContext(), "Player", fragment.themeColors));
                PlayerFragment.themeDialog.show();
                PlayerFragment.themeDialog.setOnDismissListener(new PlayerDismissListener(fragment));
                break;
        }
    }
}
