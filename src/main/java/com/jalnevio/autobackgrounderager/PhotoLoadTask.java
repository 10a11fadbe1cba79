/*
 * Loads the photo to edit off the main thread and installs an EraseView for it. onPreExecute
 * copies the imgUri extra into ImageState. doInBackground records the display size and decodes the
 * file behind that URI, or the activity's tempPhotoFile. onPostExecute picks the final source
 * bitmap, scales it to the editor area and adds the view to drawLayout. The steps share state
 * through the activity's fields and ImageState, so they rely on AsyncTask running them in that
 * order.
 */
package com.jalnevio.autobackgrounderager;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.jalnevio.common.ImageState;
import com.jalnevio.editor.EraseView;

import java.io.File;
import java.io.IOException;

class PhotoLoadTask extends AsyncTask<Void, Void, Boolean> {
   final PhotoEditorActivity activity;
   
   PhotoLoadTask(PhotoEditorActivity activity) {
      this.activity = activity;
   }
   
   /**
    * Maps EXIF orientation codes to degrees: rotate 90, 180 and 270 give 90, 180 and 270, and
    * every other code, mirrored ones included, gives 0.
    */
   private int orientationToDegrees(int orientation) {
      int degrees;
      if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
         degrees = 90;
      } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
         degrees = 180;
      } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
         degrees = 270;
      } else {
         degrees = 0;
      }
      return degrees;
   }

   /**
    * Returns the bitmap rotated by the file's EXIF orientation. For example, a file tagged rotate
    * 90 yields a bitmap with its width and height swapped. If the EXIF data cannot be read, the
    * IOException is printed and the input bitmap is returned.
    */
   public Bitmap applyExifRotation(Bitmap photoBitmap, String photoPath) {
         int orientation;
         Bitmap newImage = photoBitmap;
      try {
         ExifInterface exif = new ExifInterface(photoPath);
         orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
         int degree = orientationToDegrees(orientation);
         Matrix matrix = new Matrix();
         if (orientation != 0f) {
             matrix.preRotate(degree);
         }

         // With a zero-degree matrix the result has the input's size; filter true smooths the
         // rotated pixels.
         newImage = Bitmap.createBitmap(newImage, 0, 0, newImage.getWidth(), newImage.getHeight(), matrix, true);

      } catch (IOException e) {
         e.printStackTrace();
      }

      return newImage;
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      // Runs on the main thread before doInBackground, so ImageState.imageUri is set before the
      // background step parses it.
      ImageState.imageUri = activity.getIntent().getStringExtra("imgUri");
   }

   @Override
   protected Boolean doInBackground(Void... params) {
      DisplayMetrics metrics = new DisplayMetrics();
      this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      activity.displayWidth = metrics.widthPixels;
      activity.displayHeight = metrics.heightPixels;

      File imageFile = null;

      // A null path, or the text "null" in any letter case, means no file path was found for the
      // URI, so the temp photo file is used instead.
      String imagePath = activity.getPathFromUri(Uri.parse(ImageState.imageUri));
      if (imagePath == null) {
         imageFile = activity.tempPhotoFile;
      } else {
         if (imagePath.equalsIgnoreCase("null")) {
            imageFile = activity.tempPhotoFile;
         } else {
            imageFile = new File(imagePath);
         }
      }

      // The result is false when decoding yields a null bitmap.
      activity.sourceBitmap = activity.decodeSampledBitmap(imageFile);
      if (activity.sourceBitmap == null) return false;
      return true;
   }

   @Override
   protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);
      try {
         Bitmap bitmap = activity.sourceBitmap;

         // The string "null" marks a photo from tempPhotoFile, which gets EXIF rotation. Any other
         // URI swaps in the static MainActivity.bitmap for the decoded one, and fromEditor records
         // which case applied.
         if (ImageState.imageUri.equals("null")) {
            activity.sourceBitmap = applyExifRotation(bitmap, activity.tempPhotoFile.getAbsolutePath());
            ImageState.fromEditor = false;
         } else {
            activity.sourceBitmap = MainActivity.bitmap;
            ImageState.fromEditor = true;
         }

         // editorFrame reports height 0 until layout has measured it, and then the display height
         // is used: a 1080x1920 display gives a 1080x1920 bitmap, otherwise 1080 by the frame
         // height.
         activity.frameHeight = activity.editorFrame.getHeight();

         if (activity.frameHeight == 0) {
            activity.resultBitmap = Bitmap.createScaledBitmap(activity.sourceBitmap, activity.displayWidth, activity.displayHeight, false);
            activity.editorView = new EraseView(activity, activity.resultBitmap, activity.displayWidth, activity.displayHeight);
            activity.drawLayout.addView(activity.editorView);
         } else {
            activity.resultBitmap = Bitmap.createScaledBitmap(activity.sourceBitmap, activity.displayWidth, activity.frameHeight, false);
            activity.editorView = new EraseView(activity, activity.resultBitmap, activity.displayWidth, activity.frameHeight);
            activity.drawLayout.addView(activity.editorView);
         }

      } catch (Exception e) {
         // Any exception in this step, such as a null source bitmap reaching getWidth or
         // createScaledBitmap, ends the activity.
         activity.finish();
         activity.onDestroy();
      }
   }

}
