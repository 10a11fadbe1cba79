/*
 * Shows an exit screen with a banner ad, two buttons (close the app, or go back to MainActivity)
 * and a list of other apps loaded from a server. fetchApps posts this app's package name and turns
 * the JSON "data" array into AppInfo entries in apps, leaving out this app's own package.
 * ShuffleApps' onPostExecute then sets items and messages showListHandler, and showAppList binds
 * the list. Tapping a row asks for confirmation before opening that package in the Play Store. A
 * SystemDialogReceiverManager is registered in onCreate with HomeKeyCallback as its callback and
 * unregistered in onDestroy.
 */
package com.jalnevio.autobackgrounderager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ExitActivity extends Activity implements View.OnClickListener{
	/**
	 * The two button areas; initViews sends both clicks to onClick, which tells them apart by view
	 * id.
	 */
	RelativeLayout exitapp_layout,cancel_layout;
	
	
	ListView apps_list;
	ArrayList<AppInfo> featuredItems = new ArrayList<AppInfo>();
	AppViewHolder viewHolder;
	/**
	 * The list the handler shows. It stays null until ShuffleApps.onPostExecute assigns it.
	 */
	ArrayList items;
	ArrayList extraApps = new ArrayList();
	ExitActivityHandler handler = new ExitActivityHandler(this);
	int current = 0;
	/**
	 * This app's own package name, trimmed; fetchApps sets it and compares each entry's package
	 * against it.
	 */
	String package_name;

	/**
	 * Set to this in onCreate before initViews runs; fetchApps and showOpenStoreDialog read it, so
	 * both need onCreate to have run first.
	 */
	Context contxt;
	SystemDialogReceiverManager manager;
	
	/**
	 * Shared loader instance; initViews gives it the default configuration.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Placeholder and caching rules for list icons, built in initViews.
	 */
	DisplayImageOptions options;
	
	/**
	 * Runs on the main thread, so the list is only shown there after the background fetch ends;
	 * ShuffleApps hands the fetched apps over as items.
	 */
	Handler showListHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// Ignores any message that arrives before onPostExecute has set items.
			if(items!=null)
				showAppList(items);
		}
	};
	
	private void initPlaceholder() {
	}

	/**
	 * Dialog that cannot be dismissed by Back or an outside tap; No just cancels it, and Yes opens
	 * the details page for exitapppackage.
	 */
	final void showOpenStoreDialog(final String appname,final String exitapppackage)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(contxt);
		dialog.setTitle(appname);
		dialog.setCancelable(false);
		dialog.setMessage("Are you sure you want to open "+ appname +" in Play Store?").setCancelable(false)
		
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				 try {
	                    // The market uri is pinned to the Play Store app with setPackage. If that
	                    // app is missing, startActivity throws ActivityNotFoundException and the
	                    // catch below opens the web page instead.
	                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + exitapppackage));
	                    intent.setPackage("com.android.vending");
	                    startActivity(intent);

	                    } catch (android.content.ActivityNotFoundException anfe) {
	                    // Same details page as an http link, for any app that can view it.
	                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + exitapppackage)));
	                    
	                    }

			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.cancel();

			}
		});

		AlertDialog alert = dialog.create();
		alert.show();

	}
	/**
	 * Looks up the list view on every call and sets a new AppListAdapter over appList, so a later
	 * call replaces the earlier adapter.
	 */
	void showAppList(final ArrayList appList) 
	{
		apps_list = (ListView) findViewById(R.id.listView1);
		AppListAdapter shortAdapter = new AppListAdapter(this, ExitActivity.this,
				R.layout.exit_listitem, appList);
		apps_list.setAdapter(shortAdapter);
		apps_list.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				// position indexes appList directly, so rows and list elements share the same
				// order. Each element is cast to AppInfo.
				final AppInfo product = (AppInfo) appList.get(position);
				showOpenStoreDialog(product.getTitle(), product.getPackageName());
				
				
			}
		});
		
	}
	
	/**
	 * Reply body as text, written by fetchApps.
	 */
	String response = null;
	/**
	 * fetchApps appends to this list; the code shown here never clears it.
	 */
	ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
	/**
	 * Endpoint that fetchApps posts to. An empty value skips the request entirely.
	 */
	String url = "http://apps.example/exitlink.php";
	
	/**
	 * Runs fetchApps off the main thread. onPostExecute then publishes apps as items and posts a
	 * message so that showListHandler draws the list.
	 */
	public class ShuffleApps extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			fetchApps();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A plain reference assignment, so items and apps are the same list object.
			items = apps;
			showListHandler.sendMessage(showListHandler.obtainMessage());
		}
	}
	
	/**
	 * Sends one form field, packagename, and expects a JSON object whose "data" array holds
	 * objects with app_name, app_desc, package_name and app_icon. A missing key throws
	 * JSONException, which ends the loop but keeps the entries already added.
	 */
	final void fetchApps() 
	{
		if(!url.equals("")){
		DefaultHttpClient hc = new DefaultHttpClient();
		
		// Relaxes StrictMode for the thread running this method, so the blocking request is not
		// reported as a policy violation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy); 
		
		HttpPost post = new HttpPost(url);
			
		
			try 
			{
				
				// The 3 is only a capacity hint; one pair is added.
				List nameValuePairs = new ArrayList(3);
				
				nameValuePairs.add(new BasicNameValuePair("packagename",contxt.getPackageName()));
				
				
				// UrlEncodedFormEntity sends the pairs as a form body, here packagename=<this
				// package>.
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				
				try{
					// On a failed request response stays null and the list is left empty.
					this.response = EntityUtils.toString(hc.execute(post).getEntity());
				  }catch(Exception ex){
				   ex.toString();
				}
				if (this.response == null)
					return;
				JSONObject json = new JSONObject(this.response);
				// getJSONArray throws if "data" is missing or is not an array. That lands in the
				// JSONException catch with apps unchanged.
				JSONArray jsonArray = json.getJSONArray("data");

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject objJson = jsonArray.getJSONObject(i);
					String appname = objJson.getString("app_name");
					String description = objJson.getString("app_desc");
					String package_name = objJson.getString("package_name");
					String appimage = objJson.getString("app_icon");
					this.package_name = getApplicationContext().getPackageName().trim();
					// Skip this app itself
					if (!package_name.equals(this.package_name)) {
						AppInfo info = new AppInfo();
						info.setTitle(appname);
						info.setDescription(description);
						info.setPackageName(package_name);
						info.setIconUrl(appimage);
						apps.add(info);
						// Called after each kept entry with the same apps list, so the last call
						// sees every kept entry.
						AppInfo.setFeaturedList(apps);
					}
				}
			} catch (JSONException e) {
				e.toString();
			} catch (IOException e) {
				e.toString();
			}
		}
	}

	/**
	 * Wires both buttons and sets up the image loader and icon options. It then starts the fetch
	 * task only when a network is available, or shows an alert otherwise.
	 */
	private void initViews() 
	{
		exitapp_layout = (RelativeLayout) findViewById(R.id.btnlay_exit);
		cancel_layout = (RelativeLayout) findViewById(R.id.btnlay_cancel);
		exitapp_layout.setOnClickListener(this);
		cancel_layout.setOnClickListener(this);
		
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The same drawable shows while loading, for an empty uri and on failure. Icons are cached
		// in memory and on disk, and RGB_565 uses two bytes per pixel with no alpha.
		options = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.exit_sample_loading)
				.showImageForEmptyUri(R.drawable.exit_sample_loading).showImageOnFail(R.drawable.exit_sample_loading).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		 if (isNetworkAvailable()) 
		 	{
				new ShuffleAppsTask(this).execute();
			} 
		 	else 
		 	{
				showAlert("Please Check Internet Connection!!!!");
			}
	}
	/**
	 * Dialog that cannot be dismissed by Back; its only button, OK, dismisses it.
	 */
	public void showAlert(String data) {
		final AlertDialog alertDialog = new AlertDialog.Builder(ExitActivity.this)
				.create();
		alertDialog.setTitle("Alert !");
		alertDialog.setMessage(data);
		alertDialog.setCancelable(false);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}

		});
		alertDialog.show();
	}
	public boolean isNetworkAvailable() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		// The active network is null when there is none, so that is checked before any method call
		// on it. The later checks fetch the active network again from the manager.
		return activeInfo != null && activeInfo.isConnectedOrConnecting()
				&& connMgr.getActiveNetworkInfo().isAvailable()
				&& connMgr.getActiveNetworkInfo().isConnected();
	}

	/**
	 * super finishes this activity in the usual way, and MainActivity is then started.
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(),
				MainActivity.class));
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.btnlay_exit:
			
			// Moves the task behind others, finishes this activity, then ends the process.
			moveTaskToBack(true);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid()); 
	        System.exit(0);
			
			break;
		case R.id.btnlay_cancel:
			
			// Cancel goes back to MainActivity and finishes this screen.
			startActivity(new Intent(getApplicationContext(),MainActivity.class));
			finish();
			
			break;
		}
	}
	
	  /**
	   * requestWindowFeature has to come before setContentView. contxt is set before initViews
	   * uses it, and the manager registered here is unregistered in onDestroy.
	   */
	  @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.exit_layout);
			
	        AdView mAdView = (AdView) findViewById(R.id.adView1);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		
			contxt=this;
			initViews();
			manager = new SystemDialogReceiverManager(this);
			manager.setCallback(new HomeKeyCallback());
			manager.register();
	}

	@Override
	protected void onDestroy() {
		// Matches the register call in onCreate.
		manager.unregister();
		super.onDestroy();
	}
	  /**
	   * Acts only on the reason "homekey", ignoring null and every other reason. It opens the home
	   * screen in a new task, also starts MainActivity, and finishes this screen.
	   */
	  class HomeKeyCallback implements ISystemDialogReceiverCallback {  
			@Override
			public void onSystemDialogReceive(String reason)
			{
				if (reason != null && reason.equals("homekey")) 
				{
					startActivity(new Intent(Intent.ACTION_MAIN).addCategory(
							Intent.CATEGORY_HOME).setFlags(
									Intent.FLAG_ACTIVITY_NEW_TASK));
		        					    startActivity(new Intent(getApplicationContext(), MainActivity.class));
					finish();
				}
			}
		}
}
