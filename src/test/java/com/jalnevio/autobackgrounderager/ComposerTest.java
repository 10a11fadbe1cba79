/*
 * Drives the composer, TransparentViewEditorActivity, which starts with a 60 by 60 blue cut-out
 * placed in ImageState.currentBitmap beforehand. The tests use synthetic touches, its background,
 * text and save controls, and the crop activity it launches. Pixels are checked by rendering
 * editorView into a bitmap of the view's own size, so positions are view coordinates. One test
 * exercises MultiTouchTracker directly with hand-built multi-pointer events. ShadowEnvironment
 * switches the storage state to cover saving when storage is unmounted and when the folder cannot
 * be made.
 */
package com.jalnevio.autobackgrounderager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.jalnevio.common.ImageState;
import com.jalnevio.editor.MultiTouchTracker;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10, 11 and 12: the composer's cut-out, backgrounds, crop, text and save. */
public class ComposerTest extends AppTest {
    static TransparentViewEditorActivity openComposer() {
        // Set before start, because the composer takes its cut-out from this static field; the
        // test with an earlier composer relies on the same order.
        ImageState.currentBitmap = picture(60, 60, Color.BLUE);
        TransparentViewEditorActivity composer = start(TransparentViewEditorActivity.class, null);
        // One draw pass after setup; the bitmap itself is thrown away.
        render(composer.editorView, composer.editorView.getWidth(), composer.editorView.getHeight());
        return composer;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both now, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragMovesTheCutOut() {
        TransparentViewEditorActivity composer = openComposer();
        View view = composer.editorView;
        int cx = view.getWidth() / 2, cy = view.getHeight() / 2;
        assertEquals(Color.BLUE, render(view, view.getWidth(), view.getHeight()).getPixel(cx, cy));

        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        // Eight moves of 10 px carry the finger 80 px to the right of where it went down.
        for (int dx = 10; dx <= 80; dx += 10)
            touch(view, MotionEvent.ACTION_MOVE, cx + dx, cy);
        touch(view, MotionEvent.ACTION_UP, cx + 80, cy);
        Bitmap moved = render(view, view.getWidth(), view.getHeight());
        // These checks fit a 60 px cut-out drawn at its own size. It spans cx - 30 to cx + 30
        // before the drag and cx + 50 to cx + 110 after it, so cx is clear and cx + 75 is blue.
        assertEquals(0, Color.alpha(moved.getPixel(cx, cy)));
        assertEquals(Color.BLUE, moved.getPixel(cx + 75, cy));
    }

    static void twoFingers(View view, int action, float x0, float y0, float x1, float y1) {
        // Pointer ids 0 and 1 stay fixed across events, so the tracker can follow each finger by
        // id.
        MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        ids[0].id = 0;
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        long now = SystemClock.uptimeMillis();
        // Arguments after the coords: meta state 0, button state 0, x and y precision 1, then
        // device, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void twoFingersSpreadingApartScaleTheCutOut() {
        TransparentViewEditorActivity composer = openComposer();
        View view = composer.editorView;
        int cx = view.getWidth() / 2, cy = view.getHeight() / 2;
        // Before scaling, 40 px right of centre lies outside the 30 px half-width.
        assertEquals(0, Color.alpha(render(view, view.getWidth(), view.getHeight()).getPixel(cx + 40, cy)));

        touch(view, MotionEvent.ACTION_DOWN, cx - 20, cy);
        // The first event puts down pointer index 1 (ACTION_POINTER_DOWN shifted by the index).
        // Later moves spread the fingers symmetrically about cx, from 40 to 80 px apart, a ratio
        // of 2.
        for (int spread = 20; spread <= 40; spread += 5)
            twoFingers(view, spread == 20 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE, cx - spread, cy, cx + spread, cy);
        // Index 1 lifts first and then the last finger, ending the gesture at the full spread.
        twoFingers(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 40, cy, cx + 40, cy);
        touch(view, MotionEvent.ACTION_UP, cx - 40, cy);
        Bitmap scaled = render(view, view.getWidth(), view.getHeight());
        // Doubled about cx, a 30 px half-width becomes 60, so cx + 40 is now inside and cx + 75
        // still outside.
        assertEquals(Color.BLUE, scaled.getPixel(cx + 40, cy));
        assertEquals(0, Color.alpha(scaled.getPixel(cx + 75, cy)));
    }

    @Test
    public void backgroundButtonsAndTheCroppedGalleryPicture() throws Exception {
        TransparentViewEditorActivity composer = openComposer();
        composer.findViewById(R.id.btn_bg).performClick();
        assertEquals(View.VISIBLE, composer.backgroundScroll.getVisibility());
        composer.findViewById(R.id.btn_bg3).performClick();
        // The shadow records which resource the background drawable came from; btn_bg3 maps to b4.
        assertEquals(R.drawable.b4, shadowOf(composer.importImageView.getBackground()).getCreatedFromResId());

        composer.findViewById(R.id.btn_bgGallery).performClick();
        // The gallery button starts an ACTION_PICK for a result, which the test answers with a
        // file uri.
        IntentForResult pick = shadowOf(composer).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File chosen = write(new File(Environment.getExternalStorageDirectory(), "Pictures/wide.png"),
                picture(600, 600, Color.YELLOW), Bitmap.CompressFormat.PNG);
        // Accepting the pick makes the composer start CropImage for a result.
        shadowOf(composer).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));

