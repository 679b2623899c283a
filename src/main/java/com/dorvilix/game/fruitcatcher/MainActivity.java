/*
 * Start menu that places three image buttons in code: one opens the game, one a store search and
 * one the app's store page. On create it also loads the app list and requests an interstitial ad,
 * which is shown as soon as it loads. A fresh banner is created on each resume. Pressing back
 * starts AppsActivity before the menu finishes.
 */
package com.dorvilix.game.fruitcatcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elrotor.AppsActivity;
import com.elrotor.AppsXmlDataParser;

public class MainActivity extends Activity {

	private RelativeLayout rootLayout;
	private ImageView play;
	private ImageView moreGames;
	private ImageView rating;
	private RelativeLayout.LayoutParams params;
	private int width,height;
	/**
	 * Static so that GameView can use the same banner unit.
	 */
	public static String banner_ad_id="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private String interstitial_ad_id="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	private DisplayMetrics displayMetrics;
	private InterstitialAd interstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is logged and skips the rest of onCreate, including the ad
		// request.
		try{
			setContentView(R.layout.main);
			play = new ImageView(this);
			moreGames = new ImageView(this);
			rating = new ImageView(this);
			play.setImageResource(R.drawable.play);
			moreGames.setImageResource(R.drawable.moregames);
			rating.setImageResource(R.drawable.rating2);
			displayMetrics=this.getResources().getDisplayMetrics();
			width  = displayMetrics.widthPixels;
			height = displayMetrics.heightPixels;
			rootLayout=(RelativeLayout)findViewById(R.id.root);
			// Each button is two thirds of the width with a left margin of one sixth, so it is
			// centred. On a 1080 by 1920 px screen the buttons are 720 px wide with tops at 384,
			// 768 and 1200.
			params = new RelativeLayout.LayoutParams(2*width/3,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(width/6, height/5, 0, 0);
			rootLayout.addView(play, params);
			params = new RelativeLayout.LayoutParams(2*width/3,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(width/6, (int)(height/2.5), 0, 0);
			rootLayout.addView(rating, params);
			params = new RelativeLayout.LayoutParams(2*width/3,RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(width/6, (int)(height/1.6), 0, 0);
			rootLayout.addView(moreGames, params);
			play.setOnClickListener(new View.OnClickListener() {
			
				public void onClick(View v) {
					// Any failure to start the activity, such as no app handling a market link, is
					// swallowed.
					try {
						Intent intent=new Intent(MainActivity.this,GameView.class);
						MainActivity.this.startActivity(intent);
					} catch (Exception e) {
					}
				}
			});
			moreGames.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:ExamplePublisher"));
						MainActivity.this.startActivity(intent);
					}catch(Exception e){
					}
				}
			});
			
			rating.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.dorvilix.game.fruitcatcher&hl=en"));
						MainActivity.this.startActivity(intent);
					}catch(Exception e){
					}
				}
			});
			
			// The app list is loaded only when Constants reports a network.
			if(new Constants().isNetworkAvailable(this)){
				new AppsXmlDataParser().loadApps(this);
			}
			
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(interstitial_ad_id);
			// The listener is set before loadAd so that the load callback cannot be missed.
			interstitialAd.setAdListener(new AdListener() {
			    
			            public void onAdLoaded() {
			                // The null check matters because onBackPressed clears interstitialAd,
			                // and a load can finish after that.
			                if (interstitialAd != null && interstitialAd.isLoaded()) {
			                    interstitialAd.show();
			                }
			            }
			    
			            public void onAdFailedToLoad(int errorCode) {
			            	
			            }
			    
			        });
			AdRequest adRequest = new AdRequest.Builder().build();
	        interstitialAd.loadAd(adRequest);
		}catch(Exception e){
			Log.e("onCreate", e.getMessage());
		}
	}
	
	@Override
	protected void onResume() {
		try {
			AdView mAdView = new AdView(this);
		    mAdView.setAdSize(AdSize.SMART_BANNER);
		    mAdView.setAdUnitId(banner_ad_id);
		    // A new banner replaces the one in the R.id.banner container on every resume; the old
		    // one is destroyed.
		    LinearLayout adMobLayout = (LinearLayout) findViewById(R.id.banner);
		    if(adMobLayout.getChildCount()>0)
		    	((AdView)adMobLayout.getChildAt(0)).destroy();
		    adMobLayout.removeAllViews();
		    adMobLayout.addView(mAdView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mAdView.loadAd(adRequest);
		} catch (Exception e) {
		  Log.e("onResume", e.getMessage());
		}
		
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// AppsActivity is started before super.onBackPressed finishes this menu.
		interstitialAd=null;
		startActivity(new Intent(this,AppsActivity.class));
		super.onBackPressed();
	}

}
