/*
 * Runs the main video screen. onCreate styles the status bar, looks up views, reads the two
 * preference files, installs a blur controller, and hands this activity to each listener object
 * before building the video and folder adapters. onResume reloads the videos each time and closes
 * an open search. Shared state lives in public fields (menuOpen, selectionMode, swipeEnabled,
 * mediaFiles, the adapters), so the listeners and this class change the same flags. Back presses
 * undo one layer at a time: selection, then the circle menu, then search.
 */
package org.tallelia.miniplayer.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.handlers.BottomNavListener;
import app.handlers.ClickActionListener;
import app.handlers.MainClickListener;
import app.handlers.MainDismissListener;
import app.handlers.MainScrollListener;
import app.handlers.MainSearchListener;
import app.handlers.NavClickListener;
import app.handlers.ScrollSyncListener;

import app.ui.FolderAdapter;
import app.ui.ThemeAdapter;
import app.ui.VideoAdapter2;

import blur.BlurViewDelegate;
import blur.RenderScriptBlur;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ramotion.circlemenu.CircleMenuView;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

import callbacks.SwipeRefreshListener;

import media.library.MediaList;
import media.library.MediaUtils;

import org.tallelia.miniplayer.Model.FolderModel;
import org.tallelia.miniplayer.Model.MediaFiles;
import org.tallelia.miniplayer.R;

public class MainActivity extends AppCompatActivity {
    public RecyclerView folderRecycler;
    public RecyclerView videosRecycler;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView expandButton;
    public CircleMenuView circleMenu;
    public BlurView blurView;

    public SearchView searchView;
    public CardView searchCard;
    public ImageView saverButton;
    public BottomNavigationView bottomNav;
    public TextView homeTitle;

    public TextView selectedText;
    public TextView notSelectedText;
    public MaterialCheckBox selectAllCheck;
    public View toolbarDivider;
    public View bottomDivider;
    public ImageView emptyImage;

    /**
     * Static, so the list outlives any single activity instance. This class only reads it, and
     * setupFolderAdapter wraps whatever it holds at that moment.
     */
    public static ArrayList<FolderModel> folders = new ArrayList<>();
    /**
     * Replaced with a new list by setupVideoAdapter and reloadVideoList rather than changed in
     * place.
     */
    public ArrayList<MediaFiles> mediaFiles = new ArrayList<>();

    public SharedPreferences prefs;
    public SharedPreferences settingsPrefs;
    public VideoAdapter2 videoAdapter;
    public FolderAdapter folderAdapter;

    /**
     * Set to false by collapseMenu and read by onBackPressed to decide whether a back press closes
     * the circle menu.
     */
    public boolean menuOpen = false;
    /**
     * True only between setSelectionMode(true) and setSelectionMode(false), and checked first in
     * onBackPressed.
     */
    public boolean selectionMode = false;
    /**
     * -1 means no position has been saved under the allVidList key.
     */
    public int allVidListPosition;
    /**
     * Every path that re-enables pull-to-refresh checks this flag first, so a disabled setting
     * stays disabled.
     */
    public boolean swipeEnabled;
    public Dialog themeDialog;

    @SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // ---------------- STATUS BAR ----------------
        Window win = getWindow();
        // Masking keeps only the night bits of uiMode. Any result other than UI_MODE_NIGHT_YES,
        // including an undefined mode, counts as light.
        int mode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDark = mode == Configuration.UI_MODE_NIGHT_YES;

