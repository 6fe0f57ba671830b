/*
 * Opens one settings page. It reads the "subSettTitle" extra, shows it as the heading, and places
 * the fragment that matches the title; "List", an unknown title or no title at all fall back to
 * the list page. Before that, it wires the shared blur view so the developer card can show a
 * blurred copy of the screen behind it.
 */
package org.tallelia.miniplayer.Activity.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.handlers.NavClickListener;
import app.settings.AboutFragment;
import app.settings.AudioSettingsFragment;
import app.settings.GeneralSettingsFragment;
import app.settings.HelpFragment;
import app.settings.PlayerFragment;
import app.settings.SettingsFragment;

import blur.BlurViewDelegate;
import blur.RenderScriptBlur;

import eightbitlab.com.blurview.BlurView;

import org.tallelia.miniplayer.R;

/**
 * Shows the settings page named by the "subSettTitle" extra under that title.
 */
public class SubSettingsActivity extends AppCompatActivity {

    /**
     * Shown behind the developer card (DeveloperDialogListener) and hidden when it is dismissed.
     */
    public static BlurView blurView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_settings);

        // The static field is overwritten on every creation, so it points at the view of the most
        // recently created settings page.
        blurView = findViewById(R.id.subSettBlur);
        // The blur behind the developer card, set up as on the home screen.
        View decorView = getWindow().getDecorView();
        BlurViewDelegate delegate = new BlurViewDelegate(blurView,
                decorView.findViewById(android.R.id.content), blurView.overlayColor,
                new RenderScriptBlur(this));
        // The view's own controller is destroyed before being replaced, so only the new delegate
        // drives the blur.
        blurView.blurController.destroy();
        blurView.blurController = delegate;
        // The decor view's background and the radius are set on the delegate after the swap, so
        // they reach the controller that now draws.
        delegate.windowBackground = decorView.getBackground();
        delegate.blurRadius = 7f;

        String title = getIntent().getStringExtra("subSettTitle");
        TextView titleText = findViewById(R.id.subSettTitle);
        titleText.setText(title);

        findViewById(R.id.subSettBack).setOnClickListener(new NavClickListener(this, 1));

        Fragment page;
        // String.valueOf turns a missing extra into "null", which matches no case and reaches the
        // default; a null string in the switch would throw instead.
        switch (String.valueOf(title)) {
            case "Player":
                page = new PlayerFragment();
                break;
            case "General":
                page = new GeneralSettingsFragment();
                break;
            case "Audio":
                page = new AudioSettingsFragment();
                break;
            case "About":
                page = new AboutFragment();
                break;
            case "Help":
                page = new HelpFragment();
                break;
            case "List":
            default:
                page = new SettingsFragment();
                break;
        }
        // replace leaves only this page in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.subSettContainer, page).commit();
    }
}
