/*
 * Hosts the photo erasing editor. onCreate keeps the screen on, inflates the layout, and wires
 * buttons and seek bars to listener objects that each receive this activity. It also chooses where
 * the temporary photo lives and starts PhotoLoadTask asynchronously. The stroke seek bar drives
 * editorView's brush size, so editorView must be assigned before the user drags it. onDestroy
 * unregisters the system-dialog receiver, recycles the source bitmap, deletes the temp photo and
 * asks the media scanner to rescan its path.
 */
package com.jalnevio.autobackgrounderager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.jalnevio.editor.EraseView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PhotoEditorActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Not assigned in this class, yet onProgressChanged and onStopTrackingTouch dereference it.
	 */
	EraseView editorView;
	Bitmap sourceBitmap;
	Button btnAuto, btnManual, btnUndo, btnRedo, btnBack, btnNext;
	Boolean autoMode = true;
	boolean flagSaved = false;
	FrameLayout editorFrame;
	LinearLayout drawLayout;
	SeekBar strokeSeekBar, cursorSeekBar;
	File tempPhotoFile;

	View.OnClickListener redoListener = new RedoClickListener(this);

	View.OnClickListener undoListener = new UndoClickListener(this);

	View.OnClickListener autoListener = new AutoModeClickListener(this);
	
	View.OnClickListener backListener = new BackPressedClickListener(this);

	View.OnClickListener manualListener = new ManualModeClickListener(this);

	View.OnClickListener nextListener = new ProcessClickListener(this);
	/**
	 * When the query returns null, the URI's own path is returned; otherwise the DATA column of
	 * the first row is read and the cursor is closed.
	 */
	String getPathFromUri(Uri contentUri) {
		Cursor cursor = this.getContentResolver().query(contentUri, null, null, null, null);
		if (cursor == null) {
			return contentUri.getPath();
		} else {
			cursor.moveToFirst();
			int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String path = cursor.getString(index);
			cursor.close();
			return path;
		}
	}
	
	/**
	 * Method to bind interface elements
	 */
	private void bindViews() {
		editorFrame = (FrameLayout) findViewById(R.id.fx_Editor);
		drawLayout = (LinearLayout) findViewById(R.id.ll_Draw);
		strokeSeekBar = (SeekBar) findViewById(R.id.seekbar_Stroke);
		// Set before the listener is attached, so no progress callback fires while editorView may
		// still be unset; 20 later maps to a brush size of 30.
		strokeSeekBar.setProgress(20);
		strokeSeekBar.setOnSeekBarChangeListener(this);

		cursorSeekBar = (SeekBar) findViewById(R.id.seekbar_cursor);
		// The initial 140 is likewise set before DiffSeekBarListener is attached, so it triggers
		// no callback.
		cursorSeekBar.setProgress(140);
		cursorSeekBar
				.setOnSeekBarChangeListener(new DiffSeekBarListener(this));

		btnUndo = (Button) findViewById(R.id.btn_Undo);
		btnUndo.setOnClickListener(undoListener);

		btnRedo = (Button) findViewById(R.id.btn_Redo);
		btnRedo.setOnClickListener(redoListener);

		btnNext = (Button) findViewById(R.id.btn_Next);
		btnNext.setOnClickListener(nextListener);

		btnBack = (Button) findViewById(R.id.btn_Back);
		btnBack.setOnClickListener(backListener);

		btnAuto = (Button) findViewById(R.id.btn_auto);
		btnAuto.setOnClickListener(autoListener);

		btnManual = (Button) findViewById(R.id.btn_manual);
		btnManual.setOnClickListener(manualListener);
	}

	/**
	 * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
	 * power-of-two inSampleSize chosen so both sides stay at least 340 pixels. Returns null if
	 * reading fails.
	 */
	public Bitmap decodeSampledBitmap(File file) {
		int REQUIRED_SIZE = 340;
		Bitmap returnBitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(file);
			BitmapFactory.decodeStream(boundsStream, null,
					options);
			boundsStream.close();
			int sampleSize = 1;
			while (true) {
				// Doubling stops once halving again would take either side below 340 (integer
				// division). For example, 3000x2000 stops at sampleSize 4, which decodes to about
				// 750x500; images under 680 pixels on a side keep sampleSize 1.
				if ((options.outWidth / sampleSize / 2 < REQUIRED_SIZE)
						|| (options.outHeight / sampleSize / 2 < REQUIRED_SIZE))
					break;
				sampleSize *= 2;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = sampleSize;
			FileInputStream pixelStream = new FileInputStream(file);
			returnBitmap = BitmapFactory.decodeStream(
					pixelStream, null, o2);
			pixelStream.close();
		} catch (IOException e) {
		}
		return returnBitmap;
	}

	/**
	 * Finishes this screen and starts the transparent-view editor with NEW_TASK and CLEAR_TOP.
	 * onDestroy is then called directly, so its cleanup, including deleting the temp photo, runs
	 * at once.
	 */
	public void openTransparentEditor() {
		finish();
		Intent _editIntent = new Intent(this, TransparentViewEditorActivity.class);
		_editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(_editIntent);
		onDestroy();
	}

	/**
	 * Builds the frame's drawing cache and returns a bitmap made from it; the cache is destroyed
	 * before returning.
	 */
	public Bitmap captureEditorBitmap() {
		editorFrame.postInvalidate();
		editorFrame.setDrawingCacheEnabled(true);
		editorFrame.buildDrawingCache();
		Bitmap returnBitmap = Bitmap.createBitmap(editorFrame
				.getDrawingCache());
		editorFrame.destroyDrawingCache();
		return returnBitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
		finish();
		onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature has to run before setContentView, which is why it precedes the
		// layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photochooser);
		bindViews();

		// The temp photo goes to the external storage root when it is mounted, and to the app's
		// files directory otherwise.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempPhotoFile = new File(android.os.Environment
					.getExternalStorageDirectory(), "temp_photo.jpg");
		} else {
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		}


		/**
		 * Asynchronous Photo Load Task
		 */
		new PhotoLoadTask(this).execute();

		manager  = new SystemDialogReceiverManager(this);
		manager.setCallback(new SystemDialogCallback(this));
		manager.register();
	}

	SystemDialogReceiverManager manager;

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		manager.unregister();
		super.onDestroy();
		// Runs after super.onDestroy; any exception is swallowed so the remaining cleanup steps do
		// not escape teardown.
		try {
			if (sourceBitmap != null)
				sourceBitmap.recycle();
			if (tempPhotoFile != null){
				if(tempPhotoFile.exists())
					tempPhotoFile.delete();
				// The scan is requested for the path whether or not the file existed.
				MediaScannerConnection.scanFile(getApplicationContext(),	new String[] { tempPhotoFile.getAbsolutePath() },	new String[] { "image/jpeg" }, null);
			}
			if (drawLayout != null)
				drawLayout.destroyDrawingCache();
		} catch (Exception e) {
		}
	}

	int strokeWidth = 0;
	int progressValue = 0;

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress p becomes a brush size of p + 10 and a second value of half that; for example,
		// progress 20 gives 30 and 15.
		progressValue = progress + 10;
		editorView.setBrushSize(progressValue, progressValue/2);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	/**
	 * Reapplies the last computed size when the drag ends.
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
		editorView.setBrushSize(progressValue, progressValue/2);
	}

	int frameHeight = 0, displayHeight = 0, displayWidth = 0;
	Bitmap resultBitmap;
}
