/*
 * Tests MyCreation, the screen listing the pictures kept under AutoBackgroundEraser/MyCreation in
 * external storage. save writes PNGs there before the screen starts, zoom clicks a grid item and
 * returns the dialog it opens, and answer presses a button of the latest alert dialog. The checks
 * cover the grid and its empty view, unmounted or unusable storage, delete and set-wallpaper with
 * their confirmations, and ScalingUtilities' fill of a target bitmap.
 */
package com.jalnevio.autobackgrounderager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 14: the saved pictures' grid, the zoom dialog, delete and set as wallpaper. */
public class MyCreationTest extends AppTest {
    static File save(String name, int color) throws Exception {
        // Pictures are written before the screen starts, since these checks expect the grid to
        // list what exists when it opens.
        File folder = new File(Environment.getExternalStorageDirectory(), "AutoBackgroundEraser/MyCreation");
        return write(new File(folder, name), picture(120, 160, color), Bitmap.CompressFormat.PNG);
    }

    static Dialog zoom(MyCreation screen, int position) {
        // performItemClick with a null view and the position also given as the row id; the dialog
        // that the click opens is picked up as the latest shown.
        screen.gridView.performItemClick(null, position, position);
        return ShadowDialog.getLatestDialog();
    }

    static void answer(int button) {
        // Presses the given button (BUTTON_POSITIVE or BUTTON_NEGATIVE) of the most recent
        // AlertDialog, then calls idle() so the checks come after its work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void gridListsTheSavedPictures() throws Exception {
        save("a.png", Color.RED);
        save("b.png", Color.GREEN);
        MyCreation screen = start(MyCreation.class, null);
        assertEquals(2, screen.gridView.getAdapter().getCount());
        // ll_nofav is the view shown only when the grid is empty.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_nofav).getVisibility());
    }

    @Test
    public void emptyFolderShowsTheEmptyView() {
        MyCreation screen = start(MyCreation.class, null);
        assertEquals(0, screen.gridView.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_nofav).getVisibility());
    }

    @Test
    public void opensWithUnmountedOrUnwritableStorage() throws Exception {
        // Even with storage unmounted, the screen must open with a photoFolder that exists as a
        // directory and show the empty view.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MyCreation screen = start(MyCreation.class, null);
        assertTrue(screen.photoFolder.isDirectory());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_nofav).getVisibility());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage that is mounted but unusable must give an empty grid rather than stop the screen
        // from opening.
        makeExternalStorageUnusable();
        screen = start(MyCreation.class, null);
        assertEquals(0, screen.gridView.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_nofav).getVisibility());
    }

    @Test
    public void deleteAsksAndOnlyOkRemovesTheFile() throws Exception {
        File picture = save("a.png", Color.RED);
        MyCreation screen = start(MyCreation.class, null);
        zoom(screen, 0).findViewById(R.id.img_delete).performClick();
        // Negative must keep both the file and the screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(picture.exists());
        assertFalse(screen.isFinishing());

        // The same screen is reused, since cancelling left it open.
        zoom(screen, 0).findViewById(R.id.img_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // length() is 0 for a missing file, and for the empty one that Robolectric's decodeFile
        // leaves when the reloaded grid reads the deleted path.
        assertEquals(0, picture.length());
        // A confirmed delete also finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void setWallpaperWithYesHandsThePictureToTheWallpaperManager() throws Exception {
        save("a.png", Color.RED);
        MyCreation screen = start(MyCreation.class, null);
        zoom(screen, 0).findViewById(R.id.img_setwallpaper).performClick();
        // Yes on the confirmation sets the wallpaper; it is then read back with
        // getWallpaperFile(FLAG_SYSTEM) and its centre compared with red.
        answer(DialogInterface.BUTTON_POSITIVE);

        Bitmap wallpaper;
        try (ParcelFileDescriptor file = WallpaperManager.getInstance(screen).getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            wallpaper = BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
        }
        assertTrue(near(wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2), Color.RED));
        // The toast text is matched exactly, spelling included.
        assertEquals("Wallpaper seted", ShadowToast.getTextOfLatestToast());
        // After one wallpaper is set, wallpaperFolder must hold exactly one file.
        assertEquals(1, screen.wallpaperFolder.listFiles().length);
    }

    @Test
    public void aWallpaperThatCannotBeWrittenIsReportedAndNotApplied() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        makeExternalStorageUnusable();
        // A first start provides photoFolder on the unusable storage so a picture can be put in
        // it, and the second start then lists that picture.
        write(new File(start(MyCreation.class, null).photoFolder, "a.png"), picture(120, 160, Color.RED), Bitmap.CompressFormat.PNG);
        MyCreation screen = start(MyCreation.class, null);
        zoom(screen, 0).findViewById(R.id.img_setwallpaper).performClick();
        // The failure toast must already show on the tap, before the confirmation, and again after
        // yes.
        assertEquals("Wallpaper can't be saved", ShadowToast.getTextOfLatestToast());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Wallpaper can't be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scalingKeepsTheTargetSizeAndFillsItWithTheSource() {
        // createScaler gives a 40x30 target; scale must return that same bitmap filled with the
        // 4x3 cyan source stretched ten times each way, so the corners (0, 0) and (39, 29) are
        // cyan.
        Bitmap target = ScalingUtilities.createScaler(40, 30);
        Bitmap scaled = ScalingUtilities.scale(target, picture(4, 3, Color.CYAN));
        assertSame(target, scaled);
        assertEquals(40, scaled.getWidth());
        assertEquals(30, scaled.getHeight());
        assertEquals(Color.CYAN, scaled.getPixel(0, 0));
        assertEquals(Color.CYAN, scaled.getPixel(39, 29));
    }
}
