package org.tallelia.miniplayer.Activity.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.tallelia.miniplayer.R;

/**
 * Lists the settings pages; a tap opens SubSettingsActivity with the page's title as
 * "subSettTitle".
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Taps counted on About's developer row; three unlock the developer card.
     */
    public static int developerTapCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Each row's text becomes the title, and SubSettingsActivity picks its page by exact
        // match, so the texts must stay "List", "Player", "General", "Audio", "About" and "Help".
        int[] pages = {R.id.settingsList, R.id.settingsPlayer, R.id.settingsGeneral,
                R.id.settingsAudio, R.id.settingsAbout, R.id.settingsHelp};
        for (int id : pages) {
            TextView page = findViewById(id);
            // The lambda captures this row's view, so each tap sends its own title.
            page.setOnClickListener(view -> {
                Intent intent = new Intent(this, SubSettingsActivity.class);
                intent.putExtra("subSettTitle", page.getText().toString());
                startActivity(intent);
            });
        }
    }
}
