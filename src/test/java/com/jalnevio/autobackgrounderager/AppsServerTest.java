/*
 * Tests the main screen's promoted apps, its rate and folder buttons, its back press, and the exit
 * screen. AppsServer is started and an active Wi-Fi connection is reported before each test.
 * Dialogs are reached through ShadowAlertDialog's latest dialog. Launched intents are read from
 * each activity's shadow, whose next-started queue gives up an intent as it is read; a later null
 * therefore proves that nothing more was started.
 */
package com.jalnevio.autobackgrounderager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import example.apps.AppsServer;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 4, 5 and 6: promoted apps, rate and folder on the main screen, and the exit screen. */
public class AppsServerTest extends AppTest {
    @Before
    public void serveAppsOverANetwork() throws Exception {
        AppsServer.start();
        connect(true);
    }

    static void connect(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected sets a Wi-Fi NetworkInfo in CONNECTED state. Disconnected sets no active
        // network at all, so getActiveNetworkInfo returns null rather than a disconnected info.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Taps the item, answers the store dialog with Yes and returns what was started. */
    static Intent openInStore(Activity activity, AdapterView<?> list, int position) {
        // The click reaches the list's item listener with a null view and an id equal to position.
        // The positive button then answers the dialog that click raised, and idle runs posted work
        // before the started intent is read.
        list.performItemClick(null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainGridListsThePromotedAppsAndYesOpensTheStoreOnce() throws InterruptedException {
        MainActivity main = start(MainActivity.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.serverdatalayout).getVisibility());
        GridView grid = (GridView) main.findViewById(R.id.gridView1);
        // Four apps are expected from the server, the second titled Collage Maker.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Collage Maker", ((AppInfo) grid.getAdapter().getItem(1)).getTitle());
        View icon = grid.getChildAt(0).findViewById(R.id.appicon);
        // Polls up to 100 times, 50 ms apart (about 5 s). Each try renders the icon at 48 by 48
        // and compares its centre pixel with the expected colour. Real time passes and the main
        // looper runs between tries, so an image arriving from other work gets posted and drawn.
        for (int wait = 0; wait < 100 && !near(render(icon, 48, 48).getPixel(24, 24), 0xFF8E24AA); wait++) {
            Thread.sleep(50);
            idle();
        }
        // Fails if the colour did not arrive within the wait.
        assertTrue(near(render(icon, 48, 48).getPixel(24, 24), 0xFF8E24AA));

        Intent store = openInStore(main, grid, 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.collagemaker", store.getDataString());
        // Reading the store intent emptied the queue, so Yes started exactly one activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mainWithoutNetworkShowsNoPromotedApps() {
        connect(false);
        MainActivity main = start(MainActivity.class, null);
        // Offline, the promoted section is hidden and server_items stays empty.
        assertEquals(View.GONE, main.findViewById(R.id.serverdatalayout).getVisibility());
        assertTrue(main.server_items.isEmpty());
    }

    @Test
    public void rateFolderAndBackOpenTheirScreens() {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.btn_folder).performClick();
        assertEquals(MyCreation.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Back starts ExitActivity and finishes the main screen.
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitListsEveryAppButThisOneAndCancelGoesBack() {
        ExitActivity exit = start(ExitActivity.class, null);
        ListView list = (ListView) exit.findViewById(R.id.listView1);
        assertEquals(3, list.getAdapter().getCount());
        Set<String> shown = new HashSet<String>();
        for (int i = 0; i < 3; i++)
            shown.add(((AppInfo) list.getAdapter().getItem(i)).getPackageName());
        // Three distinct package names, none of them this app's own, show that the exit list
        // leaves out this app; the set's size catches duplicates.
        assertEquals(3, shown.size());
        assertFalse(shown.contains(exit.getPackageName()));

        AppInfo first = (AppInfo) list.getAdapter().getItem(0);
        assertEquals("market://details?id=" + first.getPackageName(), openInStore(exit, list, 0).getDataString());

        exit.findViewById(R.id.btnlay_cancel).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitWithoutNetworkAlertsAndAsksNothing() {
        connect(false);
        ExitActivity exit = start(ExitActivity.class, null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The alert text is matched exactly, all four exclamation marks included.
        assertEquals("Please Check Internet Connection!!!!", shadowOf(alert).getMessage());
        assertTrue(exit.apps.isEmpty());
        // Offline, no adapter is set at all, rather than an empty one.
        assertNull(((ListView) exit.findViewById(R.id.listView1)).getAdapter());
    }
}
