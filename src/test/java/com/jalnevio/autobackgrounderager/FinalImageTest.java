/*
 * Tests the screen that shows the finished picture and its bottom tabs. Each check opens a new
 * FinalImage through openFinal, which first puts a 90x120 magenta picture into
 * TransparentViewEditorActivity's static viewBitmap, the bitmap that screen is expected to show.
 * tab clicks a child of the tab bar by index, and nextStarted reads which activity the screen then
 * launched. Tabs 0 and 1 must start MainActivity and MyCreation and finish the screen, tab 2 must
 * share the picture through a chooser, and tab 3 opens a dialog whose two buttons are checked in
 * turn.
 */
package com.jalnevio.autobackgrounderager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 13: the final screen shows the saved picture; its tabs lead on. */
public class FinalImageTest extends AppTest {
    /**
     * The static bitmap is set before start so the new screen has it to show; a new screen per
     * call keeps a tab that finished one screen from touching the next check.
     */
    static FinalImage openFinal() {
        TransparentViewEditorActivity.viewBitmap = picture(90, 120, Color.MAGENTA);
        return start(FinalImage.class, null);
    }

    /**
     * Clicks the index-th child of the tab bar view, then calls idle() so the checks that follow
     * come after the click's work.
     */
    static void tab(FinalImage screen, int index) {
        ((ViewGroup) screen.findViewById(R.id.tabBarAnimView)).getChildAt(index).performClick();
        idle();
    }

    /**
     * getNextStartedActivity takes the recorded intent off Robolectric's queue, so a second call
     * sees the next start; it is null, and this throws, when nothing was started.
     */
    static String nextStarted(FinalImage screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheSavedPictureWithTheHomeTabMarked() {
        FinalImage screen = openFinal();
        ImageView shown = (ImageView) screen.findViewById(R.id.galleryimage);
        // assertSame requires the very Bitmap object held in viewBitmap, not an equal copy.
        assertSame(TransparentViewEditorActivity.viewBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        // Tab 0 must already be marked on open, with no click.
        assertTrue(((ViewGroup) screen.findViewById(R.id.tabBarAnimView)).getChildAt(0).isSelected());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void homeAndCreationsTabsOpenTheirScreens() {
        FinalImage screen = openFinal();
        tab(screen, 0);
        assertEquals(MainActivity.class.getName(), nextStarted(screen));
        // isFinishing is true once finish() has been called, so leaving by a tab must also close
        // this screen.
        assertTrue(screen.isFinishing());

        // A new screen is opened because the first one is finishing.
        screen = openFinal();
        tab(screen, 1);
        assertEquals(MyCreation.class.getName(), nextStarted(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareTabPutsThePictureInTheGalleryAndOffersIt() throws Exception {
        FinalImage screen = openFinal();
        tab(screen, 2);
        // The started intent is a chooser wrapping an ACTION_SEND intent, and the picture's Uri
        // sits in EXTRA_STREAM of that inner intent.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri must open through the content resolver and decode; a width of 90 matches the
        // picture set in openFinal, showing that picture is what gets shared.
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertEquals(90, shared.getWidth());
        }
    }

    @Test
    public void moreDialogCancelEndsTheTaskAndCreationsOpensThem() {
        FinalImage screen = openFinal();
        tab(screen, 3);
        // getLatestDialog returns the most recently shown dialog, here the one tab 3 opened.
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.rlay_dialogprev).performClick();
        assertTrue(screen.isFinishing());

        // A second screen and dialog are needed because the first screen is finishing after the
        // first button.
        screen = openFinal();
        tab(screen, 3);
        more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.rlay_dialogcreation).performClick();
        assertEquals(MyCreation.class.getName(), nextStarted(screen));
    }
}
