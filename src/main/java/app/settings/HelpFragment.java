/*
 * Builds the help page: it inflates the help layout, looks up its three clickable rows and gives
 * each one a click listener, two of them built with the value 1 and this fragment, the bug-report
 * row with this fragment alone, then returns the inflated view.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.handlers.EmailContactClickListener;
import app.handlers.PlayerActionClickListener;

import org.tallelia.miniplayer.R;

public class HelpFragment extends Fragment {

    public LinearLayout updatesRow;
    public LinearLayout reportBugRow;
    public LinearLayout contactRow;

    @SuppressLint("IntentReset")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_help, container, false);

        updatesRow = root.findViewById(R.id.settHelpUpdates);
        reportBugRow = root.findViewById(R.id.settHelpReportBug);
        contactRow = root.findViewById(R.id.settHelpContact);

        updatesRow.setOnClickListener(new PlayerActionClickListener(1, this));
        reportBugRow.setOnClickListener(new HelpReportBugListener(this));
        contactRow.setOnClickListener(new EmailContactClickListener(1, this));

        return root;
    }
}
