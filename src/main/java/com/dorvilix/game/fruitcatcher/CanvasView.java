/*
 * Draws each game frame and, while drawing, also advances the game. Every onDraw moves the fruit
 * and scores catches and misses. It then paints the background, basket, fruit and counters, or a
 * game-over screen once the misses reach the life count. Nearly all state is static and shared
 * with GameView, which sets basketX and basketY, calls createFruits after the view is inflated,
 * and forwards taps to retry and startGame. The constructor decodes bitmaps sized from
 * GameView.SCREEN_WIDTH and SCREEN_HEIGHT, so those must be set before the layout is inflated, and
 * createFruits needs the fruitImg that this load produces.
 */
package com.dorvilix.game.fruitcatcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class CanvasView extends View {
	
	static boolean isGameOver,isStarted;
	static InputStream basketFile,fruitFile,backGroundFile;
	static Bitmap basketImg,fruitImg,backCopy,backGroundImg, menuBackground;
	Paint paint;
	TextPaint textPaint,menuPaint;
	static float basketX,basketY,drawScorePosX,drawScorePosY;
	static int score=0,total=0,missed=0,basketHeight,basketWidth,life=9;
	/**
	 * Three slots, null until createFruits fills them; null slots are skipped when moving and
	 * drawing.
	 */
	static Fruit fruits[];
	static float retryBtn[];
	static Random random;
	private Context mContext;
	
	/**
	 * Resets every static counter, since the statics outlive one view and a new game screen would
	 * otherwise keep the last score and misses.
	 */
	public CanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		paint = new Paint();
		textPaint =new TextPaint();
		menuPaint=new TextPaint();
		textPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "GEOMETRI.ttf"));
		menuPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "GEOMETRI.ttf"));
		score=0;
		missed=0;
		total=0;
		life=9;
		drawScorePosX=-10;
		drawScorePosY=0;
		isGameOver=false;
		isStarted=false;
		fruits=new Fruit[3];
		loadResources();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(backCopy, 0, 0, paint);
		if(!isGameOver){
			canvas.drawBitmap(basketImg, basketX, basketY, paint);
			// Updating inside onDraw ties fall speed to the redraw rate: at one redraw per 20 ms a
			// fruit falls 5 px per frame, about 250 px per second.
			updateFruits();
			drawFruits(canvas);
			drawScoreBoard(canvas);
			drawScore(canvas);
		}else{
			drawGameOver(canvas);
		}
		
		super.onDraw(canvas);
		
	}
	
	void drawFruits(Canvas canvas){
		System.out.println("ntered into drawFruits");
		for(int i=0;i<fruits.length;i++){
			if(fruits[i]!=null)
			canvas.drawBitmap(fruitImg, fruits[i].getPosX(), fruits[i].getPosY(), paint);
		}
		
	}
	
	void updateFruits(){
		for(int i=0;i<fruits.length;i++){
			if(fruits[i]!=null){
				// Checked before moving each non-null fruit, so the game ends on the frame after
				// misses reach life.
				if(missed>=life){
					isGameOver=true;
				}
				float posY=fruits[i].getPosY();
				posY=posY+5;
				fruits[i].setPosY(posY);
				// The catch test starts once the fruit's top passes basketY minus its height, that
				// is once its bottom reaches the basket top; Fruit.isInBasket decides the rest.
				if(posY>(basketY-fruits[i].getHeight())){
					if(fruits[i].isInBasket(basketX,basketY)){
						if(missed<life){
							score=score+10;
							// Every 100 points raises the allowance by one: a score of 250 gives
							// life 2+9 = 11.
							life=(score/100)+9;
						}
						
						// The floating "+10" label starts where the fruit was caught.
						drawScorePosX=fruits[i].getPosX();
						drawScorePosY=fruits[i].getPosY();
						createFruit(i,true);
					}
				}
				// A fruit counts as missed once its top is basketWidth px below the basket top,
				// and it is then respawned at the top.
				if(posY>(basketY+basketWidth)){
					if(missed<life){
						missed=missed+1;
					}
					createFruit(i,false);
				}
				total=score+missed;
			}
		}
	}
	
	
	void drawMissed(Canvas canvas){
		
	}
	
	void drawScore(Canvas canvas){
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(canvas.getHeight()/30);
		// The label climbs 1 px per frame from the last catch point and is redrawn on every frame.
		drawScorePosY=drawScorePosY-1;
		canvas.drawText("+10", drawScorePosX, drawScorePosY, textPaint);
	}
	
	void drawScoreBoard(Canvas canvas){
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(canvas.getHeight()/30);
		canvas.drawText("SCORE : "+score, 10, 25,textPaint);
		// Lives remaining: with life 11 and 4 missed, the board shows 7.
		int livesLeft=life-missed;
		canvas.drawText("LIFE : "+livesLeft, (GameView.SCREEN_WIDTH-100),25, textPaint);
	}
	
	void drawGameOver(Canvas canvas) {
		float length;
	       canvas.drawBitmap(menuBackground, 0, 0, paint);
	        menuPaint.setColor(Color.WHITE);
	        menuPaint.setTextSize((canvas.getHeight())/25);
	        // Each line is centred by starting it half its measured width to the left of the
	        // canvas middle.
	        length=menuPaint.measureText("Previous Best Score  ");
	        canvas.drawText("Previous Best Score  ", (canvas.getWidth()/2)-(length/2),(GameView.SCREEN_HEIGHT/4), menuPaint);
	        length=menuPaint.measureText(""+GameView.prefs.getLong("bestscore",0));
	        canvas.drawText(GameView.prefs.getLong("bestscore",0)+"", (canvas.getWidth()/2)-(length/2),(GameView.SCREEN_HEIGHT/4)+(canvas.getHeight()/15),menuPaint );
	        length=menuPaint.measureText("Present Score ");
	        canvas.drawText("Present Score ", (canvas.getWidth()/2)-(length/2),(int)(GameView.SCREEN_HEIGHT/2.2), menuPaint);
	        length=menuPaint.measureText(score+"");
	        canvas.drawText(score+"", (canvas.getWidth()/2)-(length/2),(int)(GameView.SCREEN_HEIGHT/2.2)+(canvas.getHeight()/15), menuPaint);
	}

	static void createFruit(int index,boolean isNew){
		// x is drawn from 0 to SCREEN_WIDTH-26 and y is fixed at 25. random must already be set by
		// createFruits, and Random.nextInt throws if the width is 25 px or less.
		Fruit f=new Fruit(random.nextInt(GameView.SCREEN_WIDTH-25), 25);
		f.setHeight(fruitImg.getHeight());
		f.setWidth(fruitImg.getWidth());
		fruits[index]=f;
		
	}
	
	static void createFruits(){
		random=new Random();
		for(int i=0;i<fruits.length;i++){
			// Start positions have x from 0 to SCREEN_WIDTH-51 and y from 25 to 74, so the three
			// fruit start at staggered heights.
			float x=random.nextInt(GameView.SCREEN_WIDTH-50);
			float y=random.nextInt(50)+25;
			fruits[i]=new Fruit(x, y);
			fruits[i].setHeight(fruitImg.getHeight());
			fruits[i].setWidth(fruitImg.getWidth());
		}
	}
	
	static void retry(float x,float y){
		// Only a tap in the 60 by 65 px box at the top-left corner restarts the game. The best
		// score is saved first, and the fruit keep their current positions.
		if (x>0 && x<60 && y>0 && y<65){
			  if(GameView.prefs.getLong("bestscore", 0)< score){
		          	SharedPreferences.Editor edit=GameView.prefs.edit();
		      		edit.putLong("bestscore", score);
		      		edit.commit();
		         }
			isGameOver=false;
			total=0;
			score=0;
			missed=0;
			life=9;
		}
	}
	
	static void startGame(float x,float y){
		// A tap within 20 px of the screen centre on both axes sets isStarted.
		if (x>(GameView.SCREEN_WIDTH/2)-20 && x<(GameView.SCREEN_WIDTH/2)+20 && y>(GameView.SCREEN_HEIGHT/2)-20 && y<(GameView.SCREEN_HEIGHT/2)+20){
			isStarted=true;
		}
	}
	
	void loadResources(){
		Resources res=this.getResources();
		basketFile=res.openRawResource(R.drawable.basket);
		basketImg=BitmapFactory.decodeStream(basketFile);
		
		fruitFile=res.openRawResource(R.drawable.mango);
		fruitImg=BitmapFactory.decodeStream(fruitFile);
		
		backGroundFile=res.openRawResource(R.drawable.play_background);
		backGroundImg=BitmapFactory.decodeStream(backGroundFile);
		// The play and menu backgrounds are stretched to the full screen size that GameView reads.
		backCopy = Bitmap.createScaledBitmap(backGroundImg, GameView.SCREEN_WIDTH,GameView.SCREEN_HEIGHT, true);	
		try{
			backGroundFile.close();
		}catch(IOException e){
		}
		
		backGroundFile=res.openRawResource(R.drawable.menu_bg);
		menuBackground=BitmapFactory.decodeStream(backGroundFile);
		try{
			basketFile.close();
			fruitFile.close();
			backGroundFile.close();
		}catch(IOException e){
		}
		menuBackground=Bitmap.createScaledBitmap(menuBackground, GameView.SCREEN_WIDTH,GameView.SCREEN_HEIGHT, true);
		// Cached for GameView's touch hit test and clamp, and for the miss threshold in
		// updateFruits.
		basketWidth=basketImg.getWidth();
		basketHeight=basketImg.getHeight();
		
	}

}
