/*
 * Shows the finished image from the static TransparentViewEditorActivity.viewBitmap below a tab
 * bar, with a banner ad and an interstitial ad. The tab click listener saves the old tab index,
 * stores the new one, and then acts on it. Tab 0 shows the interstitial if it has loaded and
 * otherwise goes to MainActivity; tab 1 opens MyCreation; tab 2 saves the bitmap to the gallery
 * and shares it; tab 3 opens a dialog. The interstitial's onAdClosed also goes to MainActivity, so
 * tab 0 reaches home either way.
 */
package com.jalnevio.autobackgrounderager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.srx.widget.TabBarView;

import java.io.ByteArrayOutputStream;

public class FinalImage extends Activity {

	ImageView imageView;

	private TabBarView tabBar;
	int[] tabPositions;
	private Drawable[] tabDrawables = new Drawable[5];

	/**
	 * Starts on tab 0 with no previous tab (-1). Each click moves selectedTab into lastSelectedTab
	 * before storing the new index.
	 */
	int selectedTab = 0;
	int lastSelectedTab = -1;

	float scaleFactor = 0f;
	int tabCount = 0;

	/**
	 * Length in milliseconds of the one animation returned for every tab.
	 */
	private long animDuration = 500;
	private Animation tabAnimation = new ZoomAnimation(this);

	InterstitialAd interstitialAd;
	private void bindViews() {
		tabBar = (TabBarView) findViewById(R.id.tabBarAnimView);
	}

	/**
	 * Every tab gets the same Animation instance, so the duration and decelerating interpolator
	 * set here apply to all of them.
	 */
	private void setupTabBar() {
		tabBar.setOnTabBarClickListener(tabClickListener);
		tabAnimation.setDuration(animDuration);
		tabAnimation.setInterpolator(new DecelerateInterpolator());
	}

	private void populateTabs() {
		tabBar.setMainBitmap(R.drawable.plus_icon);
		tabBar.a(0, R.drawable.ic_home1, R.drawable.ic_home1,
				R.drawable.ic_home1);
		tabBar.a(1, R.drawable.ic_folder1, R.drawable.ic_folder1,
				0);
		tabBar.a(2, R.drawable.ic_share1, R.drawable.ic_share1, 0);
		tabBar.a(3, R.drawable.ic_more1, 0,
				R.drawable.ic_more1);
		tabBar.a(0);
	}

	com.srx.widget.f tabClickListener = new com.srx.widget.f() {
		@Override
		public void a(int i) {
			lastSelectedTab = selectedTab;
			selectedTab = i;
			switch (i) {
			// When an ad is loaded, this activity is left from onAdClosed rather than here.
			case 0:
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
				else{
					Intent intent=new Intent(FinalImage.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				break;
			case 1:
				Intent intent1 =new Intent(FinalImage.this, MyCreation.class);
				startActivity(intent1);
				finish();
				break;
			case 2:
				// saveBitmapToGallery runs on every share tap, adding a new gallery entry each
				// time.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM,
						saveBitmapToGallery(FinalImage.this,
								TransparentViewEditorActivity.viewBitmap));
				startActivity(Intent.createChooser(shareIntent, "Share Image"));
				break;
			case 3:
				// Titleless dialog that Back cannot cancel. Tapping the outer layout dismisses it;
				// the home, exit and share rows are hidden, leaving cancel and creation.
				final Dialog exitDialog = new Dialog(FinalImage.this);
				exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				exitDialog.setContentView(R.layout.activity_dialog);
				exitDialog.setCancelable(false);
				exitDialog.show();

				((RelativeLayout) exitDialog.findViewById(R.id.relativeout))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								exitDialog.dismiss();
							}
						});

				RelativeLayout home = (RelativeLayout) exitDialog
						.findViewById(R.id.rlay_dialognext);
				RelativeLayout exit = (RelativeLayout) exitDialog
						.findViewById(R.id.tablAr_dialogexit);
				RelativeLayout share = (RelativeLayout) exitDialog
						.findViewById(R.id.rlay_dialogshare);
				RelativeLayout cancel = (RelativeLayout) exitDialog
						.findViewById(R.id.rlay_dialogprev);
				RelativeLayout creation = (RelativeLayout) exitDialog
						.findViewById(R.id.rlay_dialogcreation);
				exit.setVisibility(View.GONE);
				home.setVisibility(View.GONE);
				share.setVisibility(View.GONE);
				creation.setVisibility(View.VISIBLE);
				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancel dismisses the dialog, then finishAffinity closes this activity
						// and the activities below it in the task that share its affinity.
						exitDialog.dismiss();
						finishAffinity();

					}

				});
				creation.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						exitDialog.dismiss();
						Intent openmycreation = new Intent(FinalImage.this, MyCreation.class);
						startActivity(openmycreation);
						finish();

					}

				});
			}
		}
		
		

		// Returns the same instance whatever tab index is passed.
		public Animation getAnimation(int i) {
			return tabAnimation;
		}
	};

	/**
	 * insertImage returns null when saving fails, and so does this.
	 */
	public Uri saveBitmapToGallery(Context inContext, Bitmap inImage) {

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// insertImage stores inImage with the title "Title" and returns the new entry's uri as a
		// string, which is parsed back into a Uri.
		String path = MediaStore.Images.Media.insertImage(
				inContext.getContentResolver(), inImage, "Title", null);
		return path == null ? null : Uri.parse(path);
	}

	/**
	 * requestWindowFeature comes before setContentView. The interstitial starts loading here, so a
	 * tap on tab 0 before it is ready goes straight to MainActivity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.finalmage);
		
		  AdView mAdView = (AdView) findViewById(R.id.adView1);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			
			// Prepare the Interstitial Ad
			interstitialAd = new InterstitialAd(this);
			// Insert the Ad Unit ID
			interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));

			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					Toast.makeText(FinalImage.this, "Ad is closed!", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent(FinalImage.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			});
			// Load Interstitial Ad
			interstitialAd.loadAd(new AdRequest.Builder().build());

		bindViews();
		setupTabBar();
		populateTabs();
		
		imageView = (ImageView) findViewById(R.id.galleryimage);
		// Reads the static bitmap directly, so it has to be set before this screen starts.
		imageView.setImageBitmap(TransparentViewEditorActivity.viewBitmap);

		
		manager = new SystemDialogReceiverManager(this);
		manager.setCallback(new SystemDialogCallback(this));
		manager.register();
	}

	/**
	 * Registered at the end of onCreate and unregistered in onDestroy.
	 */
	SystemDialogReceiverManager manager;

	@Override
	protected void onDestroy() {
		manager.unregister();
		super.onDestroy();
	}
}
