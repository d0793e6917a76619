/*
 * Shows a screen for sharing one image. onCreate sizes the top bar, the row of share icons and the
 * lower banner from the display width, then reads the image path and optional caption overrides
 * from the launching intent's extras. Each icon's tag sends its click through onClick to a
 * Facebook dialog, an Instagram-only send intent or a general chooser. A Facebook
 * UiLifecycleHelper is created first in onCreate, and the lifecycle and activity-result callbacks
 * are passed on to it so that dialog calls it tracks reach FacebookShareCallback.
 */
package com.midadex.shapcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midadex.shapcamera.finalworkspace.FrontPageActivity;
import com.midadex.timeslapecamera.R;
import com.facebook.FacebookException;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.NetworkHelper;

public class ShareActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra keys. When an extra is present, its value replaces the default caption for that
	 * target.
	 */
	public final static String SHARED_TO_FACEBOOK_KEY = "sharedToFacebook";
	public final static String SHARED_TO_INSTAGRAM_KEY = "sharedToInstagram";
	public final static String SHARED_TO_OTHERS_KEY = "sharedToOthers";
	String prefFileName = "MainActivityPrefFileOveram";

	private UiLifecycleHelper facebookHelper;
	private String facebookText = "";
	private String instagramText = "Made with @Timelapse  #Timelapse ";
	private String othersText = "Made with Timelapse  https://play.google.com/store/apps/details?id=com.midadex.timeslapecamera";
	/**
	 * Null means no image was passed. Facebook then shares a store link instead, and the chooser
	 * sends plain text.
	 */
	private String imagePath = null;
	TextView titleText;
	public int screenWidth, screenHeight;
	RelativeLayout topContainer;
	LinearLayout.LayoutParams topContainerParams;
	ImageView arrowButton, homeButton;
	RelativeLayout.LayoutParams arrowParams, homeParams;

	int topBarHeight, sideMargin, iconMargin;
	LinearLayout shareImagesContainer;
	RelativeLayout.LayoutParams imagesContainerParams, spareLayoutParams;
	LinearLayout.LayoutParams shareIconParams;
	/**
	 * Built in onCreate, one per tag. The tag string, not the view, is how onClick tells the icons
	 * apart.
	 */
	ImageView[] shareIcons;
	int[] shareIconResIds = { R.drawable.share_save, R.drawable.share_fb,
			R.drawable.share_insta, R.drawable.share_more };
	String[] shareTags = { "save", "fb", "instagram", "more" };
	LinearLayout footerContainer;
	LinearLayout.LayoutParams footerParams;

	// bottom container
	RelativeLayout bottomContainer;
	RelativeLayout.LayoutParams bottomContainerParams;

	ImageView scrollAd;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	DisplayMetrics screenMetrics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper must exist and get onCreate before any other lifecycle forwarding below,
		// since those calls use it directly.
		facebookHelper = new UiLifecycleHelper(this, null);
		facebookHelper.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_jyoti);
		prefs = getSharedPreferences(prefFileName, MODE_PRIVATE);
		prefsEditor = prefs.edit();
		screenMetrics = new DisplayMetrics();

		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(screenMetrics);

		screenWidth = screenMetrics.widthPixels;
		screenHeight = screenMetrics.heightPixels;
		// ................ setting screen width and height for the app wide
		AppConfig.screenWidth = screenWidth;
		AppConfig.screenHeight = screenHeight;

		// top container
		topBarHeight = (int) (0.2 * screenWidth);
		sideMargin = screenWidth / 50;
		iconMargin = screenWidth / 16;
		topContainer = (RelativeLayout) findViewById(R.id.topContainerShare);
		topContainerParams = new LinearLayout.LayoutParams(screenWidth,
				topBarHeight);
		topContainer.setLayoutParams(topContainerParams);

		arrowButton = (ImageView) findViewById(R.id.shareArrow);
		homeButton = (ImageView) findViewById(R.id.homeShare);
		// top container and its childs

		arrowParams = new RelativeLayout.LayoutParams(
				(int) (0.2 * screenWidth), (int) (0.077 * screenWidth));
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		arrowParams.leftMargin = sideMargin;
		arrowParams.topMargin = (int) (0.0615 * screenWidth);
		arrowButton.setImageResource(R.drawable.share_arrow);
		arrowButton.setColorFilter(Color.argb(255, 110, 110, 110));
		arrowButton.setLayoutParams(arrowParams);
		arrowButton.setOnClickListener(new BackPressListener());

		homeParams = new RelativeLayout.LayoutParams((int) (0.1 * screenWidth),
				(int) (0.1 * screenWidth));
		homeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		homeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		homeParams.rightMargin = sideMargin;
		homeParams.topMargin = (int) (0.05 * screenWidth);
		homeButton.setImageResource(R.drawable.share_home);
		homeButton.setColorFilter(Color.argb(255, 110, 110, 110));
		homeButton.setLayoutParams(homeParams);
		homeButton.setOnClickListener(new HomeClickListener());

		// setting share icons into their container
		shareImagesContainer = (LinearLayout) findViewById(R.id.shareImagesContainer);
		imagesContainerParams = new RelativeLayout.LayoutParams(screenWidth,
				screenWidth / 4);

		// Each icon takes width/8 plus two margins of width/16, which is width/4. Four icons
		// therefore fill the full width, apart from integer rounding.
		shareIconParams = new LinearLayout.LayoutParams(screenWidth / 8,
				screenWidth / 8);
		shareIconParams.leftMargin = iconMargin;
		shareIconParams.rightMargin = iconMargin;
		shareIconParams.topMargin = iconMargin;

		// shareIconResIds must match shareTags in size, because the loop indexes both by
		// shareTags.length.
		shareIcons = new ImageView[shareTags.length];

		for (int i = 0; i < shareTags.length; i++) {
			// Every icon shares the single shareIconParams object, so changing it affects them
			// all.
			shareIcons[i] = new ImageView(this);
			shareIcons[i].setTag(shareTags[i]);

			shareIcons[i].setLayoutParams(shareIconParams);
			shareIcons[i].setImageResource(shareIconResIds[i]);
			shareIcons[i].setOnClickListener(this);
			shareImagesContainer.addView(shareIcons[i]);
		}

		// ................Photo Editor Link
		scrollAd = (ImageView) findViewById(R.id.shareScrollAd);
		// The banner fills the height left under the top bar and icon row. For a 1080x1920 screen
		// that is 1920 - 432 - 67 = 1421 px.
		LinearLayout.LayoutParams scrollAdParams = new LinearLayout.LayoutParams(
				screenWidth,
				(int) ((screenHeight - (screenWidth * 0.4) - iconMargin)));
		scrollAdParams.topMargin = iconMargin;
		scrollAd.setLayoutParams(scrollAdParams);

		// Each path through this block adds one to sharingCounter. The count only changes on a
		// create where the editor package is absent.
		if (!isPhotoEditorInstalled()) {
			if (NetworkHelper.isNetworkAvailable(getApplicationContext())) {
				if ((prefs.getInt("sharingCounter", 0) % 2) == 0) {
					prefsEditor
							.putInt("sharingCounter",
									prefs.getInt("sharingCounter", 0) + 1)
							.apply();
				} else {
					prefsEditor
							.putInt("sharingCounter",
									prefs.getInt("sharingCounter", 0) + 1)
							.apply();
				}
			} else {
				if ((prefs.getInt("sharingCounter", 0) % 2) == 0) {
					prefsEditor
							.putInt("sharingCounter",
									prefs.getInt("sharingCounter", 0) + 1)
							.apply();
				} else {
					prefsEditor
							.putInt("sharingCounter",
									prefs.getInt("sharingCounter", 0) + 1)
							.apply();
				}
			}
			scrollAd.setScaleType(ImageView.ScaleType.FIT_CENTER);

			scrollAd.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			// The banner is clickable only when the package check above fails.
			scrollAd.setOnClickListener(new PhotoEditorLinkListener());
		}
		// .................Done with the link
		Bundle bundle = getIntent().getExtras();

		// If an extra is missing, the field keeps its default. imagePath stays null without its
		// key.
		imagePath = bundle.getString("imageToShareAddress");
		facebookText = (bundle.getString(SHARED_TO_FACEBOOK_KEY) != null) ? (bundle
				.getString(SHARED_TO_FACEBOOK_KEY)) : facebookText;
		instagramText = (bundle.getString(SHARED_TO_INSTAGRAM_KEY) != null) ? (bundle
				.getString(SHARED_TO_INSTAGRAM_KEY)) : instagramText;
		othersText = (bundle.getString(SHARED_TO_OTHERS_KEY) != null) ? (bundle
				.getString(SHARED_TO_OTHERS_KEY)) : othersText;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing the result on lets the helper resolve a dialog registered with
		// trackPendingDialogCall, which then triggers FacebookShareCallback.
		facebookHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookShareCallback());
	}

	/**
	 * Scans every installed package and compares names ignoring case. This costs more than the
	 * direct lookup in isAppInstalled.
	 */
	boolean isPhotoEditorInstalled() {
		List<PackageInfo> packList = getApplicationContext()
				.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packList.size(); i++) {
			PackageInfo packInfo = packList.get(i);
			if (packInfo.packageName
					.equalsIgnoreCase("com.midadex.shapcamera.camera.photoeditor")) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		facebookHelper.onResume();
		DisplayMetrics displayMetrics = new DisplayMetrics();

		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displayMetrics);

		// Refreshes the shared static dimensions on each resume, so other code reads the current
		// display metrics rather than those from creation time.
		AppConfig.screenWidth = displayMetrics.widthPixels;
		AppConfig.screenHeight = displayMetrics.heightPixels;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		facebookHelper.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		facebookHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded so teardown does not fail if the helper was never assigned.
		if (facebookHelper != null)
			facebookHelper.onDestroy();

	}

	/**
	 * Both outcomes are only logged and leave the screen unchanged.
	 */
	class FacebookShareCallback implements FacebookDialog.Callback {

		@Override
		public void onError(FacebookDialog.PendingCall pendingCall, Exception error,
				Bundle data) {
			Log.e("Activity", String.format("Error: %s", error.toString()));
		}

		@Override
		public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
			Log.i("Activity", "Success!");
		}
	}

	public void shareToFacebook() {
		if (imagePath != null) {
			// The photo dialog is built only when the Facebook app can present it. Otherwise a
			// toast asks the user to install it.
			if (FacebookDialog.canPresentShareDialog(
					getApplicationContext(),
					FacebookDialog.ShareDialogFeature.PHOTOS)) {

				ArrayList<File> photoFiles = new ArrayList<File>();
				photoFiles.add(new File(imagePath));

				FacebookDialog shareDialog = new FacebookDialog.PhotoShareDialogBuilder(
						ShareActivity.this).addPhotoFiles(photoFiles)
						.setApplicationName("Photosoft").build();

				// Registering the pending call is what lets the result come back through
				// onActivityResult.
				facebookHelper.trackPendingDialogCall(shareDialog.present());
			} else {
				Toast.makeText(getApplicationContext(),
						"Please Install Facebook App to share.",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// Without an image, a link share is presented with no capability check. A
			// FacebookException from it is caught in onClick.
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
					ShareActivity.this)
					.setLink(
							"https://play.google.com/store/apps/details?id=com.midadex.timeslapecamera")
					.build();
			facebookHelper.trackPendingDialogCall(shareDialog.present());

		}
	}

	public void shareToInstagram() {
		if (isAppInstalled("com.instagram.android", getApplicationContext())) {
			sendShareIntent("com.instagram.android", imagePath, instagramText,
					SHARED_TO_INSTAGRAM_KEY);
		} else {
			Toast.makeText(getApplicationContext(),
					"Please Install Instagram App to share.",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void shareToOthers() {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// With an image, the file is attached as a JPEG stream. Otherwise only the caption text is
		// sent.
		if (imagePath != null) {
			sendIntent.setType("image/jpeg");
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
					imagePath)));
		} else {
			sendIntent.setType("text/plain");
		}
		sendIntent.putExtra(Intent.EXTRA_TEXT, othersText);
		startActivity(Intent.createChooser(sendIntent, "Share to"));

	}

	/**
	 * Builds a send intent limited to one package, opens it through a chooser and closes this
	 * screen. The shareKey argument is not read here.
	 */
	private void sendShareIntent(final String packageName,
			final String filePath, final String shareText, final String shareKey) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		if (filePath != null) {
			sendIntent.setType("image/jpeg");
			sendIntent
					.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
							filePath)));
		} else {
			sendIntent.setType("text/plain");
		}
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);

		// Setting the package makes the chooser offer only that app.
		sendIntent.setPackage(packageName);

		startActivity(Intent.createChooser(sendIntent, "Share to"));
		// Finishing right after starting the chooser means the user does not come back to this
		// screen.
		finish();

	}

	@Override
	public void onClick(View v) {
		// Matching is by tag string: index 0 is save, 1 is Facebook and 2 is Instagram. Any other
		// tag falls through to the general chooser.
		if (v.getTag().toString().equals(shareTags[0])) {
			// The save tag only shows a toast. No file work happens in this branch.
			Toast.makeText(getApplicationContext(), "Image Saved to Gallery",
					Toast.LENGTH_SHORT).show();

		} else if (v.getTag().toString().equals(shareTags[1])) {
			try {
				shareToFacebook();
			} catch (FacebookException fe) {
				Toast.makeText(getApplicationContext(),
						"Please Install Facebook App to share.",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v.getTag().toString().equals(shareTags[2])) {
			shareToInstagram();
		} else {
			shareToOthers();
		}

	}

	@Override
	public void onBackPressed() {
		// Every back exit, including the arrow button, shows this toast before the default back
		// handling.
		Toast.makeText(getApplicationContext(), "Image Saved to Gallery",
				Toast.LENGTH_SHORT).show();
		super.onBackPressed();

	}

	class PhotoEditorLinkListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.midadex.shapcamera.camera.photoeditor&hl=en"));
			startActivity(i);
		}

	}

	class HomeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(getApplicationContext(),
					FrontPageActivity.class);
			// finish only marks this activity for removal, so startActivity still runs. The front
			// page replaces this screen instead of stacking on it.
			ShareActivity.this.finish();
			startActivity(i);
		}
	}

	private boolean isAppInstalled(String packageName, Context context) {
		boolean installed = false;
		try {
			// A lookup that throws NameNotFoundException means the package is absent. Any other
			// result counts as installed.
			context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	class BackPressListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The arrow goes through onBackPressed so it gets the same toast as the system back
			// key.
			ShareActivity.this.onBackPressed();
		}

	}
}
