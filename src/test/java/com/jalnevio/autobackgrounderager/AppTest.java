package com.jalnevio.autobackgrounderager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app's screens on Robolectric, as a device with external storage mounted; AsyncTasks run their background part at once, and their
 * results reach the main looper, which idle() runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void runTasksInPlace() {
        // Storage is mounted by default. Tests that need another state set it after this runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runnable::run does each AsyncTask's background work on the calling thread before execute
        // returns. Its result is then queued on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        // Runs everything already posted to the main looper, including AsyncTask results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that from started last, after checking that it is of that type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the recorded start off the queue. If nothing was started it is null, and
        // getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Points external storage under a plain file, so that no folder can be made there. */
    static void makeExternalStorageUnusable() throws IOException {
        File notAFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "storage");
        // The parent is a plain file, so mkdirs under it fails.
        notAFolder.createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(new File(notAFolder, "emulated").toPath());
    }

    static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File write(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100. PNG ignores the quality value.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    static Bitmap render(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Draws at the view's current bounds, with no new layout pass.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Each channel may differ by up to 23 either way, and alpha is ignored. This allows for
     * compression and filtering: 0xFF9020B0 is near 0xFF8E24AA.
     */
    static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 24 && Math.abs(Color.green(pixel) - Color.green(color)) < 24
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 24;
    }
}
