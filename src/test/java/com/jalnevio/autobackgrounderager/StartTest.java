/*
 * Runs the app from its launcher entry under RobolectricTestRunner, without AppTest. The local
 * apps server is started first so the promoted-apps requests get answers, then the activity the
 * launch intent names is built and the main looper is run 9 seconds ahead so the splash's delayed
 * start fires. The intent the splash started is launched the same way, and the test polls until
 * gridView1 appears and prints the titles it lists.
 */
package com.jalnevio.autobackgrounderager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.widget.GridView;

import example.apps.AppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: the launcher activity that the manifest names comes up, and after the splash's
 * 9 s the activity it started comes up, showing the apps server's promoted apps. Each is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Resolves the intent's component to an Activity subclass and builds it with the intent, so
     * getIntent returns it; setup() takes it through create, start and resume.
     */
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Started: " + activity.getClass().getSimpleName());
        return activity;
    }

    @Test
    public void splashLeadsToMainScreen() throws Exception {
        // The server must be listening before MainActivity asks for promoted apps; a second start
        // is a no-op.
        AppsServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        assertEquals(SplashActivity.class, splash.getClass());

        // Runs the main looper's tasks due within the next 9 seconds, so a start the splash
        // delayed by that much has happened.
        ShadowLooper.idleMainLooper(9, java.util.concurrent.TimeUnit.SECONDS);
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class, main.getClass());

        GridView promoted = null;
        // Polls every 50 ms for up to 10 s of wall-clock time, idling the looper each round, since
        // findViewById gives null until gridView1 is in the layout; if it never appears, the loop
        // below fails on null.
        for (long end = System.currentTimeMillis() + 10000; promoted == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            promoted = (GridView) main.findViewById(R.id.gridView1);
        }
        StringBuilder titles = new StringBuilder();
        // Each item is cast to AppInfo and the titles are joined with ", ".
        for (int i = 0; i < promoted.getAdapter().getCount(); i++)
            titles.append(i == 0 ? "" : ", ").append(((AppInfo) promoted.getAdapter().getItem(i)).getTitle());
        System.out.println("Promoted apps: " + titles);
    }
}
