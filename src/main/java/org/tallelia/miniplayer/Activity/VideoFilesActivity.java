/*
 * Lists the videos of one folder, named by the "folderName" and "folderID" intent extras, and
 * manages selection mode, search collapse, a resume-position button and an interstitial shown on
 * leaving. onCreate reads settings and the saved position for the folder, attaches listener
 * classes, starts an interstitial load and finally calls loadVideoList. The adapter sits in a
 * static field that setSelectionMode and onActivityResult use directly, so loadVideoList must have
 * run before either. Back is handled in steps: leave selection mode, else collapse search, else
 * show a loaded ad, else finish.
 */
package org.tallelia.miniplayer.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.melnykov.fab.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.handlers.DialogClickListener;
import app.handlers.FolderMenuClickListener;
import app.handlers.SwipeRefreshListener;
import app.handlers.VideoFilesAdLoadCallback;
import app.handlers.VideoFilesClickListener;
import app.handlers.VideoFilesMenuClickListener;
import app.handlers.VideoFilesSearchListener;

import java.util.ArrayList;

import app.ui.VideoAdapter;

import callbacks.BottomNavListener;
import callbacks.SearchCloseListener;

import media.library.MediaUtils;

import org.tallelia.miniplayer.Model.MediaFiles;
import org.tallelia.miniplayer.R;

public class VideoFilesActivity extends AppCompatActivity {
    public RecyclerView videosRecycler;
    public String folderName;
    public String folderID;
    public ArrayList<MediaFiles> mediaFiles;
    public SwipeRefreshLayout swipeRefresh;
    public SearchView searchView;
    public ImageView moreMenuButton;
    public ImageView emptyImage;
    public LinearLayout textContainer;
    public View toolbarDivider;
    public CardView cardContainer;
    /**
     * Static, so it outlives this activity instance; each loadVideoList replaces it with a new
     * adapter bound to the current activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static VideoAdapter videoAdapter;
    public TextView folderNameView;
    public FloatingActionButton fab;
    public SharedPreferences prefs, settingsPrefs;
    /**
     * -1 means no position is stored for this folder; together with floatingButtonEnabled it
     * decides whether the button is shown.
     */
    public int lastPosition;
    public boolean floatingButtonEnabled, swipeToRefreshEnabled, scrollToLastMedia;
    public View dividerBottom;
    public ImageView backButton;
    public TextView selectedCountText;
    public LinearLayout toolBarItems;
    public BottomNavigationView bottomNav;
    public boolean selectionMode = false;
    public MaterialCheckBox selectAllCheckBox;
    /**
     * Null means no ad is ready, and back then finishes normally; it is reset to null after a
     * show, so one ad is shown at most once.
     */
    public InterstitialAd interstitialAd;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 121 with RESULT_OK reopens the adapter's rename dialog; code 131 leaves selection
        // mode and reloads the folder's videos.
        if (requestCode == 121) {
            if (resultCode == RESULT_OK) {
                videoAdapter.showRenameDialog();
            }
        } else if (requestCode == 131) {
            setSelectionMode(false);
            ArrayList<MediaFiles> list = MediaUtils.loadVideosInFolder(this, folderID);
            // Search and resume read mediaFiles, so it follows the reload too.
            mediaFiles = list;
            // The adapter gets its own new list filled from the reload, so afterwards it and
            // mediaFiles are separate list objects with the same items.
            videoAdapter.mediaFiles = new ArrayList<>();
            videoAdapter.mediaFiles.addAll(list);
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onBackPressed() {
        // Each back press undoes only one layer: selection first, then an open search, and only
        // then leaving the screen.
        if (selectionMode) {
            setSelectionMode(false);
        } else if (!searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            searchView.setIconified(true);
            textContainer.setVisibility(View.VISIBLE);
            cardContainer.setElevation(-8f);
            toolbarDivider.setVisibility(View.VISIBLE);
            swipeRefresh.setEnabled(swipeToRefreshEnabled);
            // Restores the list even when a search had switched to the empty image.
            showEmptyState(false);
        } else {
            if (interstitialAd != null) {
                interstitialAd.show(VideoFilesActivity.this);
                // The callback is attached right after show; on dismissal it opens MainActivity
                // with NEW_TASK and CLEAR_TASK, which ends the current task instead of returning
                // to the screen below.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public final void onAdDismissedFullScreenContent() {
                        Intent intent = new Intent(VideoFilesActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        // The shown ad is dropped and a new load started, so a back press before
                        // that load finishes falls through to a normal finish.
                        interstitialAd = null;
                        AdRequest adRequest = new AdRequest.Builder().build();
                        InterstitialAd.load(VideoFilesActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new VideoFilesAdLoadCallback(VideoFilesActivity.this));
                    }
                });
            } else {
                super.onBackPressed();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();

        int nightModeFlags = getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        // Only outside night mode is the status bar made white with dark icons; night mode keeps
        // the theme's bar.
        if (nightModeFlags != Configuration.UI_MODE_NIGHT_YES) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.WHITE);
        }