        // In light mode the status bar becomes white with dark icons; in dark mode it keeps its
        // default look.
        if (!isDark) {
            win.getDecorView().setSystemUiVisibility(
                    win.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            win.setStatusBarColor(Color.WHITE);
        }

        // ---------------- FIND VIEW ----------------
        folderRecycler = findViewById(R.id.nFolderRecycler);
        videosRecycler = findViewById(R.id.nVideosRecycler);
        swipeRefresh = findViewById(R.id.swipeRefreshVideos);
        expandButton = findViewById(R.id.expandBtn);
        circleMenu = findViewById(R.id.circleMenu);
        blurView = findViewById(R.id.blurView);

        searchView = findViewById(R.id.searchView);
        searchCard = findViewById(R.id.cardContainer);
        saverButton = findViewById(R.id.vidSaverBtn);
        bottomNav = findViewById(R.id.bottomNavigation);
        homeTitle = findViewById(R.id.homeText11);

        selectedText = findViewById(R.id.txtSelected);
        selectAllCheck = findViewById(R.id.checkBoxAll);
        notSelectedText = findViewById(R.id.txtNotSelected);
        toolbarDivider = findViewById(R.id.toolbarDivider);
        bottomDivider = findViewById(R.id.dividerBottom);
        emptyImage = findViewById(R.id.emptyImg);

        prefs = getSharedPreferences("MiNiPlayer_Prefs", MODE_PRIVATE);
        settingsPrefs = getSharedPreferences("MiNiPlayer_Prefs_settings", MODE_PRIVATE);


        allVidListPosition = prefs.getInt("allVidList", -1);
        swipeEnabled = settingsPrefs.getBoolean("swipeDownToRefresh", true);
        boolean scrollDown = settingsPrefs.getBoolean("scrollDownToLastMedia", false);

        // Jumps to the saved position only when one exists and the scrollDownToLastMedia setting
        // is on, which defaults to off.
        if (allVidListPosition != -1 && scrollDown) {
            videosRecycler.scrollToPosition(allVidListPosition);
        }

        if (!swipeEnabled) {
            swipeRefresh.setEnabled(false);
        }

        // ---------------- BLUR SETUP ----------------
        final View decorView = getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();

        RenderScriptBlur blurAlgorithm = new RenderScriptBlur(this);
        // The view's current blur controller is destroyed before it is replaced by a
        // BlurViewDelegate. The delegate blurs the content root with RenderScriptBlur and keeps
        // the view's overlay colour.
        blurView.blurController.destroy();
        BlurViewDelegate delegate =
                new BlurViewDelegate(blurView, rootView, blurView.overlayColor, blurAlgorithm);

        blurView.blurController = delegate;
        // The window background and a radius of 7 are set on the delegate after it is installed on
        // blurView.
        delegate.windowBackground = windowBackground;
        delegate.blurRadius = 7f;
        // ---------------- LISTENERS ----------------
        expandButton.setOnClickListener(new MainClickListener(this));

        saverButton.setOnClickListener(new NavClickListener(this,0));

        searchView.setOnQueryTextListener(new MainSearchListener(this));


        selectAllCheck.setOnClickListener(new ClickActionListener(0,this));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavListener(this));
        videosRecycler.setOnScrollChangeListener(new MainScrollListener(this));
        folderRecycler.setOnScrollChangeListener(new ScrollSyncListener(this));

        // onResume calls reloadVideoList, which uses videoAdapter, so the adapter has to exist by
        // the end of onCreate.
        setupVideoAdapter();
        setupFolderAdapter();

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Read again on each resume, so a value stored while the activity was in the background is
        // picked up.
        allVidListPosition = prefs.getInt("allVidList", -1);

        // ALWAYS reload data
        reloadVideoList();

