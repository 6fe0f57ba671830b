package app.settings;

import android.view.View;

//Called when user click on github link on developer dialog.
public final class GitHubClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    public GitHubClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the developer's repository page through the fragment's openUrl helper.
        fragment.openUrl("https://github.com/sample-developer");
    }
}
