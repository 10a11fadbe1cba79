/*
 * Home screen for taking a photo, picking one from the gallery, opening saved creations or rating
 * the app, with a grid of other apps loaded from a server. A gallery pick is decoded, either
 * downsampled from its file path or read straight from the content uri, then stored in the static
 * bitmap field and handed to PhotoEditorActivity. A camera capture is written to tempPhotoFile
 * before the editor starts. ServerFetch runs fetchServerData off the main thread and then shows
 * the grid, where each tap asks before opening that app in the Play Store. Back deletes the temp
 * photo and moves on to ExitActivity.
 */
package com.jalnevio.autobackgrounderager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	/**
	 * Static name set by createEditedFile: "croppedPhoto", then the current time in milliseconds,
	 * then ".jpg".
	 */
	public static String filename;
	File file = null;
	Uri cameraUri = null;
	/**
	 * Static hand-off to the editor; openEditor stores the decoded image here just before starting
	 * PhotoEditorActivity.
	 */
	public static Bitmap bitmap;
	String path;
	String filePath;
	/**
	 * Set in onCreate to temp_photo.jpg, on external storage when it is mounted or in the app's
	 * files dir otherwise. The camera writes here and Back deletes it.
	 */
	File tempPhotoFile;
	protected boolean camera_btn = false;
	protected boolean rate_btn = true;
	protected boolean gallery_btn = true;
	protected boolean rateapp_btn = false;

	ArrayList server_data;
	/**
	 * Filled by fetchServerData on the worker thread and read in onPostExecute. It is only ever
	 * added to.
	 */
	ArrayList<AppInfo> server_items = new ArrayList<AppInfo>();
	ArrayList<AppInfo> rate_app = new ArrayList<AppInfo>();
	ServerViewHolder holder;
	ImageView mbtncamera, mbtngallery, mbtnfolder, mbtnrate;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	/**
	 * 
	 * this Asynctask is used for fetching data from server
	 * 
	 */

	public class ServerFetch extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			fetchServerData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// server_items is created along with the field, so it is never null here;
			// showServerApps itself skips an empty list.
			if (server_items != null)
				showServerApps(server_items);
		}
	}

	
	
	/**
	 * With at least one entry, reveals the server layout and inflates a new grid into it, so each
	 * such call adds another grid. Taps map to serverApps by position.
	 */
	private void showServerApps(final ArrayList serverApps) {
		
		
	if(serverApps.size() > 0){
			RelativeLayout mlin = (RelativeLayout) findViewById(R.id.serverdatalayout);
			mlin.setVisibility(View.VISIBLE);
			// context is this activity, set in onCreate before ServerFetch starts.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.serverdatamain, null);
			mlin.addView(v);
			gridView = (GridView) v.findViewById(R.id.gridView1);
			ServerDataAdapter shortAdapter = new ServerDataAdapter(
					MainActivity.this, context, R.layout.serverlistitem,
					serverApps);
			gridView.setAdapter(shortAdapter);

			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					final AppInfo app = (AppInfo) serverApps.get(position);
					showStoreDialog(app.getTitle(), app.getPackageName());
				}

			});
		}
	}
	/**
	 * Posts packagename and adds one entry for each element of the JSON "data" array, reading
	 * app_name, package_name and app_icon, all of which must be present. Unlike ExitActivity, it
	 * keeps this app's own package. Any exception is caught, and a JSONException stops the loop
	 * with earlier entries kept.
	 */
	@SuppressLint("NewApi")
	final void fetchServerData() {
		try {
			DefaultHttpClient hc = new DefaultHttpClient();
			
			// Relaxes StrictMode for whichever thread runs this method, so the blocking request is
			// not reported.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy); 
			
			HttpPost post = new HttpPost("http://apps.example/bgremover/bgremove.php");
			
				try 
				{
					
					List nameValuePairs = new ArrayList(3);
					
					nameValuePairs.add(new BasicNameValuePair("packagename",context.getPackageName()));
					
					
					post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					
					try{
						this.response_text = EntityUtils.toString(hc.execute(post).getEntity());
					  }catch(Exception ex){
					   ex.toString();
					}

					Log.i("Response : ", response_text);
					JSONObject json = new JSONObject(this.response_text);

					JSONArray jsonArray = json.getJSONArray("data");

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject objJson = jsonArray.getJSONObject(i);
						String appname = objJson.getString("app_name");
						String package_name = objJson.getString("package_name");
						String appimage = objJson.getString("app_icon");

						AppInfo info = new AppInfo();
						info.setTitle(appname);
						info.setPackageName(package_name);
						info.setIconUrl(appimage);
						server_items.add(info);
						// AppInfo.setAppList receives the same server_items list after each added
						// entry.
						AppInfo.setAppList(server_items);

					}
				} catch (JSONException e) {

				} catch (IOException e) {

				}
			
		} catch (Exception e) {
			e.toString();
		}

	}

	String response_text;
	Context context;

	public boolean isNetworkAvailable() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		return activeInfo != null && activeInfo.isConnectedOrConnecting()
				&& connMgr.getActiveNetworkInfo().isAvailable()
				&& connMgr.getActiveNetworkInfo().isConnected();
	}

	/**
	 * The market uri goes to whichever app handles it, with no package pinned. If none does, the
	 * http page is tried, and any failure there is swallowed.
	 */
	void showStoreDialog(final String title,
			final String packageName) {
		// The builder needs an activity context, which context holds once onCreate has run.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setCancelable(false);
		builder.setMessage(
				"Are you sure you want to open " + title
						+ " in Play Store?").setCancelable(false)

				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						try
						{
							try {
								Intent i = new Intent(Intent.ACTION_VIEW);
								try {
									 
								    i.setData(Uri.parse("market://details?id="
								            + packageName));
								    startActivity(i);
								} catch (ActivityNotFoundException anf) {
								    i.setData(Uri.parse("http://play.google.com/store/apps/details?id="
								            + packageName));
								    startActivity(i);

								}
								
							} catch (ActivityNotFoundException anfe) {
								
								anfe.toString();
							}
							
							
						}
						catch(Exception e)
						{
							
						}
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}

	GridView gridView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 98 comes from cl_my_gallery; only a successful pick is handled.
		case 98:
			if (resultCode == RESULT_OK) {
				handleGallery(resultCode, data);
			}
			break;
		// 99 is the camera; the editor starts only after a capture, and gets "null" as text, not a
		// real uri.
		case 99:
			if (resultCode != RESULT_OK)
				break;
			try {
				// When the manufacturer string contains "samsung", this waits 500 ms on the main
				// thread before starting the editor.
				if (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).contains(
						"samsung")) {
					Thread.sleep(500);
				}
				Intent intent2 = new Intent(MainActivity.this,
						PhotoEditorActivity.class);
				intent2.putExtra("imgUri", "null");
				startActivity(intent2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	
	/**
	 * A file-path decode with downsampling is tried first. If anything on that path throws an
	 * Exception, the whole stream from the picked uri is decoded instead, without downsampling. An
	 * OutOfMemoryError on either path shows a toast and opens nothing.
	 */
	private void handleGallery(int resultCode, Intent data) {

		try {
			// The gallery row's DATA column gives a file path; if this fails, the catch reads the
			// picked uri's content instead.
			cameraUri = data.getData();
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor galleryCursor = getContentResolver().query(cameraUri,
					projection, null, null, null);
			// An empty cursor makes the next read throw and fall into the picked uri fallback.
			String picturePath;
			try {
				galleryCursor.moveToFirst();
				picturePath = galleryCursor.getString(galleryCursor
						.getColumnIndex(projection[0]));
			} finally {
				galleryCursor.close();
			}
			// Downsampled by powers of two so both sides stay at or above 340 pixels; see
			// decodeSampledBitmap.
			bitmap = decodeSampledBitmap(new File(picturePath));
			openEditor(bitmap);
		} catch (OutOfMemoryError e) {
			Toast.makeText(MainActivity.this,
					"Image Cann't load.Try Again!!", Toast.LENGTH_SHORT)
					.show();
		} catch (Exception e) {
			try {
				InputStream is = null;
				try {
					is = getContentResolver().openInputStream(data.getData());
					bitmap = BitmapFactory.decodeStream(new BufferedInputStream(
							is));
					is.close();
					openEditor(bitmap);
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			} catch (OutOfMemoryError e1) {
				Toast.makeText(MainActivity.this,
						"Image Cann't load.Try Again!!", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Stores the bitmap in the static field, then passes the text of cameraUri as the imgUri
	 * extra; the camera path passes "null" instead.
	 */
	private void openEditor(Bitmap bitmap) {
		MainActivity.bitmap = bitmap;
		cameraUri = Uri.parse("");
		Intent intent = new Intent(MainActivity.this, PhotoEditorActivity.class);
		intent.putExtra("imgUri", cameraUri.toString());
		startActivity(intent);

	}

	/**
	 * Any exception while building or starting the capture intent shows the "No Camera Found"
	 * toast.
	 */
	View.OnClickListener cl_my_camera = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The photo is written to tempPhotoFile (temp_photo.jpg), where the eraser reads it.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempFileUri());
				startActivityForResult(intent, 99);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "No Camera Found",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Asks for one image from external storage under request code 98; any exception while starting
	 * it shows a toast.
	 */
	View.OnClickListener cl_my_gallery = new View.OnClickListener() {

		@Override
		public void onClick(View v) 
		{
			try {
				Intent intent2 = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(intent2, 98);

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "No Gallery Found",
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	 
	/**
	 * Also stores the temp file in file. tempPhotoFile is set in onCreate, so this needs onCreate
	 * to have run.
	 */
	final Uri getTempFileUri() {
		file = tempPhotoFile;
		return Uri.fromFile(file);
	}

	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Builds a path in the hidden .EditedImage folder on external storage, creating the folder if
	 * needed, and records it in filename, path, file and filePath. Returns null when storage is
	 * not mounted.
	 */
	private File createEditedFile() {
		if (isSdCardMounted()) {
			try {
				filename = "croppedPhoto" + String.valueOf(System.currentTimeMillis()) + ".jpg";
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/.EditedImage";
				File directory = new File(path);
				if (!directory.exists()) {
					directory.mkdirs();
				}
				file = new File(path, filename);

				filePath = file.toString();
			} catch (Exception e) {
				Toast.makeText(this, "file not found", Toast.LENGTH_LONG).show();
			}
			return file;
		} else {
			return null;
		}
	}

	/**
	 * The title is removed before setContentView. context is set before the fetch and the dialogs
	 * use it, and tempPhotoFile is chosen last, which the camera button depends on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Cleared again in onStop, onDestroy and onBackPressed.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.main);
		new com.b.a.g(this);
		com.b.a.g.e();
		AdView mAdView = (AdView) findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		
		context = MainActivity.this;
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.serverlogingicon)
						.showImageForEmptyUri(R.drawable.serverlogingicon).showImageOnFail(R.drawable.serverlogingicon)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// Without a network the fetch is not started and the server layout stays hidden.
		if (isNetworkAvailable()) {
			new ServerFetch().execute();
		}

		mbtncamera = (ImageView) findViewById(R.id.btn_camera);
		mbtncamera.setOnClickListener(cl_my_camera);
		mbtngallery = (ImageView) findViewById(R.id.btn_gallery);
		mbtngallery.setOnClickListener(cl_my_gallery);
		mbtnfolder = (ImageView) findViewById(R.id.btn_folder);
		mbtnfolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), MyCreation.class));
			}
		});
		mbtnrate = (ImageView) findViewById(R.id.btn_rate);
		mbtnrate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
			        // Open the Play Store app, or the browser when it is missing
			        Intent mintent = new Intent(Intent.ACTION_VIEW);
			        try {
			            mintent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
			            startActivity(mintent);
			        }
			        catch (ActivityNotFoundException anf) {
			            mintent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
			            startActivity(mintent);
			        }

			    } catch (Exception e) 
			    {
			    	e.toString();
			    }
			}
		});

		// Same file name in both places; only the folder depends on whether external storage is
		// mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		} else {
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
		}

	}

	/**
	 * Deletes the temp photo if present and asks the media scanner to rescan its path so the media
	 * index matches. It then opens ExitActivity and finishes.
	 */
	@Override
	public void onBackPressed() {
		if (tempPhotoFile != null) {
			if (tempPhotoFile.exists()) {
				tempPhotoFile.delete();
			}

			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { tempPhotoFile.getAbsolutePath() },
					new String[] { "image/jpeg" }, null);
		}
		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Intent exit = new Intent(MainActivity.this, ExitActivity.class);
		startActivity(exit);
		finish();
	}

	/**
	 * Ending any action mode finishes this activity.
	 */
	@Override
	public void onActionModeFinished(ActionMode mode) {
		finish();
	}
 
	/**
	 * onCreate is the only place the flag is added, so leaving this screen lets the display sleep
	 * again.
	 */
	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();

	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	/**
	 * The first decode reads only the bounds. sampleSize then doubles while both halved sides stay
	 * at least 340. For 3000x2000: 1500/1000 passes and gives 2, 375/250 fails, stopping at 4, so
	 * the pixels decode at 750x500. If the bounds cannot be read, outWidth is -1 and the loop
	 * stops at 1. Returns null on IOException.
	 */
	public Bitmap decodeSampledBitmap(File file) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
			bitmapFactoryOptions.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(file);
			BitmapFactory.decodeStream(boundsStream, null,
					bitmapFactoryOptions);
			boundsStream.close();
			int sampleSize = 1;
			while (bitmapFactoryOptions.outWidth / sampleSize / 2 >= 340
					&& bitmapFactoryOptions.outHeight / sampleSize / 2 >= 340) {
				sampleSize *= 2;
			}
			// A fresh Options object drops inJustDecodeBounds, so this pass returns pixels.
			bitmapFactoryOptions = new BitmapFactory.Options();
			bitmapFactoryOptions.inSampleSize = sampleSize;
			FileInputStream pixelStream = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(pixelStream,
					null, bitmapFactoryOptions);
			pixelStream.close();

		} catch (IOException e) {

		}
		return bitmap;
	}

	/**
	 * Does the same as the folder button; its single View parameter matches the android:onClick
	 * handler form.
	 */
	public void Folder(View act) {
		startActivity(new Intent(getApplicationContext(), MyCreation.class));
	}
}
