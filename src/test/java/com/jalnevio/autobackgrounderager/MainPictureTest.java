/*
 * Drives MainActivity's gallery and camera buttons under Robolectric. Each check clicks a button,
 * takes the intent recorded by startActivityForResult, places a picture where a real picker or
 * camera would leave it, and feeds a result back with receiveResult. The eraser screen that
 * follows is fetched with next and checked by assertEraserShows, which renders its editorView and
 * samples the centre. Cancelled results must start nothing, a camera photo's EXIF orientation must
 * be applied, and decodeSampledBitmap's downscaling of a large file is checked on its own.
 */
package com.jalnevio.autobackgrounderager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Jobs 2 and 3: the gallery and the camera open the picture in the eraser. */
public class MainPictureTest extends AppTest {
    /**
     * Renders the editor view at 50x50 and samples the centre pixel (25, 25).
     */
    static void assertEraserShows(PhotoEditorActivity editor, int color) {
        Bitmap shown = render(editor.editorView, 50, 50);
        int pixel = shown.getPixel(25, 25);
        // Each channel may differ by up to 15 from the expected colour, so small shifts from JPEG
        // encoding or filtering still pass: for GREEN, a pixel with red 10, green 240 and blue 0
        // passes, since 10 < 16 and |240 - 255| = 15 < 16. The pixel in hex is the failure
        // message.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(color)) < 16
                && Math.abs(Color.green(pixel) - Color.green(color)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16);
    }

    @Test
    public void galleryPickOpensThePictureInTheEraser() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_gallery).performClick();
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A MediaStore row is inserted so the pick result is a content Uri with a real stream
        // behind it.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "green.png");
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
        Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = main.getContentResolver().openOutputStream(picked)) {
            picture(800, 1200, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK to MainActivity as if the picker had returned this Uri as the
        // result's data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        assertEraserShows(next(main, PhotoEditorActivity.class), Color.GREEN);
    }

    @Test
    public void pickedPictureWithoutAFilePathStillOpens() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_gallery).performClick();
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // A file Uri in the cache has no MediaStore row, so no file path can be looked up for it,
        // yet the eraser must still show the picture.
        File picked = write(new File(main.getCacheDir(), "shared.png"), picture(400, 600, Color.GREEN), Bitmap.CompressFormat.PNG);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEraserShows(next(main, PhotoEditorActivity.class), Color.GREEN);
    }

    @Test
    public void cancelledGalleryPickOrCaptureOpensNothing() {
        MainActivity main = start(MainActivity.class, null);
        // Both buttons are run through the same steps: when the request comes back RESULT_CANCELED
        // with null data, nothing may start.
        for (int button : new int[] { R.id.btn_gallery, R.id.btn_camera }) {
            main.findViewById(button).performClick();
            IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
            // Clears the starts recorded so far, so the null check below sees only what the
            // cancelled result started.
            shadowOf(main).clearNextStartedActivities();
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void cameraPhotoOpensInTheEraser() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_camera).performClick();
        IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The capture intent names its output Uri in EXTRA_OUTPUT; the test writes a photo at that
        // Uri's path, as a camera would, before reporting success.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(output.getPath()), picture(600, 800, Color.BLUE), Bitmap.CompressFormat.JPEG);
        // With EXTRA_OUTPUT set, the result carries no data: the app must find the photo at the
        // path it chose.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertEraserShows(next(main, PhotoEditorActivity.class), Color.BLUE);
    }

    @Test
    public void cameraPhotoIsTurnedByItsExifOrientation() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_camera).performClick();
        IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap sideways = picture(800, 600, Color.RED);
        Canvas right = new Canvas(sideways);
        // clipRect limits drawColor to x 400..800, so the 800x600 picture is red on its left half
        // and blue on its right.
        right.clipRect(400, 0, 800, 600);
        right.drawColor(Color.BLUE);
        write(photo, sideways, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // ORIENTATION_ROTATE_90 means the stored image must be turned 90° clockwise to show
        // upright, so the left red half ends up on top and the right blue half at the bottom.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);

        PhotoEditorActivity editor = next(main, PhotoEditorActivity.class);
        // The view is rendered at resultBitmap's size, so the samples fall at a quarter and three
        // quarters of the shown picture's height.
        Bitmap shown = render(editor.editorView, editor.resultBitmap.getWidth(), editor.resultBitmap.getHeight());
        assertTrue(near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 4), Color.RED));
        assertTrue(near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 3 / 4), Color.BLUE));
    }

    @Test
    public void largePicturesAreDecodedAtAPowerOfTwoThatKeepsBothSidesAt340() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        File file = write(new File(main.getCacheDir(), "large.png"), picture(1600, 1200, Color.GRAY), Bitmap.CompressFormat.PNG);
        // With a 1600x1200 file, a sample size of 2 gives 800x600; a size of 4 would give 400x300,
        // whose 300-pixel side is under 340, so 2 is the size expected.
        Bitmap decoded = main.decodeSampledBitmap(file);
        assertEquals(800, decoded.getWidth());
        assertEquals(600, decoded.getHeight());
    }
}