        setContentView(R.layout.activity_video_files);

        folderName = getIntent().getStringExtra("folderName");
        folderID = getIntent().getStringExtra("folderID");

        videosRecycler = findViewById(R.id.videosListRecycler);
        folderNameView = findViewById(R.id.vidListFolderName);
        swipeRefresh = findViewById(R.id.swipeRefreshVideosLIst);
        searchView = findViewById(R.id.searchView);
        moreMenuButton = findViewById(R.id.menuMoreFolder);
        textContainer = findViewById(R.id.textContainer);
        toolbarDivider = findViewById(R.id.toolbarDivider);
        dividerBottom = findViewById(R.id.dividerBottom);
        cardContainer = findViewById(R.id.cardContainer);
        fab = findViewById(R.id.videoFilesFAB);

        folderNameView.setText(folderName);

        fab.attachToRecyclerView(videosRecycler);

        backButton = findViewById(R.id.vidFilesBack);
        selectedCountText = findViewById(R.id.txtSelected);
        toolBarItems = findViewById(R.id.toolBarItems);
        bottomNav = findViewById(R.id.bottomNavigation);
        selectAllCheckBox = findViewById(R.id.checkBoxAll);
        emptyImage = findViewById(R.id.emptyImg);

        prefs = getSharedPreferences("MiNiPlayer_Prefs", MODE_PRIVATE);
        settingsPrefs = getSharedPreferences("MiNiPlayer_Prefs_settings", MODE_PRIVATE);

        settingsPrefs.getBoolean("lastMediaInEachFolder", true);
        swipeToRefreshEnabled = settingsPrefs.getBoolean("swipeDownToRefresh", true);
        scrollToLastMedia = settingsPrefs.getBoolean("scrollDownToLastMedia", false);
        settingsPrefs.getBoolean("selectThumbnail", false);
        floatingButtonEnabled = settingsPrefs.getBoolean("floatingButton", true);

        // The position is stored under the folder name as key; -1 is returned when none was saved.
        lastPosition = prefs.getInt(folderName, -1);

        // Hidden when no position is stored or the button setting is off; for example, position 7
        // with the setting on leaves it as laid out.
        if (lastPosition == -1 || !floatingButtonEnabled) {
            fab.setVisibility(View.GONE);
        }

        if (lastPosition != -1 && scrollToLastMedia) {
            // The scroll is only asked for when a position is stored and the setting is on; it runs
            // before loadVideoList attaches an adapter.
            videosRecycler.scrollToPosition(lastPosition);
        }

        applyTheme();

        // Refresh stays disabled for the life of the screen unless setSelectionMode or a search
        // collapse turns it back on, and both of those check swipeToRefreshEnabled.
        if (!swipeToRefreshEnabled) {
            swipeRefresh.setEnabled(false);
        }

