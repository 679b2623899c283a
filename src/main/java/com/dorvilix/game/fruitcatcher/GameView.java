/*
 * Hosts the full-screen game. It reads the display size into statics, inflates the layout that
 * holds CanvasView, then fills the fruit slots. A Handler loop invalidates the view every
 * FRAME_DELAY ms, and each redraw also advances the game. Touch events drag the basket and are
 * forwarded to CanvasView's retry and start checks. The best score in SharedPreferences is updated
 * on destroy, and a banner ad is rebuilt on each resume.
 */
package com.dorvilix.game.fruitcatcher;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GameView extends Activity {
	
    public static SharedPreferences prefs; 
    static boolean canMove;
    public static String SHAREDPREF_NAME = "com.dorvilix.game.fruitcatcher";
    /**
     * 20 ms between redraws, about 50 frames per second.
     */
    private static final int FRAME_DELAY = 20;
    static int SCREEN_WIDTH,SCREEN_HEIGHT;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	// The best score is kept under "bestscore".
    	prefs= getSharedPreferences(SHAREDPREF_NAME, MODE_PRIVATE);
    	canMove=false;
    	// The first frame comes after 1 s. After that r reposts itself every FRAME_DELAY ms, until
    	// onDestroy removes it.
    	frame.postDelayed(r,1000);
    	DisplayMetrics dm = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        // The size must be known before setContentView, because inflating CanvasView scales its
        // backgrounds to it. createFruits comes after inflation because it needs the decoded fruit
        // bitmap.
        SCREEN_HEIGHT = dm.heightPixels; 
        SCREEN_WIDTH = dm.widthPixels; 
        setContentView(R.layout.game_view);
        CanvasView.createFruits();
        System.out.println("height = " + SCREEN_HEIGHT + " :: width = " + SCREEN_WIDTH); 
    }
  Handler frame = new Handler(); 
  Runnable r = new Runnable() { 

      @Override 
      public void run() { 

          // The view is looked up again on each tick.
          CanvasView cV = (CanvasView )findViewById(R.id.view1); 
          cV.invalidate(); 
          frame.postDelayed(r, FRAME_DELAY); 

      } 

  };
  

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }
    
    @Override
    protected void onResume() {
    	// Each resume puts the basket's left edge at the horizontal middle and its top at three
    	// quarters of the height, for example at 1440 on a 1920 px screen.
    	CanvasView.basketX=GameView.SCREEN_WIDTH/2;
    	CanvasView.basketY=(int)(GameView.SCREEN_HEIGHT*0.75F);
    	try{
        	AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(MainActivity.banner_ad_id);
            LinearLayout adMobLayout = (LinearLayout) findViewById(R.id.banner);
            // The banner of an earlier resume is destroyed and replaced, so only one stays.
            if(adMobLayout.getChildCount()>0)
            	((AdView)adMobLayout.getChildAt(0)).destroy();
            adMobLayout.removeAllViews();
            adMobLayout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }catch(Exception e){
        	Log.e("onResume", e.getMessage());
        }
    	
    	 super.onResume();
    }
    
    @Override 
    public void onPause()  
    {  
        super.onPause();    
    } 
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
    public boolean onTouchEvent(MotionEvent me) {
		float x = me.getX(); 
        float y = me.getY(); 
        int action = me.getAction();
        // getAction() is compared without masking, so the pointer events of a second finger match
        // no case.
        switch(action){
        	case MotionEvent.ACTION_DOWN:
        		// The basket can only be grabbed by a touch inside its horizontal span and
        		// anywhere below its top.
        		if(x>CanvasView.basketX && x<(CanvasView.basketX+CanvasView.basketWidth) && y>CanvasView.basketY)
        			canMove=true;
        		if(CanvasView.isGameOver)
        			CanvasView.retry(x, y);
        		if(!CanvasView.isStarted)
        			CanvasView.startGame(x, y);
        		break;
        	case MotionEvent.ACTION_MOVE:
        			if(canMove){
        				// The basket's left edge follows the finger, clamped to
        				// 0..SCREEN_WIDTH-basketWidth. On a 1080 px screen with a 200 px basket, x
        				// = 1000 becomes 880.
        				CanvasView.basketX=x;
        				if(CanvasView.basketX >=(GameView.SCREEN_WIDTH-CanvasView.basketWidth)){
        					CanvasView.basketX=(GameView.SCREEN_WIDTH-CanvasView.basketWidth);
        				}
        				if(CanvasView.basketX<0){
            				CanvasView.basketX=0;
        				}
        			}
        			break;
        	case MotionEvent.ACTION_UP:
        		canMove=false;
        		break;
        		
        		
        }
        return super.onTouchEvent(me);
	}
	
	@Override
    protected void onDestroy() {
		try{
			// Keeps the higher of the stored score and the current score under "bestscore".
			if(prefs.getLong("bestscore", 0)< CanvasView.score){
				SharedPreferences.Editor edit=prefs.edit();
				edit.putLong("bestscore", CanvasView.score);
				edit.commit();
			}
		}catch(Exception e){
			Log.e("onDestroy", e.getMessage());
		}
		// Stops the redraw loop; otherwise r would keep reposting itself after the activity is
		// gone.
		frame.removeCallbacks(r);
		super.onDestroy();
	}
    
    

    
}
