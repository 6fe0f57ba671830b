/*
 * Fills the theme picker shown in MainActivity with one card per color string. Each card is
 * painted with its color. Tapping a card saves that color as the list theme and closes the
 * activity's theme dialog. The context must be a MainActivity.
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

import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.R;

public final class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    public MainActivity activity;
    public ArrayList<String> colors;
    public Context context;

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public CardView card;

        public ThemeViewHolder(View view) {
            super(view);
            this.card = view.findViewById(R.id.themeCard);
        }
    }

    public ThemeAdapter(Context context, ArrayList<String> colors) {
        this.colors = colors;
        this.context = context;
        // The click listener dismisses themeDialog through this field, so construction with any
        // other Context throws.
        this.activity = (MainActivity) context;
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
        // Each string must be a format Color.parseColor accepts, such as "#3F51B5". An unparseable
        // entry throws while binding.
        themeViewHolder.card.setCardBackgroundColor(Color.parseColor(this.colors.get(position)));
        themeViewHolder.itemView.setOnClickListener(new ThemeClickListener(this, position));
    }
}
