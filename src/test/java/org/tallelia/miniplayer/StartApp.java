package org.tallelia.miniplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.tallelia.miniplayer.Activity.SplashActivity;

/**
 * The start (README): the launcher in Robolectric on the videos of -Dvideos=FOLDER (default the
 * samples), following the screens it opens; a PNG of each goes to target/screens/ and the lists
 * each shows are printed. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Each pass runs the main thread for a second, captures the screen, then follows the activity
     * it started; the loop ends on a screen that starts none.
     */
    @Test
    public void start() throws Exception {
        // On Arm, Robolectric's native runtime fills its JNI class cache on the first thread that
        // needs it; two of Glide's threads doing so at once hang the JVM, so this thread does it first.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // This must run before the launcher is built, so that its first MediaStore query finds the
        // copied videos.
        TestMedia.install(new File(System.getProperty("videos", TestMedia.SAMPLES.getPath())));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        for (int n = 1; screen != null; n++) {
            // Runs the main thread's tasks that fall due within the next 1000 ms, so posted and
            // delayed work shows in the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            show(n, screen);
            // This consumes the started intent, so only the first activity a screen starts is
            // followed.
            intent = shadowOf(screen).getNextStartedActivity();
            // getComponent() is null for an implicit intent, so only explicit starts can be
            // followed.
            screen = intent == null ? null
                    : Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup().get();
        }
    }

    private static void show(int n, Activity screen) throws Exception {
        View decor = screen.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor must already be laid out,
        // which setup() does.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, the first screen goes to target/screens/1-SplashActivity.png, relative to
        // the working directory.
        File png = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " -> " + png);
        printLists(decor);
    }

    /** Prints each shown row of each list: the texts of the row, joined. */
    private static void printLists(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // A list without an id throws here.
            System.out.println("list " + list.getResources().getResourceEntryName(list.getId()) + ":");
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getChildAt(i), row);
                System.out.println("  " + row.toString().trim());
            }
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printLists(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void texts(View view, StringBuilder row) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            row.append(((TextView) view).getText()).append("  ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), row);
        }
    }
}
