/*
 * Opens the link held in a string resource through AboutFragment.openUrl when its link text is
 * tapped.
 */
package app.settings;

import android.view.View;

import org.tallelia.miniplayer.R;

//Called when user click on Ramotion link.
public final class RamotionLinkListener implements View.OnClickListener {
    public final AboutFragment fragment;
    public RamotionLinkListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The URL is resolved at click time, so the fragment must be attached.
        fragment.openUrl(fragment.requireContext().getResources().getString(R.string.ramotionlink));
    }
}
