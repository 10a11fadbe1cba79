/*
 * Checks that a PhotoEditorActivity reacts to ACTION_CLOSE_SYSTEM_DIALOGS broadcasts by their
 * "reason" extra: "recentapps" must leave it alone, while "homekey" must start MainActivity and
 * finish it. A second check builds a TransparentViewEditorActivity, destroys it and then
 * broadcasts "homekey" from the application, expecting the destroyed screen to start nothing.
 */
package com.jalnevio.autobackgrounderager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.jalnevio.common.ImageState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 15: the home key on a screen that watches system dialogs leads back to MainActivity. */
public class HomeKeyTest extends AppTest {
    /**
     * The broadcast is sent from the screen itself with the reason put as an extra, then idle() is
     * called so the checks below come after delivery.
     */
    static void closeSystemDialogs(PhotoEditorActivity screen, String reason) {
        screen.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        idle();
    }

    @Test
    public void homeKeyReturnsToMainAndOtherReasonsDoNothing() {
        // The eraser screen serves as a screen that listens for closed system dialogs.
        PhotoEditorActivity screen = EraserTest.openEraser();
        // A reason other than "homekey" must start nothing and keep the screen open.
        closeSystemDialogs(screen, "recentapps");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        closeSystemDialogs(screen, "homekey");
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aClosedComposerNoLongerHearsTheHomeKey() {
        // The composer is given a current picture in ImageState before setup.
        ImageState.currentBitmap = picture(60, 60, Color.BLUE);
        ActivityController<TransparentViewEditorActivity> composer = Robolectric.buildActivity(TransparentViewEditorActivity.class).setup();
        // After the full pause, stop, destroy run, the broadcast goes out from the application, so
        // a receiver still registered by the composer would be the only way it could react.
        composer.pause().stop().destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        // Null means the destroyed composer started nothing on "homekey".
        assertNull(shadowOf(composer.get()).getNextStartedActivity());
    }
}
