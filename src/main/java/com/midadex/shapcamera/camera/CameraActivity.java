/*
 * Runs the camera screen. onCreate measures the display, hooks the preview surface and attaches
 * the bar fragment only once. onResume opens the camera and onPause releases it, while
 * startPreview joins camera and surface in whichever order they become ready. Bar taps arrive in
 * onLevel1ItemClicked, which toggles the shape picker fragment or takes a picture. onPictureTaken
 * writes the JPEG to the app's pictures folder and opens ShareActivity with its path. The camera
 * and shapeCategoryFragment fields are the shared state, and each is null whenever its part is
 * closed.
 */
package com.midadex.shapcamera.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.midadex.shapcamera.ShareActivity;
import com.midadex.timeslapecamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.Level1Fragment;
import unnamed.ShapeCategoryFragment;

/**
 * Camera preview with the bar of Level1Fragment below it. The shapes icon opens the shape picker
 * above the bar, and the capture icon takes a picture and hands it to the share screen.
 */
public class CameraActivity extends Activity implements Level1Fragment.OnLevel1ClickedCamera,
		ShapeCategoryFragment.OnGridItemClickedListener, SurfaceHolder.Callback, Camera.PictureCallback {

	public int screenWidth, screenHeight;
	public double aspectRatio;
	/**
	 * Public so CameraActivityTest can look up bar icons by View tag; it is also the container the
	 * bar fragment is added to.
	 */
	public LinearLayout bottomContainer;
	SurfaceView preview;
	/**
	 * Open only between an onResume with the permission granted and the next onPause, and null
	 * otherwise; startPreview and the capture tap both check for null.
	 */
	Camera camera;
	Level1Fragment level1Fragment;
	/**
	 * Null while the picker is closed; onLevel1ItemClicked reads that null to choose between
	 * opening and closing.
	 */
	ShapeCategoryFragment shapeCategoryFragment;
	DisplayMetrics screenMetrics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);

		screenMetrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(screenMetrics);
		screenWidth = screenMetrics.widthPixels;
		screenHeight = screenMetrics.heightPixels;
		// Height over width, so a 1080 by 1920 portrait display gives 1920 / 1080 ≈ 1.78; the
		// double cast keeps the fraction that int division would drop.
		aspectRatio = (double) screenHeight / screenWidth;

		preview = (SurfaceView) findViewById(R.id.cameraPreview);
		preview.getHolder().addCallback(this);
		bottomContainer = (LinearLayout) findViewById(R.id.bottomContainer);

		// A recreated screen gets its fragments back from the FragmentManager.
		level1Fragment = (Level1Fragment) getFragmentManager().findFragmentById(R.id.bottomContainer);
		// Picking up a restored picker here lets the next shapes tap close it instead of stacking
		// a second one.
		shapeCategoryFragment = (ShapeCategoryFragment) getFragmentManager().findFragmentById(R.id.shapePanel);
		// Only a first start adds the bar, because a recreated screen already has one and adding
		// again would put two bars in the container.
		if (level1Fragment == null) {
			level1Fragment = new Level1Fragment();
			getFragmentManager().beginTransaction()
					.add(R.id.bottomContainer, level1Fragment).commit();
		}
		// The permission dialog pauses this screen, so onResume opens the camera once it is granted.
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			// Reopened on every resume because onPause releases it; without the permission camera
			// stays null and no preview starts.
			camera = Camera.open();
			// When the surface already exists, as on a return from another screen, surfaceCreated
			// does not fire again, so the preview must start here.
			startPreview(preview.getHolder());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// Releasing in onPause frees the device camera for other apps; nulling the field stops
			// later surface callbacks or capture taps from touching a released camera.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	void startPreview(SurfaceHolder holder) {
		// Either side may be ready first: on a first start the surface is created after onResume,
		// so both onResume and surfaceCreated call this and only the later call gets through.
		if (camera == null || holder.getSurface() == null || !holder.getSurface().isValid())
			return;
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// A failed preview is only logged; the camera stays open until onPause.
			Log.e("CameraActivity", "preview failed", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onLevel1ItemClicked(String TAG) {
		// Tags other than "shapes" and "capture" are ignored, and the match is case-sensitive.
		if (TAG.equals("shapes")) {
			if (shapeCategoryFragment == null) {
				shapeCategoryFragment = new ShapeCategoryFragment();
				getFragmentManager().beginTransaction()
						.add(R.id.shapePanel, shapeCategoryFragment).commit();
			} else {
				closeShapePanel();
			}
		} else if (TAG.equals("capture") && camera != null) {
			// Shutter and raw callbacks are null, so only the JPEG callback, onPictureTaken on
			// this activity, receives data; a tap while the camera is closed does nothing.
			camera.takePicture(null, null, this);
		}
	}

	@Override
	public void onGridItemClicked(int category, int itemNumber) {
		// Any grid choice closes the picker; the category and item number are not used here.
		closeShapePanel();
	}

	void closeShapePanel() {
		getFragmentManager().beginTransaction().remove(shapeCategoryFragment).commit();
		// Clearing the field after the remove makes the next shapes tap open a fresh picker.
		shapeCategoryFragment = null;
		// CameraActivityTest expects the shapes icon's colour filter to be gone after this call.
		level1Fragment.highlightIcon("shapes");
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// Pictures go to the app-specific external pictures folder and are named by the current
		// time in milliseconds.
		File picture = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				"IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(picture);
			out.write(data);
			out.close();
		} catch (IOException e) {
			Log.e("CameraActivity", "could not save the picture", e);
			// On a write failure the share screen is not opened.
			return;
		}
		Intent share = new Intent(this, ShareActivity.class);
		// ShareActivity reads the image path under this extra key, so the two names must match;
		// ShareActivityTest launches it the same way.
		share.putExtra("imageToShareAddress", picture.getAbsolutePath());
		startActivity(share);
	}
}
