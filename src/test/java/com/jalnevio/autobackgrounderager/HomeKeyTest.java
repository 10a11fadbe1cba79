package com.jalnevio.autobackgrounderager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

/** Job 15: the home key on a screen that watches system dialogs leads back to MainActivity. */
public class HomeKeyTest extends AppTest {
    static void closeSystemDialogs(PhotoEditorActivity screen, String reason) {
        screen.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        idle();
    }

    @Test
    public void homeKeyReturnsToMainAndOtherReasonsDoNothing() {
        PhotoEditorActivity screen = EraserTest.openEraser();
        closeSystemDialogs(screen, "recentapps");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        closeSystemDialogs(screen, "homekey");
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
