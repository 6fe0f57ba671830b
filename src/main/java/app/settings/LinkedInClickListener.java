package app.settings;

import android.view.View;

//Called when user click on linked-in link on developer dialog.
public final class LinkedInClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    public LinkedInClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the developer's profile page through the fragment's openUrl helper.
        fragment.openUrl("https://www.linkedin.com/in/sample-developer");
    }
}
