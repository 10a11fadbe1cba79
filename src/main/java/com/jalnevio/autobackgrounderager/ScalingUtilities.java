package com.jalnevio.autobackgrounderager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Scales a wallpaper to the size the wallpaper manager asks for.
 */
class ScalingUtilities {
    /** A blank bitmap of the wanted size. */
    static Bitmap createScaler(int width, int height) {
        // ARGB_8888 takes four bytes per pixel: 1080 by 1920 needs 8,294,400 bytes.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** Draws source stretched over the whole of target and returns target. */
    static Bitmap scale(Bitmap target, Bitmap source) {
        Canvas canvas = new Canvas(target);
        // A null source rect takes the whole source. The aspect ratio is not kept, so a 2:1 source
        // drawn into a square is squashed. The flag smooths the scaled pixels.
        canvas.drawBitmap(source, null, new Rect(0, 0, target.getWidth(), target.getHeight()),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return target;
    }
}
