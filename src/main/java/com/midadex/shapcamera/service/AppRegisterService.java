/*
 * Registers the install with a server. For each queued intent it collects the stored email, the
 * default locale's country and language, an optional last location and the device's Build fields.
 * It posts these as a RegistrationRequest to AppConfig.registerUrl. On a status code of 201 it
 * stores isRegistered=true in the Shared_pref_online preferences. IntentService runs
 * onHandleIntent on a worker thread, one intent at a time, so the blocking network call stays off
 * the main thread.
 */
package com.midadex.shapcamera.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import java.util.Locale;

import unnamed.ApiException;
import unnamed.AppConfig;
import unnamed.DeviceInfo;
import unnamed.JsonConverter;
import unnamed.LocationHelper;
import unnamed.NetworkClient;
import unnamed.RegistrationRequest;
import unnamed.ServerResponse;

public class AppRegisterService extends IntentService {
		
		private final String logTag = "App Register Service";

		Location location;

		


		RegistrationRequest registrationRequest;

		public static Context context;
		String latitude = "";
		String longitude = "";
		public AppRegisterService() {
			super("AppRegisterService");
		}

		@Override
		protected void onHandleIntent(Intent intent) {
			
			SharedPreferences sharedPreferences=getSharedPreferences("Shared_pref_online", Context.MODE_PRIVATE);
			// Falls back to "none" when no email has been saved, so the request always carries an
			// email value.
			String registeredEmail = sharedPreferences.getString("RegisteredEmail", "none");



				
			String country = getCountryCode();
			if (country == null)
				country = "";

			String language = getLanguageCode();
			if (language == null)
				language = "";

			// These fields outlive a single call, so they are reset for each intent. Without this,
			// a run with no location would send the previous coordinates.
			latitude = "";
			longitude = "";
			location = LocationHelper.getLocation(getApplicationContext());
			if (location != null) {

				latitude = Double.toString(location.getLatitude());
				longitude = Double.toString(location.getLongitude());

			}

			registrationRequest = new RegistrationRequest();
			registrationRequest.setCountry(country);
			registrationRequest.setLanguage(language);
			registrationRequest.setEmail(registeredEmail);
			registrationRequest.setLatitude(latitude);
			registrationRequest.setLongitude(longitude);
			
			DeviceInfo deviceInfo=buildDeviceInfo();
			registrationRequest.setDeviceInfo(deviceInfo);
			String payloadJson = NetworkClient.request(AppConfig.registerUrl, "post",
					registrationRequest);

			
			// A null payload or a failed parse leaves isRegistered as it was.
			if (payloadJson != null ) {
				Log.i("Registered Resonse", payloadJson);		
				JsonConverter<ServerResponse> converter = new JsonConverter<ServerResponse>();
				ServerResponse response =null;

				try {
					response=converter.fromJson(payloadJson,
								ServerResponse.class);
				} catch (ApiException e) {
								e.printStackTrace();
				}
				if(response!=null){
					// The status is compared with "201", ignoring case. Any other code, such as
					// 200, does not mark the app registered.
					if(response.getStatusCode().equalsIgnoreCase("201")){

						Log.i(logTag,"the app is registered");
						
						SharedPreferences.Editor editor=sharedPreferences.edit();
						editor.putBoolean("isRegistered", true);
						editor.apply();
					}
				}
					
							


			}
			

		}



		private String getCountryCode() {

			return Locale.getDefault().getCountry();

		}

		private String getLanguageCode() {

			return Locale.getDefault().getLanguage();

		}
		
		/**
		 * Copies seven android.os.Build identifiers into a DeviceInfo, all of them fixed for the
		 * device build.
		 */
		private DeviceInfo buildDeviceInfo(){
			
			DeviceInfo deviceInfo=new DeviceInfo();
			deviceInfo.setBrand(android.os.Build.BRAND);
			deviceInfo.setDevice(android.os.Build.DEVICE);
			deviceInfo.setDisplay(android.os.Build.DISPLAY);
			deviceInfo.setHardware(android.os.Build.HARDWARE);
			deviceInfo.setManufacturer(android.os.Build.MANUFACTURER);
			deviceInfo.setModel(android.os.Build.MODEL);
			deviceInfo.setProduct(android.os.Build.PRODUCT);
			
			return deviceInfo;
		}

}
