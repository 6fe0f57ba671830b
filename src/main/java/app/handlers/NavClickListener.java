package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;

import org.tallelia.miniplayer.Activity.MainActivity;
import org.tallelia.miniplayer.Activity.Saver.VideoSaverActivity;
import org.tallelia.miniplayer.Activity.Settings.SubSettingsActivity;
import org.tallelia.miniplayer.Model.FolderModel;

public final class NavClickListener implements View.OnClickListener {
   public final int action;
   public final androidx.appcompat.app.AppCompatActivity activity;

   public NavClickListener(androidx.appcompat.app.AppCompatActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Action 0 needs a MainActivity and every other action needs a SubSettingsActivity; a
      // mismatch throws ClassCastException.
      switch (this.action) {
      case 0: {
         Context mainActivity = (MainActivity) this.activity;
         // The static reads are unused.
         ArrayList<FolderModel> folderList = MainActivity.folders;
         mainActivity.getClass();
         mainActivity.startActivity(new Intent(mainActivity, VideoSaverActivity.class));
         return;
      }
      default: {
         ComponentActivity settingsActivity = (SubSettingsActivity) this.activity;
         BlurView blurView = SubSettingsActivity.blurView;
         // Other actions return the same way as pressing back.
         settingsActivity.onBackPressed();
         return;
      }
      }
   }
}
