/*
 * Stand-in for the equalizer library's EqualizerFragment (com.bullhead.equalizer), which is not
 * served: only what PlayerActivity uses. A real android.media.audiofx.Equalizer on the audio
 * session given in the "audio_session_id" argument, one slider a band, in the accent colour the
 * caller puts in themeColor.
 */
package com.bullhead.equalizer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class EqualizerFragment extends Fragment {
    public static int themeColor = Color.BLACK;
    public Equalizer equalizer;

    public EqualizerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        equalizer = new Equalizer(0, requireArguments().getInt("audio_session_id"));
        equalizer.setEnabled(true);
        final short[] range = equalizer.getBandLevelRange();
        LinearLayout bands = new LinearLayout(requireContext());
        bands.setOrientation(LinearLayout.VERTICAL);
        bands.setBackgroundColor(0xDD000000);
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            final short b = band;
            // every band starts flat
            equalizer.setBandLevel(b, (short) 0);
            TextView label = new TextView(requireContext());
            label.setText(equalizer.getCenterFreq(b) / 1000 + " Hz");
            label.setTextColor(Color.WHITE);
            SeekBar slider = new SeekBar(requireContext());
            slider.setMax(range[1] - range[0]);
            slider.setProgress(equalizer.getBandLevel(b) - range[0]);
            slider.setProgressTintList(ColorStateList.valueOf(themeColor));
            slider.setThumbTintList(ColorStateList.valueOf(themeColor));
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    equalizer.setBandLevel(b, (short) (range[0] + progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(label);
            bands.addView(slider);
        }
        return bands;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        equalizer.release();
    }
}