        IntentForResult crop = shadowOf(composer).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // CropImage runs as its own activity, and its result code and intent are fed back into the
        // composer.
        Activity cropper = start(CropImage.class, crop.intent);
        shadowOf(composer).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Bitmap background = ((BitmapDrawable) composer.importImageView.getBackground()).getBitmap();
        // From the 600 by 600 source the background comes back 400 wide by 600 tall. Its middle
        // pixel stays within near's tolerance of 24 per channel of yellow.
        assertEquals(400, background.getWidth());
        assertEquals(600, background.getHeight());
        assertTrue(near(background.getPixel(200, 300), Color.YELLOW));
    }

    @Test
    public void textIsEnteredStyledColouredDraggedAndCleared() {
        TransparentViewEditorActivity composer = openComposer();
        // With no text entered yet, the style button only toasts notext and keeps the style strip
        // hidden.
        composer.textStyle.performClick();
        assertEquals(composer.getString(R.string.notext), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, composer.textStyleLayout.getVisibility());

        composer.findViewById(R.id.btn_text).performClick();
        assertEquals(View.VISIBLE, composer.textLayout.getVisibility());
        composer.textEnter.performClick();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("Hello");
        // Confirming the input dialog applies the text along with the defaults checked below, red
        // and 30 sp.
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Hello", composer.textView.getText().toString());
        assertEquals(Color.RED, composer.textView.getCurrentTextColor());
        // 30 sp in pixels is 30 times scaledDensity: 30 px at scale 1, 60 at scale 2.
        assertEquals(30 * composer.getResources().getDisplayMetrics().scaledDensity, composer.textView.getTextSize(), 0.01);

        composer.textStyle.performClick();
        assertEquals(View.VISIBLE, composer.textStyleLayout.getVisibility());
        composer.findViewById(R.id.style3).performClick();
        // style3 picks the third entry of fontTypefaces.
        assertEquals(composer.fontTypefaces[2], composer.textView.getTypeface());

        composer.textColor.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Children 1 to 3 of the picker's layout are the bars whose values 0, 128 and 255 give the
        // colour Color.rgb(0, 128, 255).
        LinearLayout bars = (LinearLayout) shadowOf(picker).getView();
        ((SeekBar) bars.getChildAt(1)).setProgress(0);
        ((SeekBar) bars.getChildAt(2)).setProgress(128);
        ((SeekBar) bars.getChildAt(3)).setProgress(255);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.rgb(0, 128, 255), composer.textView.getCurrentTextColor());

        touch(composer.textMainLayout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(composer.textMainLayout, MotionEvent.ACTION_MOVE, 50, 30);
        // A drag from (10,10) to (50,30) shifts the text layout by the finger's 40 px in x.
        assertEquals(40, composer.textMainLayout.getTranslationX(), 0.01);

        // Cancel clears the text and hides the view.
        composer.textCancel.performClick();
        assertEquals("", composer.textView.getText().toString());
        assertEquals(View.GONE, composer.textView.getVisibility());
    }

    static MotionEvent fingers(int action, int... idsAndX) {
        // Arguments come in id and x pairs: fingers(a, 0, 10, 2, 45) gives id 0 at x 10 and id 2
        // at x 45, all at y 0 and time 0. An odd trailing value is dropped by the integer
        // division.
        int count = idsAndX.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = idsAndX[2 * i];
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = idsAndX[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchTrackerFollowsPointersByIdAfterAMiddleOneLifts() {
        MultiTouchTracker tracker = new MultiTouchTracker(3);
        tracker.update(fingers(MotionEvent.ACTION_DOWN, 0, 10));
        tracker.update(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 10, 1, 20));
        tracker.update(fingers(MotionEvent.ACTION_POINTER_DOWN | 2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 10, 1, 20, 2, 30));
        // Lifting index 1 removes id 1, the middle finger. The next move lists only ids 0 and 2,
        // so index 1 now holds id 2.
        tracker.update(fingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 10, 1, 20, 2, 30));
        tracker.update(fingers(MotionEvent.ACTION_MOVE, 0, 10, 2, 45));
        assertEquals(2, tracker.countActivePointers());
        // getPoint is keyed by id, so id 2's new x of 45 is read although it now sits at index 1.
        assertEquals(45, tracker.getPoint(2).getX(), 0);

        // Index 1 is now id 2, so this lift leaves only id 0 down.
        tracker.update(fingers(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 10, 2, 45));
        assertEquals(1, tracker.countActivePointers());
        assertTrue(tracker.isPointerDown(0));
    }

    @Test
    public void closingAnEarlierComposerLeavesTheNewerOnesCutOut() {
        ImageState.currentBitmap = picture(60, 60, Color.RED);
        ActivityController<TransparentViewEditorActivity> earlier = Robolectric.buildActivity(TransparentViewEditorActivity.class).setup();
        View view = openComposer().editorView;
        // The earlier composer, opened on a red cut-out, is destroyed while a newer one shows
        // blue. Its teardown must neither recycle the shared ImageState bitmap nor change what the
        // newer view draws.
        earlier.pause().stop().destroy();
        assertFalse(ImageState.currentBitmap.isRecycled());
        assertEquals(Color.BLUE, render(view, view.getWidth(), view.getHeight()).getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    @Test
    public void saveWithUnmountedStorageKeepsThePictureAndUnusableStorageSavesNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        TransparentViewEditorActivity composer = openComposer();
        composer.saveButton.performClick();
        assertEquals(FinalImage.class.getName(), shadowOf(composer).getNextStartedActivity().getComponent().getClassName());
        // With storage unmounted, save still opens the final screen, and the creations grid then
        // lists one image.
        assertEquals(1, start(MyCreation.class, null).gridView.getAdapter().getCount());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is mounted but no folder can be made, so save only toasts and starts nothing.
        makeExternalStorageUnusable();
        composer = openComposer();
        composer.saveButton.performClick();
        assertEquals("Image can't be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(composer).getNextStartedActivity());
    }

    @Test
    public void saveWritesTheComposedPictureAndOpensTheFinalScreen() {
        TransparentViewEditorActivity composer = openComposer();
        // The save folder is account_name/folder_name under external storage, built from the app's
        // string resources.
        File folder = new File(Environment.getExternalStorageDirectory(),
                composer.getString(R.string.account_name) + "/" + composer.getString(R.string.folder_name));
        composer.saveButton.performClick();

        File[] saved = folder.listFiles();
        // Exactly one file is written. Its corner pixel and centre pixel must each be within 24
        // per channel of the expected background and of the blue cut-out.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertTrue(near(picture.getPixel(5, 5), 0xFFE53935));
        assertTrue(near(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), Color.BLUE));
        assertEquals(FinalImage.class.getName(), shadowOf(composer).getNextStartedActivity().getComponent().getClassName());
    }
}
