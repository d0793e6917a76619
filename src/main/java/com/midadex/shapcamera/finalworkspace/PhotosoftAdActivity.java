/*
 * A full-screen promotional page. onCreate measures the display and writes its size to AppConfig's
 * static fields. It then sizes a promo image to 90% of the screen height and a bottom container to
 * the remaining 10%. Tapping either the promo image or the container runs onClick, which closes
 * this page and opens a store listing in whichever app handles the view intent.
 */
package com.midadex.shapcamera.finalworkspace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midadex.timeslapecamera.R;

import unnamed.AppConfig;

public class PhotosoftAdActivity extends Activity implements View.OnClickListener{
	
	LinearLayout tryOurAppContainer;
	public int screenWidth,screenHeight;
	DisplayMetrics metrics;
	LinearLayout.LayoutParams promoAdLayoutParams,tryOurAppLayoutParams,containerLayoutParams;
	ImageView promoAdView,tryOurAppView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photosoft_ad);
			
	
		    //Get Display Dimensions
			metrics=new DisplayMetrics();
		    ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		    screenWidth = metrics.widthPixels;
		    screenHeight = metrics.heightPixels;
		    
		    AppConfig.screenWidth=screenWidth;
		    AppConfig.screenHeight=screenHeight;
		    
		    
		    promoAdView=(ImageView)findViewById(R.id.promoAd);
		    promoAdView.setScaleType(ImageView.ScaleType.FIT_CENTER);	
		    promoAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	        promoAdView.setOnClickListener(this);
		    
		    
		    // On a 1080x1920 display this gives 1080x1728 for the promo image and, below it,
		    // 1080x192 for the container.
		    promoAdLayoutParams=new LinearLayout.LayoutParams(screenWidth, (int) (screenHeight*.90));	
		    promoAdView.setLayoutParams(promoAdLayoutParams);
		    
		    containerLayoutParams=new LinearLayout.LayoutParams(screenWidth,(int)(screenHeight*0.10));
		    tryOurAppContainer=(LinearLayout)findViewById(R.id.tryOurAppContainer);
		    tryOurAppContainer.setLayoutParams(containerLayoutParams);
		    
		    tryOurAppLayoutParams=new LinearLayout.LayoutParams((int) (screenWidth*0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
		    // An 80% width plus a 10% left margin centres the button. On a screen 1080 pixels wide
		    // that is 864 pixels, starting at pixel 108.
		    tryOurAppLayoutParams.leftMargin=(int)(screenWidth*0.1);
		    
		    tryOurAppView=(ImageView)findViewById(R.id.tryOurApp);
		    tryOurAppView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		    tryOurAppView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		    tryOurAppView.setImageResource(R.drawable.giveourapp);
		    tryOurAppView.setLayoutParams(tryOurAppLayoutParams);
		    tryOurAppContainer.setOnClickListener(this);
		    
	}

	@Override
	public void onClick(View v) {
		 Intent go2Market=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.photoeditor&hl=en"));
		 // finish() only schedules the close, so startActivity on the next line still launches
		 // from this activity.
		 this.finish();
		 startActivity(go2Market);
	}
	
	
}
