/*
 * Saves the tapped color string under "themeColor" in the app's private settings, then closes
 * MainActivity's theme dialog.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class ThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    public final int position;
    public ThemeClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor edit = adapter.context.getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE).edit();
        edit.putString("themeColor", adapter.colors.get(position));
        // apply updates the in-memory preferences right away and writes to disk in the background,
        // so the value can be read at once.
        edit.apply();
        adapter.activity.themeDialog.dismiss();
    }
}
