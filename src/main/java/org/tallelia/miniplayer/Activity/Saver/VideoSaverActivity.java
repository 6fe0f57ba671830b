/*
 * Shows saved videos found through the MediaStore in a list, under a row of two social icons, and
 * reloads that list on every resume, so on first start it loads twice (once from onCreate and once
 * from onResume). onCreate colours the status bar and dividers by night mode, wires the icon
 * adapter and loads the videos. It then decides whether to request a banner from a launch counter
 * kept in the "Counter" preferences. loadSavedVideos rebuilds savedVideos and a fresh VideoAdapter
 * on each call and switches between the list and an empty image. hasStatusFolder is a static
 * existence check on one of two folders under external storage.
 */
package org.tallelia.miniplayer.Activity.Saver;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.saver.VideoAdapter;
import app.saver.SocialIconAdapter;

import saverlisteners.AdsInitListener;
import saverlisteners.BackClickListener;
import saverlisteners.BannerAdListener;
import saverlisteners.RefreshListener;

import java.io.File;
import java.util.ArrayList;

import callback.VideoSaverCallback;

import org.tallelia.miniplayer.Model.IconModelSocial;
import org.tallelia.miniplayer.Model.MediaFiles;
import org.tallelia.miniplayer.R;

public class VideoSaverActivity extends AppCompatActivity {
    /**
     * Replaced by a new list on each loadSavedVideos call, and that same list object is handed to
     * the new VideoAdapter.
     */
    public ArrayList<MediaFiles> savedVideos;
    public RecyclerView socialRecycler, downloadsRecycler;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView backButton;
    public AdView adView;
    public int launchCount = 0, statusCount;
    /**
     * Fallback launch count when "count" is absent, including right after the preferences are
     * cleared below.
     */
    public static final int defaultCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Only the YES and NO modes are handled; an undefined night mode matches neither case, so
        // the status bar keeps the theme's colours.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES :
                window.setStatusBarColor(Color.BLACK);
                break;
            case Configuration.UI_MODE_NIGHT_NO :
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.WHITE);
                break;
        }

        setContentView(R.layout.activity_videosaver);

        // Same version split as the query in loadSavedVideos, so on Android 10 and later the
        // heading matches what is listed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TextView savedVidText = findViewById(R.id.savedVidText);
            savedVidText.setText("Saved videos");
        }

        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Unlike the switch above, default here covers both NO and undefined, so the dividers
        // always get a background.
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_YES :
                findViewById(R.id.toolbarDivider).setBackgroundColor(Color.parseColor("#222121"));
                findViewById(R.id.toolbarDivider2).setBackgroundColor(Color.parseColor("#222121"));
                break;
            default :
                findViewById(R.id.toolbarDivider).setBackground(ContextCompat.getDrawable(this, R.drawable.shadow_effect));
                findViewById(R.id.toolbarDivider2).setBackground(ContextCompat.getDrawable(this, R.drawable.shadow_effect));
                break;
        }

        backButton = findViewById(R.id.subSettBack);

        socialRecycler = findViewById(R.id.recyclerSocial);
        downloadsRecycler = findViewById(R.id.recyclerDonwnloads);

        swipeRefresh = findViewById(R.id.swipeRefreshVideos);

        ArrayList<IconModelSocial> list = new ArrayList<>();
        list.add(new IconModelSocial(R.drawable.whatsapp));
        list.add(new IconModelSocial(R.drawable.whatsapp_business));

        SocialIconAdapter adapter = new SocialIconAdapter(this, list);
        socialRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Set after the notify above has run, so the callback is in place only once the first refresh is done.
        adapter.callback = new VideoSaverCallback(this);

        loadSavedVideos();

        SharedPreferences mPrefs = getSharedPreferences("Counter", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = mPrefs.edit();
        final long expiredDate = mPrefs.getLong("expiredDate", -1L);
        // A missing key reads as -1, which is below any current time, so the file is cleared on
        // every launch until an expiry is stored. apply writes to disk later, but the in-memory
        // values change at once, so the getInt below already sees the default 0.
        if (expiredDate <= System.currentTimeMillis()) {
            ed.clear();
            ed.apply();
        }

        // The launch counter read here decides the banner; BannerAdListener counts each banner
        // request and starts the expiry date.
        launchCount = mPrefs.getInt("count", defaultCount);

        // Initialize the mobile ads SDK once, queueing the listener while it is in progress
        MobileAds.initialize(this, new AdsInitListener());

        adView = findViewById(R.id.adView);
        // Counts 0 to 4 load a banner; from 5 on the view is hidden. For example, a count of 5
        // hides it until the stored expiry passes, the preferences are cleared and the count reads
        // 0 again.
        if (launchCount <= 4) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        adView.setAdListener(new BannerAdListener(VideoSaverActivity.this));

        backButton.setOnClickListener(new BackClickListener(VideoSaverActivity.this));
        swipeRefresh.setOnRefreshListener(new RefreshListener(VideoSaverActivity.this));
    }

    /**
     * Queries videos whose DATA path matches the LIKE pattern, maps each row to a MediaFiles, and
     * swaps in a new adapter each time, so a pull-to-refresh or resume always shows a fresh query.
     */
    public final void loadSavedVideos() {
        ArrayList<MediaFiles> list = new ArrayList<>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] selectionArgs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The LIKE argument: DATA matching %Saved Status% on Android 10+, else %Download%. With
            // no column list, the query returns all columns.
            selectionArgs = new String[] {"%" + "Saved Status" + "%"};
        }
        else {
            selectionArgs = new String[] {"%" + "Download" + "%"};
        }
        // DATE_ADDED descending puts the newest saved video first.
        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
        // A null cursor yields an empty list.
        Cursor cursor = getContentResolver().query(uri, null, MediaStore.Video.Media.DATA + " like?", selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Every column, including size, duration and date, is read as a string and passed
                // as it is to MediaFiles.
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                String duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String dateAdded = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                MediaFiles mediaFiles = new MediaFiles(id, title, name, size, duration, path, dateAdded);
                list.add(mediaFiles);
            }
            cursor.close();
        }
        savedVideos = list;
        // The view cache is sized to the item count, so every row's view is kept; with zero items
        // the cache size is 0.
        downloadsRecycler.setItemViewCacheSize(savedVideos.size());
        VideoAdapter videoAdapter = new VideoAdapter(this, savedVideos);
        downloadsRecycler.setAdapter(videoAdapter);
        // With no animator, swapping in a new adapter redraws rows without change animations.
        downloadsRecycler.setItemAnimator(null);
        try {
            int count = savedVideos.size();
            // An empty result hides the swipe layout and shows the empty image; any other count
            // reverses both.
            if (count == 0) {
                ImageView empty = findViewById(R.id.emptyImg);
                empty.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
            } else {
                findViewById(R.id.emptyImg).setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Type 0 selects the first path; any other value selects the second. Only existence is
     * checked, not whether the path is a directory or holds files.
     */
    public static boolean hasStatusFolder(int type) {
        File file;
        if (type == 0) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Whatsapp/Media/.Statuses");
        } else {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Whatsapp Business/Media/.Statuses");
        }
        return file.exists();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on each return to the screen, so videos saved while the activity was away appear
        // without a manual refresh.
        loadSavedVideos();
    }
}
