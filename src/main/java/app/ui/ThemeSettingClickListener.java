/*
 * Stores the tapped color according to the adapter's settingType. "Lst" writes "themeColor" and
 * closes SettingsFragment's theme dialog. "Player" writes "playerThemeColor" and closes
 * PlayerFragment's dialog. Both keys live in the same preferences file.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.settings.PlayerFragment;
import app.settings.SettingsFragment;

public final class ThemeSettingClickListener implements View.OnClickListener {
    public final ThemeSettingAdapter adapter;
    public final int position;
    public ThemeSettingClickListener(ThemeSettingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        // equals is called on settingType, so it must not be null. Any other value falls through,
        // and the tap saves nothing and leaves the dialog open.
        if (adapter.settingType.equals("Lst")) {
            SharedPreferences.Editor edit = adapter.context.getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE).edit();
            edit.putString("themeColor", adapter.colors.get(position));
            edit.apply();
            // This reaches a static field, so the settings fragment must have assigned its dialog
            // before the tap.
            SettingsFragment.themeDialog.dismiss();
        } else if (adapter.settingType.equals("Player")) {
            SharedPreferences.Editor edit2 = adapter.context.getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE).edit();
            edit2.putString("playerThemeColor", adapter.colors.get(position));
            edit2.apply();
            PlayerFragment.themeDialog.dismiss();
        }
    }
}
