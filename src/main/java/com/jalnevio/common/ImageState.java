package com.jalnevio.common;

import android.graphics.Bitmap;

/**
 * State shared between the editor screens: the uri text the eraser was opened with, whether the
 * picture came from MainActivity's bitmap, and the cut-out handed to the composer.
 */
public class ImageState {
	public static String imageUri;
	public static boolean fromEditor;
	/**
	 * Static, so it outlives any one screen. A screen closing must not recycle it while another
	 * screen still draws it.
	 */
	public static Bitmap currentBitmap;
}
