/*
 * Robolectric tests of the game screen and its CanvasView: frame timing, fruit fall, basket
 * dragging, catches, misses, game over, restart, the best score in shared preferences, the start
 * tap and the options menu. Game state lives in CanvasView statics, which tests set directly
 * before drawing a frame. Drawing a frame is what advances the game one step. Touches go straight
 * to GameView.onTouchEvent.
 */
package com.dorvilix.game.fruitcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

    /**
     * Kept so tests can drive pause, resume and destroy after setup.
     */
    private ActivityController<GameView> controller;
    private GameView game;
    private CanvasView view;

    @Before
    public void setUp() {
        // setup runs create, start and resume, and attaches the view.
        controller = Robolectric.buildActivity(GameView.class).setup();
        game = controller.get();
        view = game.findViewById(R.id.view1);
    }

    // Draws one frame as the screen would and returns the texts drawn.
    private List<String> frame() {
        // The 320 by 470 bitmap matches the screen size the other assertions assume, such as the
        // clamp at 320 - basketWidth.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        // ShadowCanvas records each drawText call, so the texts come back in drawing order.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private void touch(int action, float x, float y) {
        // The arguments are downTime, eventTime, action, x, y and metaState.
        game.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    // Puts the first fruit over the basket's middle at height y.
    private void dropFruitAt(float y) {
        // x centres the fruit under the basket: basketX + basketWidth / 2 minus half the image
        // width. That puts the fruit's centre inside the span isInBasket tests.
        Fruit fruit = new Fruit(CanvasView.basketX + CanvasView.basketWidth / 2 - CanvasView.fruitImg.getWidth() / 2, y);
        // A new Fruit has zero width and height. isInBasket needs the width to find the centre.
        fruit.setWidth(CanvasView.fruitImg.getWidth());
        fruit.setHeight(CanvasView.fruitImg.getHeight());
        CanvasView.fruits[0] = fruit;
    }

    @Test
    public void framesComeEvery20msAfterASecondAndMoveFruits5pxOverTheBoard() {
        // No frame is posted in the first 900 ms. By 1000 ms the first is posted, then another
        // every 20 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(shadowOf(view).wasInvalidated());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(view).wasInvalidated());
        shadowOf(view).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(shadowOf(view).wasInvalidated());

        float[] before = new float[3];
        for (int i = 0; i < 3; i++) before[i] = CanvasView.fruits[i].getPosY();
        List<String> texts = frame();
        // Each fruit falls exactly 5 per drawn frame; a delta of 0 demands exact float equality.
        for (int i = 0; i < 3; i++) assertEquals(before[i] + 5, CanvasView.fruits[i].getPosY(), 0);
        assertTrue(texts.contains("SCORE : 0"));
        assertTrue(texts.contains("LIFE : 9"));
    }

    @Test
    public void pressingOnTheBasketDragsItWithinTheScreen() {
        float startX = CanvasView.basketX;
        // A press at (10, 10) is off the basket, so the move must not shift it.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 100, 10);
        assertEquals(startX, CanvasView.basketX, 0);

        // This press lands just inside the basket's top-left corner, which grabs it.
        touch(MotionEvent.ACTION_DOWN, startX + 5, CanvasView.basketY + 5);
        touch(MotionEvent.ACTION_MOVE, 100, 400);
        assertEquals(100, CanvasView.basketX, 0);
        touch(MotionEvent.ACTION_MOVE, 1000, 400);
        // x = 1000 clamps to 320 - basketWidth, keeping the basket on screen. The next move, to
        // -5, clamps to 0.
        assertEquals(320 - CanvasView.basketWidth, CanvasView.basketX, 0);
        touch(MotionEvent.ACTION_MOVE, -5, 400);
        assertEquals(0, CanvasView.basketX, 0);
        // After ACTION_UP the basket is released, so a later move leaves it at 0.
        touch(MotionEvent.ACTION_UP, 0, 400);
        touch(MotionEvent.ACTION_MOVE, 100, 400);
        assertEquals(0, CanvasView.basketX, 0);
    }

    @Test
    public void aCaughtFruitScores10AndEvery100PointsAddALife() {
        // The fruit's top is 5 above the basket's top, centred over it, so the next frame counts a
        // catch worth 10.
        dropFruitAt(CanvasView.basketY - 5);
        frame();
        assertEquals(10, CanvasView.score);
        // A caught fruit ends the frame back near the top, at y 25.
        assertEquals(25, CanvasView.fruits[0].getPosY(), 0);

        // Score 90 plus one catch reaches 100, which raises life from 9 to 10.
        CanvasView.score = 90;
        dropFruitAt(CanvasView.basketY - 5);
        frame();
        assertEquals(100, CanvasView.score);
        assertEquals(10, CanvasView.life);
    }

    @Test
    public void missesCostLivesUntilTheGameOverScreenShowsBothScores() {
        // The saved best of 30 is what the game-over frame later shows as the previous best.
        GameView.prefs.edit().putLong("bestscore", 30).commit();
        CanvasView.score = 20;
        // The fruit's top is below the basket's top, so isInBasket fails. The frame counts a miss
        // and sends the fruit back up.
        dropFruitAt(CanvasView.basketY + CanvasView.basketWidth - 4);
        frame();
        assertEquals(1, CanvasView.missed);
        assertEquals(25, CanvasView.fruits[0].getPosY(), 0);
        assertFalse(CanvasView.isGameOver);

        // This leaves one miss short of the life count, so the next miss ends the game.
        CanvasView.missed = CanvasView.life - 1;
        dropFruitAt(CanvasView.basketY + CanvasView.basketWidth - 4);
        frame();
        assertTrue(CanvasView.isGameOver);
        // The game-over frame draws only these four texts, in this order. The present score, 20,
        // stays below the saved 30.
        List<String> texts = frame();
        assertEquals(List.of("Previous Best Score  ", "30", "Present Score ", "20"), texts);
    }

    @Test
    public void aTapTopLeftOnGameOverSavesTheBestScoreAndRestarts() {
        CanvasView.isGameOver = true;
        CanvasView.score = 50;
        CanvasView.missed = 9;
        // (100, 100) is outside the restart corner. Nothing changes and no best score is written,
        // so it reads the default 0.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        assertTrue(CanvasView.isGameOver);
        assertEquals(0, GameView.prefs.getLong("bestscore", 0));

        // The top-left tap saves 50 as the best score, clears score and misses, and restores 9
        // lives.
        touch(MotionEvent.ACTION_DOWN, 30, 30);
        assertEquals(50, GameView.prefs.getLong("bestscore", 0));
        assertFalse(CanvasView.isGameOver);
        assertEquals(0, CanvasView.score);
        assertEquals(0, CanvasView.missed);
        assertEquals(9, CanvasView.life);
    }

    @Test
    public void resumingKeepsOneBannerAndDestroyingStopsTheFramesAndKeepsAHigherBestScore() {
        // A second resume must not add another banner view.
        controller.pause().resume();
        assertEquals(1, ((LinearLayout) game.findViewById(R.id.banner)).getChildCount());
        CanvasView.score = 120;
        // Destroying saves score 120 because it beats the stored best, which is none. It also
        // takes the frame runnable r off the frame handler.
        controller.pause().stop().destroy();
        assertEquals(120, game.getSharedPreferences(GameView.SHAREDPREF_NAME, Context.MODE_PRIVATE).getLong("bestscore", 0));
        assertFalse(game.frame.hasCallbacks(game.r));
    }

    @Test
    public void aTapOnTheCentreStartsTheGame() {
        // (100, 100) is off centre. (160, 235) is the centre of the 320 by 470 screen and starts
        // the game.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        assertFalse(CanvasView.isStarted);
        touch(MotionEvent.ACTION_DOWN, 160, 235);
        assertTrue(CanvasView.isStarted);
    }

    @Test
    public void theOptionsMenuInflates() {
        RoboMenu menu = new RoboMenu(game);
        // Returning true means the inflated menu is shown.
        assertTrue(game.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
    }
}