        fab.setOnClickListener(new VideoFilesClickListener(0, VideoFilesActivity.this));
        selectAllCheckBox.setOnClickListener(new VideoFilesMenuClickListener());
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(VideoFilesActivity.this));
        moreMenuButton.setOnClickListener(new FolderMenuClickListener(VideoFilesActivity.this));
        searchView.setOnSearchClickListener(new DialogClickListener(0, VideoFilesActivity.this));
        searchView.setOnCloseListener(new SearchCloseListener(VideoFilesActivity.this));
        searchView.setOnQueryTextListener(new VideoFilesSearchListener(VideoFilesActivity.this));
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavListener());

        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial starts loading before the list, so an ad may be ready by the first back
        // press.
        InterstitialAd.load(VideoFilesActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new VideoFilesAdLoadCallback(VideoFilesActivity.this));

        loadVideoList();

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applied on each resume, so a theme colour changed elsewhere shows on return.
        applyTheme();
        // The position is read again because it may have changed while away; this path can only
        // show the button, never hide it, and is skipped in selection mode.
        if (!selectionMode && floatingButtonEnabled) {
            lastPosition = prefs.getInt(folderName, -1);
            if (lastPosition != -1 && floatingButtonEnabled) {
                fab.setVisibility(View.VISIBLE);
            }
        }

        // An open search is collapsed on return, but unlike the back path showEmptyState is not
        // called here.
        if (!searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            searchView.setIconified(true);
            textContainer.setVisibility(View.VISIBLE);
            cardContainer.setElevation(-8f);
            toolbarDivider.setVisibility(View.VISIBLE);
            swipeRefresh.setEnabled(swipeToRefreshEnabled);
        }
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    public final void setSelectionMode(boolean enabled) {
        if (enabled) {
            selectAllCheckBox.setChecked(false);
            selectedCountText.setText("0 Selected");
            backButton.setImageResource((R.drawable.ic_cancel));
            selectedCountText.setVisibility(View.VISIBLE);
            selectAllCheckBox.setVisibility(View.VISIBLE);
            toolBarItems.setVisibility(View.INVISIBLE);
            bottomNav.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.VISIBLE);
            fab.setVisibility(View.GONE);
            selectionMode = true;
            swipeRefresh.setEnabled(false);
            Menu menu = bottomNav.getMenu();
            menu.getItem(1).setVisible(true);
            menu.getItem(2).setVisible(true);

        } else {
            backButton.setImageResource((R.drawable.ic_left_arrow));
            selectedCountText.setVisibility(View.GONE);
            selectAllCheckBox.setVisibility(View.GONE);
            toolBarItems.setVisibility(View.VISIBLE);
            bottomNav.setVisibility(View.GONE);
            dividerBottom.setVisibility(View.GONE);
            if (lastPosition != -1 && floatingButtonEnabled) {
                fab.setVisibility(View.VISIBLE);
            }
            selectionMode = false;

            // Refresh comes back only when the setting allows it, matching the choice made in
            // onCreate.
            if (swipeToRefreshEnabled) {
                swipeRefresh.setEnabled(true);
            }
            videoAdapter.selectedItems.clear();
            videoAdapter.selectedCount = 0;
        }
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Takes a View so it can serve as a click handler; both branches end in the same stepwise back
     * handling as the back key.
     */
    public void onBackPressed(View view) {
        if (selectionMode) {
            setSelectionMode(false);
        } else {
            onBackPressed();
        }
    }

    public final void applyTheme() {
        // Falls back to "#ff7f26" when no colour is stored; parseColor throws on a string it
        // cannot read.
        String themeColor = settingsPrefs.getString("themeColor", "#ff7f26");
        fab.setColorNormal(Color.parseColor(themeColor));
        Drawable drawable = backButton.getBackground();
        drawable.setTint(Color.parseColor(themeColor));
    }

    public final void loadVideoList() {
        // The loaded list is passed straight to the adapter, and the view cache is sized to its
        // count so every row's view is kept.
        mediaFiles = MediaUtils.loadVideosInFolder(this, folderID);
        videosRecycler.setItemViewCacheSize(mediaFiles.size());
        videoAdapter = new VideoAdapter(VideoFilesActivity.this, folderName, mediaFiles);
        videosRecycler.setAdapter(videoAdapter);
        videosRecycler.setItemAnimator(null);
    }

    public final void showEmptyState(boolean show) {
        // true hides the swipe list and shows the empty image; false reverses both.
        if (show) {
            swipeRefresh.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        }
    }
}
