/*
 * Builds the about screen, wires its links and the developer area to click handlers, and offers
 * openUrl for those handlers to launch a browser. The developer area gets two listeners: each
 * short tap raises a shared tap counter through DeveloperUnlockListener, and a long press goes to
 * DeveloperDialogListener, which opens its dialog only once that counter reaches three.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.handlers.ClickActionListener;
import app.handlers.VideoFilesClickListener;

import org.tallelia.miniplayer.R;

public class AboutFragment extends Fragment {

    public TextView privacyPolicyLink, ramotionLink, flaticonLink;
    public LinearLayout developerLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        flaticonLink = view.findViewById(R.id.flaticonLink);
        ramotionLink = view.findViewById(R.id.ramotionLink);
        privacyPolicyLink = view.findViewById(R.id.privacyAndPolicy2);
        developerLayout = view.findViewById(R.id.aboutDeveloper);

        privacyPolicyLink.setOnClickListener(new ClickActionListener(1,this));
        flaticonLink.setOnClickListener(new VideoFilesClickListener(1,this));
        // RamotionLinkListener and DeveloperDialogListener receive this fragment so their handlers
        // can later call openUrl and reach its context.
        ramotionLink.setOnClickListener(new RamotionLinkListener(this));
        developerLayout.setOnClickListener(new DeveloperUnlockListener());
        developerLayout.setOnLongClickListener(new DeveloperDialogListener(this));

        return view;
    }

    /**
     * It will open the browser to take user to desired url.
     * @param url URL of webpage you want to open.
     */
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Started from requireContext(), so the fragment must still be attached when a link is
        // tapped.
        requireContext().startActivity(intent);
    }
}
