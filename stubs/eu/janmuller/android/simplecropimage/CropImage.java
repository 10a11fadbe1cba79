// Stand-in for the simple-crop-image library's CropImage screen: with no cropping UI, it crops the
// picture at IMAGE_PATH to the largest centred ASPECT_X:ASPECT_Y region, writes it back there and
// returns RESULT_OK with IMAGE_PATH.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {
    public static final String IMAGE_PATH = "image-path";
    public static final String SCALE = "scale";
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(IMAGE_PATH);
        // Missing aspect extras give a square crop here, whereas the library's CropImage reads 0
        // as a free-form box; the SCALE extra is never read in this stub.
        int aspectX = getIntent().getIntExtra(ASPECT_X, 1);
        int aspectY = getIntent().getIntExtra(ASPECT_Y, 1);
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = source.getWidth();
        int height = width * aspectY / aspectX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * aspectX / aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        try (FileOutputStream out = new FileOutputStream(path)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
