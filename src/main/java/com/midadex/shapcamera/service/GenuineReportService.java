/*
 * Reports the app's licence state to a server, registering first if needed. Each intent reads
 * isRegistered from the Shared_pref_online preferences. When it is false, the service builds and
 * posts the same registration request as AppRegisterService and sets the flag on any response that
 * parses. When it is true, it sends a GET to AppConfig.genuineUrl with the stored email and a
 * genuine=YES or NO parameter taken from licenseValid; on status 200 it records
 * licenseReportedOnServer and licenseChecked. Each intent does only one of the two steps, so the
 * licence report waits for a later intent after registration succeeds.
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

public class GenuineReportService extends IntentService {
            

            

            RegistrationRequest registrationRequest;

            public static Context context;

            String latitude = "";
            String longitude = "";

            private final String logTag = "App Register Service";
                Location location;

            public GenuineReportService() {
            super("AppRegisterService");
                    
            }

            @Override
            protected void onHandleIntent(Intent intent) {

                SharedPreferences sharedPreferences=getSharedPreferences("Shared_pref_online", Context.MODE_PRIVATE);
                String registeredEmail = sharedPreferences.getString("RegisteredEmail", "none");
                // This flag chooses the branch, so registration and the licence report never run
                // in the same intent.
                boolean isRegistered=sharedPreferences.getBoolean("isRegistered", false);


                    if(!isRegistered){
                                    
                            // Country and language fall back to empty strings if null, so the
                            // request never carries null for them.
                            String country = getCountryCode();
                            if (country == null)
                                    country = "";

                            String language = getLanguageCode();
                            if (language == null)
                                    language = "";


                            // Cleared for each intent, so a run without a location fix does not
                            // resend coordinates kept from an earlier intent.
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
                                    
                            String payloadJson = NetworkClient.request(AppConfig.registerUrl, "post",registrationRequest);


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
                                
                                // Unlike AppRegisterService, any response that parses marks the
                                // app registered, whatever its status code.
                                if(response!=null){
                                    SharedPreferences.Editor editor=sharedPreferences.edit();
                                    editor.putBoolean("isRegistered", true);
                                    editor.apply();
                                }

                }
                                

                }else{
                                    // Builds the report URL by adding query parameters:
                                    // email=<stored email>, then genuine=YES when licenseValid is
                                    // true and NO otherwise. With no saved email, the value "none"
                                    // is sent.
                                    String url=NetworkClient.addQueryParam(AppConfig.genuineUrl,"email",registeredEmail);
                                   
                                    boolean licenseValid=sharedPreferences.getBoolean("licenseValid", false);
                                    if(licenseValid){
                                        url=NetworkClient.addQueryParam(url,"genuine", "YES");
                                    }else{
                                        url=NetworkClient.addQueryParam(url,"genuine", "NO");
                                    }
                                    
                                    ServerResponse serverResponse = null;
                                    // A GET request with no body; the licence state travels only
                                    // in the query string.
                                    String result=NetworkClient.request(url, "get", null);

                                    try {
                                                    serverResponse = new JsonConverter<ServerResponse>().fromJson(result, ServerResponse.class);
                                    } catch (ApiException e){
                                                    e.printStackTrace();
                                    }

                                    // Only a 200 status, compared with case, sets both flags. Any
                                    // other code or a failed parse leaves them as they were.
                                    if(!(serverResponse==null)){
                                                   if(serverResponse.getStatusCode().equals("200")){
                                                       SharedPreferences.Editor editor=sharedPreferences.edit();
                                                       editor.putBoolean("licenseReportedOnServer", true);
                                                       editor.putBoolean("licenseChecked", true);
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
                     * Gathers the same seven Build identifiers as the registration service, so
                     * both services describe the device the same way.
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
