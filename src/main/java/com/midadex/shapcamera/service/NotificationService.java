/*
 * Fetches new notifications from a server. Each intent sends the app's version code and the last
 * notification date to AppConfig.notificationUrl. It passes any returned items to
 * NotificationHandler, then moves lastNotificationDate forward to the date the server returns.
 * saveRefreshStatus records whether the run succeeded or failed.
 */
package com.midadex.shapcamera.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppConfig;
import unnamed.NetworkClient;
import unnamed.NotificationHandler;
import unnamed.NotificationRequest;
import unnamed.NotificationResponse;
import unnamed.RegistrationRequest;

public class NotificationService extends IntentService {
		
		
		RegistrationRequest request;

		public NotificationService() {
			super("NotificationService");
		}

		@Override
		protected void onHandleIntent(Intent intent) {

			
			SharedPreferences sharedPreferences=getSharedPreferences("Shared_pref_online", Context.MODE_PRIVATE);

			try {




				PackageManager packageManager = getApplicationContext().getPackageManager();
				String packageName = getApplicationContext().getPackageName();
				int versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;



				
				// On the first run the date is seeded with the current time. The server is then
				// asked only for items after that moment, not the full history.
				if(sharedPreferences.getString("lastNotificationDate", "").equals("")){
					
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ");
					
					String currentTime=sdf.format(new Date());
					
					SharedPreferences.Editor editor=sharedPreferences.edit();
					editor.putString("lastNotificationDate", currentTime);
					editor.commit();
				}
						
				// The version code is sent as a string; for example, 12 becomes "12".
				NotificationRequest notificationRequest = new NotificationRequest(sharedPreferences.getString("lastNotificationDate", ""),"" + versionCode);

				Gson gson = new Gson();
				String result = NetworkClient.request(AppConfig.notificationUrl, "post",notificationRequest);

				NotificationResponse response = gson.fromJson(result, NotificationResponse.class);

				// Items go to NotificationHandler before the date is advanced. If handling throws,
				// the stored date stays put and the same items are requested next time.
				if(response.getItems().size()!=0){

					new NotificationHandler().handle(response, this.getApplicationContext());
					saveRefreshStatus(true);
					SharedPreferences.Editor editor=sharedPreferences.edit();
					
					editor.putString("lastNotificationDate",response.getLastDate());
					editor.commit();
					
													
				}
				
				// An empty list still advances the stored date and counts as a successful refresh.
				if(response.getItems().size()==0){
					
					saveRefreshStatus(true);
					SharedPreferences.Editor editor=sharedPreferences.edit();
					
					editor.putString("lastNotificationDate",response.getLastDate());
					editor.commit();
				}

			} catch (Exception ex) {
				// Any failure lands here and records an unsuccessful refresh. That includes a
				// missing package, a null response (which makes getItems throw) or a parse error.
				saveRefreshStatus(false);
				ex.printStackTrace();
			}

		}

		/**
		 * Always stores the success flag. lastShopRefreshTime advances only on success, so it
		 * keeps the time of the last good refresh.
		 */
		private void saveRefreshStatus(boolean isSuccess) {

			SharedPreferences sharedPreferences=getSharedPreferences("Shared_pref_online", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("lastRefreshSuccess", isSuccess);
			if (isSuccess)
				editor.putLong("lastShopRefreshTime",
								System.currentTimeMillis());

			editor.apply();
		}

}
