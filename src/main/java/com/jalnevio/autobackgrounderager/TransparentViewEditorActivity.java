/*
 * Hosts the editor where the cut-out bitmap held in ImageState.currentBitmap is placed over a
 * chosen background, with optional styled text, and saved as a PNG. onCreate loads ads, wraps the
 * shared bitmap in a RotateScaleView and picks a save folder and a temp photo file. It then binds
 * the text views before loading fonts into them and attaching listeners. Background buttons either
 * swap in built-in drawables or start a pick, copy and crop chain through onActivityResult that
 * ends on the import view. onResume leaves for MainActivity when no shared bitmap is left.
 */
package com.jalnevio.autobackgrounderager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.jalnevio.common.ImageState;
import com.jalnevio.editor.RotateScaleView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class TransparentViewEditorActivity extends Activity  {

	ImageView importImageView;
	/**
	 * True when external storage was mounted at onCreate; it decides whether saveDir is a public
	 * folder or a private app directory.
	 */
	boolean isMounted;
	/**
	 * Folder that saveBitmap writes into; set once in onCreate.
	 */
	File saveDir;
	Uri imageUri = null;
	boolean isEdited = false;
	boolean isImageSet = false;
	File imageFile = null;
	/**
	 * Copy of the picked photo, which startCrop hands to the crop screen and request 3 decodes
	 * afterwards; it lives on external storage when that is mounted, else in the app files
	 * directory.
	 */
	File tempPhotoFile;
	protected boolean enableCrop = false;
	protected boolean showToolbar = true;
	protected boolean showStyles = true;
	protected boolean isLocked = false;
	Button textButton;

	File outputFile = null;
	int chosenColor;
	TextView textView;
	LinearLayout textLayout;
	RelativeLayout textMainLayout;
	String imagePath;
	ImageView textStyle, textEnter, textColor, textCancel;
	TextView[] styleTextViews;
	Typeface[] fontTypefaces;
	RelativeLayout textStyleLayout;
	/**
	 * Drawing cache of imageLayout taken by saveEditedImage; static, so it is shared by all
	 * instances.
	 */
	static Bitmap viewBitmap;
	/**
	 * When set, onResume takes the editor view out of its frame and shows this bitmap in the
	 * import view instead.
	 */
	public static Bitmap savedBitmap;
	/**
	 * Records whether savedBitmap was set at the last onResume.
	 */
	public static Boolean hasBitmap = false;

	RotateScaleView editorView;

	FrameLayout blurEditorFrame;
	Button backgroundButton, saveButton;
	HorizontalScrollView backgroundScroll;

	InterstitialAd interstitialAd;

	RelativeLayout imageLayout,mainLayout;
	/**
	 * Photo decoded from tempPhotoFile after a crop and shown as the import view background.
	 */
	static Bitmap sourceBitmap;
	static Bitmap scaledBitmap;
	String savedFileName;

	/**
	 * Copies input to output in 1024-byte chunks until read returns -1; neither stream is closed
	 * here, so the caller owns both. For example, 2500 bytes go out as writes of 1024, 1024 and
	 * 452.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * The field initializer runs before onCreate, so the listener gets this activity before any
	 * view exists; initEditorViews attaches it to the background button.
	 */
	View.OnClickListener backgroundClickListener = new ToggleToolsClickListener(this);
	/**
	 * Writes bmp to saveDir as filename plus ".png", in PNG; returns false when the file could not
	 * be written, after printing the failure.
	 */
	private boolean saveBitmap(String filename, int quality, Bitmap bmp) {
		File mediaFile = null;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// The scan intent carries the new file's URI so a media scan can be requested once the
			// write succeeds.
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			mediaFile = new File(saveDir + "/" + filename + ".png");
			Uri contentUri = Uri.fromFile(mediaFile);
			mediaScanIntent.setData(contentUri);
			mediaFile.createNewFile();
			FileOutputStream fo;
			fo = new FileOutputStream(mediaFile, true);
			// The image is encoded into memory first and written in one call; PNG is lossless, so
			// compress ignores the quality value.
			bmp.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream);
			try {
				fo.write(byteArrayOutputStream.toByteArray());
			} finally {
				// Closed in finally even when the write throws; that IOException then reaches the
				// catch below and the method returns false.
				fo.close();
			}
			// The media scan broadcast goes out once the file is written.
			sendBroadcast(mediaScanIntent);
			return true;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Needs bindTextViews to have created both ten-slot arrays first. It loads ten typefaces from
	 * assets and gives each style view the font at its own index, so style view i previews font i.
	 */
	private void setupFonts() {

		fontTypefaces[0] = Typeface.createFromAsset(getAssets(),
				"fonts/font1.ttf");
		fontTypefaces[1] = Typeface.createFromAsset(getAssets(),
				"fonts/font2.ttf");
		fontTypefaces[2] = Typeface.createFromAsset(getAssets(),
				"fonts/font3.ttf");
		fontTypefaces[3] = Typeface.createFromAsset(getAssets(),
				"fonts/font4.ttf");
		fontTypefaces[4] = Typeface.createFromAsset(getAssets(),
				"fonts/font5.ttf");
		fontTypefaces[5] = Typeface.createFromAsset(getAssets(),
				"fonts/font6.ttf");
		fontTypefaces[6] = Typeface.createFromAsset(getAssets(),
				"fonts/font7.ttf");
		fontTypefaces[7] = Typeface.createFromAsset(getAssets(),
				"fonts/font8.ttf");
		fontTypefaces[8] = Typeface.createFromAsset(getAssets(),
				"fonts/font9.ttf");
		fontTypefaces[9] = Typeface.createFromAsset(getAssets(),
				"fonts/font10.ttf");
		styleTextViews[0].setTypeface(fontTypefaces[0]);
		styleTextViews[1].setTypeface(fontTypefaces[1]);
		styleTextViews[2].setTypeface(fontTypefaces[2]);
		styleTextViews[3].setTypeface(fontTypefaces[3]);
		styleTextViews[4].setTypeface(fontTypefaces[4]);
		styleTextViews[5].setTypeface(fontTypefaces[5]);
		styleTextViews[6].setTypeface(fontTypefaces[6]);
		styleTextViews[7].setTypeface(fontTypefaces[7]);
		styleTextViews[8].setTypeface(fontTypefaces[8]);
		styleTextViews[9].setTypeface(fontTypefaces[9]);

	}

	/**
	 * Needs setContentView to have run. It wraps the shared bitmap in a RotateScaleView inside the
	 * blur frame and wires the background and save buttons.
	 */
	private void initEditorViews(){
		blurEditorFrame = (FrameLayout) findViewById(R.id.flblurEditorFrame);

		// Kept so onDestroy can tell whether the shared bitmap is still the one this editor
		// showed.
		cutOutBitmap = ImageState.currentBitmap;
		editorView = new RotateScaleView(getApplicationContext(),
				ImageState.currentBitmap);
		blurEditorFrame.addView(editorView);
		importImageView = (ImageView) findViewById(R.id.ivImport);
		backgroundButton = (Button) findViewById(R.id.btn_bg);
		backgroundButton.setOnClickListener(backgroundClickListener);
		saveButton = (Button) findViewById(R.id.btn_Save);
		saveButton.setOnClickListener(new SaveImageClickListener(this));

		// Starts on background b1, the same drawable that btn_bg0 picks in onBackChange.
		importImageView.setBackgroundResource(R.drawable.b1);

	}
    // Opens the crop screen for the temporary photo file
	private void startCrop() {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra(CropImage.IMAGE_PATH, tempPhotoFile.getPath());
		intent.putExtra(CropImage.SCALE, true);
		// Fixes the crop frame to a 4:6 ratio.
		intent.putExtra(CropImage.ASPECT_X, 4);
		intent.putExtra(CropImage.ASPECT_Y, 6);
		// Request code 3 routes the crop result to case 3 of onActivityResult.
		this.startActivityForResult(intent, 3);
	}

	/**
	 * Brings the text panel to the front and looks up its buttons and the ten style views;
	 * fontTypefaces is only allocated here and stays empty until setupFonts fills it.
	 */
	public void bindTextViews() {

		textMainLayout = (RelativeLayout) findViewById(R.id.textmainlayout);

		textLayout = (LinearLayout) findViewById(R.id.textlayout);

		textMainLayout.bringToFront();

		textStyle = (ImageView) findViewById(R.id.textstyle);
		textEnter = (ImageView) findViewById(R.id.textenter);
		textColor = (ImageView) findViewById(R.id.textcolor);
		textCancel = (ImageView) findViewById(R.id.textcancel);

		styleTextViews = new TextView[10];
		styleTextViews[0] = (TextView) findViewById(R.id.style1);
		styleTextViews[1] = (TextView) findViewById(R.id.style2);
		styleTextViews[2] = (TextView) findViewById(R.id.style3);
		styleTextViews[3] = (TextView) findViewById(R.id.style4);
		styleTextViews[4] = (TextView) findViewById(R.id.style5);
		styleTextViews[5] = (TextView) findViewById(R.id.style6);
		styleTextViews[6] = (TextView) findViewById(R.id.style7);
		styleTextViews[7] = (TextView) findViewById(R.id.style8);
		styleTextViews[8] = (TextView) findViewById(R.id.style9);
		styleTextViews[9] = (TextView) findViewById(R.id.style10);
		fontTypefaces = new Typeface[10];

		textStyleLayout = (RelativeLayout) findViewById(R.id.textstylehorizontal);

	}

	/**
	 * Gives each of the ten style views its own listener, matched by index to the fonts that
	 * setupFonts loaded.
	 */
	public void setStyleListeners() {// set style listener

		styleTextViews[0].setOnClickListener(new ApplyFont0ClickListener(this));
		styleTextViews[1].setOnClickListener(new ApplyFont1ClickListener(this));
		styleTextViews[2].setOnClickListener(new ApplyFont2ClickListener(this));
		styleTextViews[3].setOnClickListener(new ApplyFont3ClickListener(this));
		styleTextViews[4].setOnClickListener(new ApplyFont4ClickListener(this));
		styleTextViews[5].setOnClickListener(new ApplyFont5ClickListener(this));
		styleTextViews[6].setOnClickListener(new ApplyFont6ClickListener(this));
		styleTextViews[7].setOnClickListener(new ApplyFont7ClickListener(this));
		styleTextViews[8].setOnClickListener(new ApplyFont8ClickListener(this));
		styleTextViews[9].setOnClickListener(new ApplyFont9ClickListener(this));

	}

	public void setTextButtonListeners() {

		textEnter.setOnClickListener(new TextInputClickListener(this));
		textStyle.setOnClickListener(new ShowStylesClickListener(this));
		textColor.setOnClickListener(new ColorPickerClickListener(this));
		textCancel.setOnClickListener(new ClearTextClickListener(this));

	}

	/**
	 * The EditText is passed to the OK listener, which reads it only when OK is pressed.
	 */
	public void showTextInputDialog() {

		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		String enterText = getResources().getString(R.string.message);

		alertBox.setMessage(enterText);
		alertBox.setView(input);

		String okay = getResources().getString(R.string.ok);
		alertBox.setPositiveButton(okay, new ApplyTextDialogListener(this, input));
		String cancel = getResources().getString(R.string.quit);
		alertBox.setNegativeButton(cancel, new CancelDialogListener(this));
		alertBox.show();
	}

	/**
	 * Renders imageLayout to a bitmap, saves it under a new name, and opens FinalImage only if the
	 * write worked.
	 */
	public void saveEditedImage() {
		imageLayout.buildDrawingCache();
		// The cache is read before drawing cache is turned off on the next line.
		viewBitmap = imageLayout.getDrawingCache();
		imageLayout.setDrawingCacheEnabled(false);
		scaledBitmap = Bitmap.createScaledBitmap(viewBitmap,
				viewBitmap.getWidth(), viewBitmap.getHeight(), true);
		// A random UUID gives each save a new file name, so earlier saves are never overwritten.
		savedFileName = UUID.randomUUID().toString();
		if (!saveBitmap(savedFileName, 50, scaledBitmap)) {
			Toast.makeText(getApplicationContext(), "Image can't be saved", Toast.LENGTH_SHORT).show();
			// On failure the user stays on this screen with a toast.
			return;
		}
		Toast.makeText(getApplicationContext(), "Save Image Successfully", Toast.LENGTH_SHORT)
				.show();
		startActivity(new Intent(getApplicationContext(), FinalImage.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled or failed results are dropped here, before super is called.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {

		case 3:
			// Only the presence of the path is checked; the image that is shown is decoded from
			// tempPhotoFile.
			imagePath = data.getStringExtra(CropImage.IMAGE_PATH);
			if (imagePath != null) {

				sourceBitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
				BitmapDrawable drawable = new BitmapDrawable(sourceBitmap);
				importImageView.setBackgroundDrawable(drawable);

			} else {
				return;
			}
			break;

		case 2:
			// Request 2 goes straight to cropping whatever tempPhotoFile already holds.
			startCrop();
			break;

		case 1:
			// Request 1 is the gallery pick from onBackChange: the picked content is copied into
			// tempPhotoFile and then cropped.
			final Uri imageUri = data.getData();
			try (InputStream imageStream = getContentResolver().openInputStream(imageUri);
					OutputStream output = new FileOutputStream(tempPhotoFile)) {
				copyStream(imageStream, output);
				startCrop();
				// The break runs after both streams are closed; if opening or copying throws, the
				// error is logged and no crop starts.
				break;
			} catch (Exception e) {
				Log.e("TransparentViewEditorActivity", "Error while creating temp file", e);
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Maps the fifteen buttons btn_bg0 to btn_bg14 to drawables b1 to b15, one index higher; for
	 * example, btn_bg4 shows b5. Any other view id opens the image picker with request code 1.
	 */
	public void onBackChange(View _view) {

		switch (_view.getId()) {
		case R.id.btn_bg0:
			importImageView.setBackgroundResource(R.drawable.b1);
			break;
		case R.id.btn_bg1:
			importImageView.setBackgroundResource(R.drawable.b2);
			break;
		case R.id.btn_bg2:
			importImageView.setBackgroundResource(R.drawable.b3);
			break;
		case R.id.btn_bg3:
			importImageView.setBackgroundResource(R.drawable.b4);
			break;
		case R.id.btn_bg4:
			importImageView.setBackgroundResource(R.drawable.b5);
			break;
		case R.id.btn_bg5:
			importImageView.setBackgroundResource(R.drawable.b6);
			break;
		case R.id.btn_bg6:
			importImageView.setBackgroundResource(R.drawable.b7);
			break;
		case R.id.btn_bg7:
			importImageView.setBackgroundResource(R.drawable.b8);
			break;
		case R.id.btn_bg8:
			importImageView.setBackgroundResource(R.drawable.b9);
			break;
		case R.id.btn_bg9:
			importImageView.setBackgroundResource(R.drawable.b10);
			break;
		case R.id.btn_bg10:
			importImageView.setBackgroundResource(R.drawable.b11);
			break;
		case R.id.btn_bg11:
			importImageView.setBackgroundResource(R.drawable.b12);
			break;
		case R.id.btn_bg12:
			importImageView.setBackgroundResource(R.drawable.b13);
			break;
		case R.id.btn_bg13:
			importImageView.setBackgroundResource(R.drawable.b14);
			break;
		case R.id.btn_bg14:
			importImageView.setBackgroundResource(R.drawable.b15);
			break;
		default:
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
			photoPickerIntent.setType("image/*");
			startActivityForResult(photoPickerIntent, 1);
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this editor is open; onDestroy clears the flag.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.lay_import_editor);
		AdView mAdView = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest1);
		
		// The interstitial is loaded up front, and its listener gets this activity.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		interstitialAd.setAdListener(new InterstitialAdListener(this));
		AdRequest request1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(request1);
		
		backgroundScroll = (HorizontalScrollView) findViewById(R.id.linBacks);
		// Runs before onResume, which reads blurEditorFrame and editorView.
		initEditorViews();

		isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		if (isMounted) {
			saveDir = new File(Environment.getExternalStorageDirectory() + "/"
					+ getString(R.string.account_name) + "/"
					+ getString(R.string.folder_name));
			if (!saveDir.exists())
				saveDir.mkdirs();
		} else
			saveDir = getDir(getString(R.string.account_name) + "_"
					+ getString(R.string.folder_name), MODE_PRIVATE);

		isImageSet = false;

		// bindTextViews must come before setupFonts and setStyleListeners, which index the arrays
		// it creates.
		bindTextViews();

		setupFonts();

		setStyleListeners();

		setTextButtonListeners();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
					"temp_photo12.jpg");
		} else {
			tempPhotoFile = new File(getFilesDir(), "temp_photo12.jpg");
		}
		textLayout = (LinearLayout) findViewById(R.id.textlayout);
		mainLayout = (RelativeLayout) findViewById(R.id.mainlayo);

		textButton = (Button) findViewById(R.id.btn_text);
		textButton.setOnClickListener(new ShowPanelClickListener(this));
		imageLayout = (RelativeLayout) findViewById(R.id.main_imgLay);
		textView = (TextView) findViewById(R.id.text);
		textView.bringToFront();

		textView.setOnTouchListener(new CanvasTouchListener(this));

		// setCallback comes before register, since register does nothing until the receiver
		// exists.
		mMgr = new SystemDialogReceiverManager(this);

		mMgr.setCallback(new SystemDialogCallback(this));
		mMgr.register();
	}

	/**
	 * Created in onCreate and unregistered in onDestroy.
	 */
	SystemDialogReceiverManager mMgr;
	Bitmap cutOutBitmap;

	@Override
	protected void onDestroy() {
		
		// Clears the keep-screen-on flag set in onCreate and unregisters the receiver.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mMgr.unregister();
		super.onDestroy();
	
		// The shared bitmap is recycled and cleared here, so other screens find none after this
		// activity is destroyed; one that a newer editor shows is left to it.
		if(ImageState.currentBitmap != null && ImageState.currentBitmap == cutOutBitmap){
			ImageState.currentBitmap.recycle();
			ImageState.currentBitmap = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// With no shared bitmap there is nothing to edit, so it returns to MainActivity with
		// NEW_TASK and CLEAR_TOP and finishes, keeping this screen off the back stack.
		if(ImageState.currentBitmap == null){
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return;
		}
		
		// Assigns hasBitmap and tests it at once.
		if (hasBitmap = TransparentViewEditorActivity.savedBitmap != null) {
			blurEditorFrame.removeView(editorView);
			importImageView.setImageBitmap(TransparentViewEditorActivity.savedBitmap);
			isImageSet = false;
			// The editor view, already out of the frame, is given null in place of its bitmap.
			editorView.setbitmap(null);
		}
	}

}