        // Closes a search left open and restores the toolbar. Unlike onBackPressed, this path does
        // not call setEmptyState(false).
        if (!searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            searchView.setIconified(true);
            searchCard.setVisibility(View.INVISIBLE);

            homeTitle.setVisibility(View.VISIBLE);
            expandButton.setVisibility(View.VISIBLE);
            saverButton.setVisibility(View.VISIBLE);
            if(swipeEnabled) {
                swipeRefresh.setEnabled(true);
            }
        }
    }



    /**
     * Hides the blur overlay, shows the circle menu in its closed state and clears menuOpen, so
     * the next back press skips this branch.
     */
    public final void collapseMenu() {
        blurView.setVisibility(View.INVISIBLE);
        circleMenu.setVisibility(View.VISIBLE);
        circleMenu.close(false);
        menuOpen=false;
    }
    @Override
    public final void onBackPressed() {
        // Priority order: selection mode first, then an open circle menu, then an expanded search.
        // Only when none of these is active does the default back action run.
        if (selectionMode) {
            setSelectionMode(false);
        } else if (menuOpen) {
            collapseMenu();
        }else if(!searchView.isIconified()){
            searchView.onActionViewCollapsed();
            searchView.setIconified(true);
            searchCard.setVisibility(View.INVISIBLE);
            homeTitle.setVisibility(View.VISIBLE);

            expandButton.setVisibility(View.VISIBLE);
            saverButton.setVisibility(View.VISIBLE);
            if (swipeEnabled) {
                swipeRefresh.setEnabled(true);
            }
            // Shows the list again and hides the empty image, whichever of the two the search left
            // visible.
            setEmptyState(false);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    public final void setSelectionMode(boolean enabled) {

        // Entering selection resets the select-all box and the counter to 0 and shows the
        // selection toolbar and bottom bar. Pull-to-refresh is switched off whatever the setting
        // says.
        if (enabled) {
            selectAllCheck.setChecked(false);
            selectedText.setText("0 Selected");

            selectedText.setVisibility(View.VISIBLE);
            notSelectedText.setVisibility(View.INVISIBLE);
            saverButton.setVisibility(View.GONE);
            selectAllCheck.setVisibility(View.VISIBLE);
            bottomNav.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            toolbarDivider.setVisibility(View.VISIBLE);
            expandButton.setImageResource(R.drawable.zcontext_close);
            swipeRefresh.setEnabled(false);
            // Assumes the bottom navigation menu has at least three items; only the items at
            // indexes 1 and 2 are made visible here.
            bottomNav.getMenu().getItem(1).setVisible(true);
            bottomNav.getMenu().getItem(2).setVisible(true);

            selectionMode = true;

        } else {
            // Leaving selection restores the normal toolbar, and pull-to-refresh comes back only
            // if swipeEnabled allows it.
            selectedText.setVisibility(View.GONE);
            selectAllCheck.setVisibility(View.GONE);
            bottomNav.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);

            notSelectedText.setVisibility(View.VISIBLE);
            saverButton.setVisibility(View.VISIBLE);
            toolbarDivider.setVisibility(View.INVISIBLE);
            expandButton.setImageResource(R.drawable.more);
            if (swipeEnabled) {
                swipeRefresh.setEnabled(true);
            }
            // Both MediaList.files and the adapter's selectedItems are cleared, so the next
            // selection starts with nothing selected.
            MediaList.files.clear();
            selectionMode = false;
            videoAdapter.selectedItems.clear();

        }
            // Rebinds every row in both branches, so each row's look follows the new mode.
            videoAdapter.notifyDataSetChanged();
    }
    @SuppressLint("NotifyDataSetChanged")
    public final void setupVideoAdapter() {
        // The cache size equals the number of videos, so each row view is kept once it has been
        // created; with no videos the cache size is 0.
        mediaFiles = MediaUtils.loadVideos(this);
        videosRecycler.setItemViewCacheSize(mediaFiles.size());
        videoAdapter = new VideoAdapter2(this, mediaFiles);
        videosRecycler.setAdapter(videoAdapter);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        videosRecycler.setItemAnimator(null);
        videoAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setupFolderAdapter() {
        // A new adapter is built on each call and wraps the static folders list as it is at that
        // moment.
        folderAdapter = new FolderAdapter(this, folders);
        folderRecycler.setAdapter(folderAdapter);
        folderRecycler.setItemAnimator(null);
        folderRecycler.setItemViewCacheSize(folders.size());
        folderAdapter.notifyDataSetChanged();
    }



    public final void reloadVideoList() {
        // The adapter gets its own new list filled with the same elements, so mediaFiles and
        // videoAdapter.videos are separate lists holding the same MediaFiles objects.
        ArrayList<MediaFiles> list = MediaUtils.loadVideos(this);
        // Search and resume read mediaFiles, so it follows the reload too.
        mediaFiles = list;
        videoAdapter.videos = new ArrayList<>();
        videoAdapter.videos.addAll(list);
        videoAdapter.notifyDataSetChanged();
        // The folder adapter is rebuilt on every reload, so it follows the current contents of
        // folders.
        setupFolderAdapter();

    }


    public final void showThemeDialog() {

        // A new dialog is created on each call and stored in themeDialog, replacing the earlier
        // reference.
        themeDialog = new Dialog(this);
        themeDialog.setCanceledOnTouchOutside(true);
        themeDialog.setContentView(R.layout.theme_dialog);

        WindowManager.LayoutParams layoutParams = themeDialog.getWindow().getAttributes();
        // A dimAmount of 0 leaves the screen behind the dialog undimmed.
        layoutParams.dimAmount = 0.0f;
        themeDialog.getWindow().setAttributes(layoutParams);

        RecyclerView themeRecycler = themeDialog.findViewById(R.id.themeRecycler);

        // Twelve colour strings in #RRGGBB form, given to ThemeAdapter in this order.
        ArrayList<String> colors = new ArrayList<>();
        colors.add("#B6B6B6");
        colors.add("#ff7f26");
        colors.add("#FFB941");
        colors.add("#504F60");
        colors.add("#1E88E5");
        colors.add("#EA1010");
        colors.add("#2ED300");
        colors.add("#AB38EA");
        colors.add("#21E8AC");
        colors.add("#E8179C");
        colors.add("#161252");
        colors.add("#983CFF");
        ThemeAdapter themeAdapter = new ThemeAdapter(this, colors);
        themeRecycler.setAdapter(themeAdapter);
        themeDialog.show();
        // The dismiss listener is attached after show() and receives this activity.
        themeDialog.setOnDismissListener(new MainDismissListener(this));
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 121, only RESULT_OK acts: it shows the rename dialog and then leaves selection
        // mode, which clears selectedItems and MediaList.files. Code 131 leaves selection mode and
        // reloads whatever the result code is; other codes do nothing.
        if (requestCode == 121) {
            if (resultCode == RESULT_OK) {
                videoAdapter.showRenameDialog();
                setSelectionMode(false);
            }
        } else if (requestCode == 131) {
            setSelectionMode(false);
            reloadVideoList();
        }
    }

    /**
     * The empty image replaces the whole swipeRefresh container, which holds the list, and false
     * brings the list back.
     */
    public final void setEmptyState(boolean empty) {
        if (empty) {
            swipeRefresh.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        }
    }
}
