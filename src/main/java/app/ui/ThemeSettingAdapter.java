/*
 * Same color-card list as the main-screen theme picker, but for the settings screens. It accepts
 * any Context. It also carries a settingType string, which the click listener uses to decide which
 * preference to write and which dialog to close.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.tallelia.miniplayer.R;

public final class ThemeSettingAdapter extends RecyclerView.Adapter<ThemeSettingAdapter.ThemeViewHolder> {
    public ArrayList<String> colors;
    public Context context;
    /**
     * Expected to be "Lst" or "Player". The click listener does nothing for any other value.
     */
    public String settingType;

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public CardView card;

        public ThemeViewHolder(View view) {
            super(view);
            this.card = view.findViewById(R.id.themeCard);
        }
    }

    public ThemeSettingAdapter(Context context, String settingType, ArrayList<String> colors) {
        this.colors = colors;
        this.context = context;
        this.settingType = settingType;
    }

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    @Override
    public final ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.recycler_theme_layout, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(ThemeViewHolder themeViewHolder, @SuppressLint({"RecyclerView"}) int position) {
        // Each string must be parseable by Color.parseColor. Otherwise binding throws.
        themeViewHolder.card.setCardBackgroundColor(Color.parseColor(this.colors.get(position)));
        themeViewHolder.itemView.setOnClickListener(new ThemeSettingClickListener(this, position));
    }
}
