/*
 * Tests the eraser, PhotoEditorActivity, on a 200 by 300 picture coloured on its left half and
 * black on its right. The picture is handed over through MainActivity.bitmap with an empty imgUri
 * extra. Each touch goes to editorView and is followed by idle, so posted work is done before
 * checks. Transparency is read by rendering editorView at resultBitmap's size. The tests cover an
 * auto tap, a manual stroke, undo and redo, Next to the composer through ImageState, and Back.
 */
package com.jalnevio.autobackgrounderager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.jalnevio.common.ImageState;

import org.junit.Test;

/** Jobs 7, 8 and 9: auto and manual erase, undo and redo, Next to the composer. */
public class EraserTest extends AppTest {
    static PhotoEditorActivity openEraser() {
        return openEraser(Color.WHITE);
    }

    /** Opens the eraser on a picture, of the given colour on its left half and black on its right, as the gallery does. */
    static PhotoEditorActivity openEraser(int left) {
        Bitmap picture = picture(200, 300, Color.BLACK);
        Paint white = new Paint();
        white.setColor(left);
        // Paints x 0 to 100 over the full height, the left half of the 200-wide picture.
        new Canvas(picture).drawRect(0, 0, 100, 300, white);
        MainActivity.bitmap = picture;
        PhotoEditorActivity editor = start(PhotoEditorActivity.class,
                new Intent().putExtra("imgUri", ""));
        idle();
        return editor;
    }

    static void touch(PhotoEditorActivity editor, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        editor.editorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    static int alphaAt(PhotoEditorActivity editor, int x, int y) {
        // Rendering at resultBitmap's size bounds the coordinates that can be read. Reads at x 280
        // and y 400 below show it is larger than the 200 by 300 source.
        return Color.alpha(render(editor.editorView, editor.resultBitmap.getWidth(),
                editor.resultBitmap.getHeight()).getPixel(x, y));
    }

    @Test
    public void autoTapErasesTheTappedBandAndUndoRedoStepThroughIt() {
        PhotoEditorActivity editor = openEraser();
        editor.btnAuto.performClick();
        touch(editor, MotionEvent.ACTION_DOWN, 40, 100);
        // The tap clears (40,100) while (280,100) stays fully opaque.
        assertEquals(0, alphaAt(editor, 40, 100));
        assertEquals(255, alphaAt(editor, 280, 100));

        // Undo restores the tapped band and redo clears it again, leaving the other side
        // untouched.
        editor.btnUndo.performClick();
        assertEquals(255, alphaAt(editor, 40, 100));
        editor.btnRedo.performClick();
        assertEquals(0, alphaAt(editor, 40, 100));
        assertEquals(255, alphaAt(editor, 280, 100));
    }

    @Test
    public void autoTapErasesAMidGrayBand() {
        // A mid-gray left half, not only white, must be erased by the same tap.
        PhotoEditorActivity editor = openEraser(0xFF606060);
        editor.btnAuto.performClick();
        touch(editor, MotionEvent.ACTION_DOWN, 40, 100);
        assertEquals(0, alphaAt(editor, 40, 100));
        assertEquals(255, alphaAt(editor, 280, 100));
    }

    @Test
    public void manualStrokeClearsAboveTheFingerAndUndoRestoresIt() {
        PhotoEditorActivity editor = openEraser();
        editor.btnManual.performClick();
        ((SeekBar) editor.findViewById(R.id.seekbar_cursor)).setProgress(100);
        ((SeekBar) editor.findViewById(R.id.seekbar_Stroke)).setProgress(30);
        // With cursor at 100 and stroke at 30, a stroke along y 400 clears rows 300 and 318 but
        // leaves row 330 and the finger's own row 400 opaque.
        touch(editor, MotionEvent.ACTION_DOWN, 60, 400);
        touch(editor, MotionEvent.ACTION_MOVE, 160, 400);
        touch(editor, MotionEvent.ACTION_MOVE, 260, 400);
        touch(editor, MotionEvent.ACTION_UP, 260, 400);
        assertEquals(0, alphaAt(editor, 100, 300));
        assertEquals(0, alphaAt(editor, 100, 318));
        assertEquals(255, alphaAt(editor, 100, 330));
        assertEquals(255, alphaAt(editor, 100, 400));

        // Undo brings back the whole stroke in one step, and redo clears it again.
        editor.btnUndo.performClick();
        assertEquals(255, alphaAt(editor, 100, 300));
        editor.btnRedo.performClick();
        assertEquals(0, alphaAt(editor, 100, 300));
    }

    @Test
    public void nextHandsTheCutOutToTheComposer() {
        PhotoEditorActivity editor = openEraser();
        // No mode button is pressed, yet this tap still clears (40,100), as the handed-over bitmap
        // shows.
        touch(editor, MotionEvent.ACTION_DOWN, 40, 100);
        editor.btnNext.performClick();
        idle();
        // Checks that Next started the composer, then starts it with that intent.
        TransparentViewEditorActivity composer = next(editor, TransparentViewEditorActivity.class);
        assertNotNull(composer.editorView);
        // ImageState.currentBitmap carries the erased result: clear at the tap, black at
        // (280,100).
        assertEquals(0, Color.alpha(ImageState.currentBitmap.getPixel(40, 100)));
        assertEquals(Color.BLACK, ImageState.currentBitmap.getPixel(280, 100));
    }

    @Test
    public void backClosesTheEraser() {
        PhotoEditorActivity editor = openEraser();
        // Back finishes the eraser.
        editor.btnBack.performClick();
        assertTrue(editor.isFinishing());
    }
}
