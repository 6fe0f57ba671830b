/*
 * Enters selection mode on a long press, but only when the "setAllowEditing" preference is on. The
 * preference counts as on when it was never stored.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final VideoAdapter2 adapter;

    public ItemLongClickListener(VideoAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override public boolean onLongClick(View v) {
        SharedPreferences pref = adapter.context.getSharedPreferences("MiNiPlayer_Prefs_settings", Context.MODE_PRIVATE);
        boolean allowEditingPrefs = pref.getBoolean("setAllowEditing", true);
        if (allowEditingPrefs) {
            if(!adapter.activity.selectionMode)
                adapter.activity.setSelectionMode(true);
        }
        // Returns true in every case, so the long press is consumed and no ordinary click follows
        // it.
        return true;
    }
}
