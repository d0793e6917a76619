/*
 * Launcher screen: every onCreate, rotation included, starts background services. A stored flag
 * chooses between registration and licence reporting, the notification service always starts, and
 * the one button opens CameraActivity.
 */
package com.midadex.shapcamera.finalworkspace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.midadex.shapcamera.camera.CameraActivity;
import com.midadex.shapcamera.service.AppRegisterService;
import com.midadex.shapcamera.service.GenuineReportService;
import com.midadex.shapcamera.service.NotificationService;
import com.midadex.timeslapecamera.R;

/**
 * Launcher: one button opens the camera. Each start registers the app while it is not registered,
 * else reports the licence state, and refreshes the notifications.
 */
public class FrontPageActivity extends Activity implements View.OnClickListener{

	Button openCameraButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_front_page);

		openCameraButton=(Button)findViewById(R.id.openCamera);
		openCameraButton.setOnClickListener(this);

		SharedPreferences sharedPreferences=getSharedPreferences("Shared_pref_online", Context.MODE_PRIVATE);
		// The flag defaults to false, so a first run with an empty preference file starts
		// AppRegisterService; once something stores true, GenuineReportService runs instead.
		if(!sharedPreferences.getBoolean("isRegistered", false)){
			startService(new Intent(this, AppRegisterService.class));
		}else{
			startService(new Intent(this, GenuineReportService.class));
		}
		startService(new Intent(this, NotificationService.class));
	}

	@Override
	public void onClick(View v) {
		// Only the camera button gets this listener, so every click opens the camera.
		startActivity(new Intent(this, CameraActivity.class));
	}
}
