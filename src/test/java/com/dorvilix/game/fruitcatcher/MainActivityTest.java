/*
 * Robolectric tests of the menu activity: three image buttons sized and placed from a 320 by 470
 * screen, a single banner ad view, and the intent each button starts. The two store buttons share
 * assertStoreTap. It checks the ACTION_VIEW intent and then repeats the tap with no activity able
 * to resolve it.
 */
package com.dorvilix.game.fruitcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity menu;
    private RelativeLayout root;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        menu = controller.get();
        root = menu.findViewById(R.id.root);
    }

    @Test
    public void menuShowsItsThreeButtonsAndABanner() {
        int[] images = {R.drawable.play, R.drawable.rating2, R.drawable.moregames};
        // Tops are the height divided by 5, 2.5 and 1.6: 94, 188 and 293 (293.75 truncated).
        int[] tops = {470 / 5, (int) (470 / 2.5), (int) (470 / 1.6)};
        for (int i = 0; i < 3; i++) {
            // Root's child 0 is not a button; the buttons are children 1 to 3.
            ImageView button = (ImageView) root.getChildAt(i + 1);
            assertEquals(images[i], shadowOf(button.getDrawable()).getCreatedFromResId());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            // Each button is 213 wide, two thirds of 320, with a left margin of 53, one sixth.
            // That leaves about 53 on each side.
            assertEquals(2 * 320 / 3, params.width);
            assertEquals(320 / 6, params.leftMargin);
            assertEquals(tops[i], params.topMargin);
        }
        LinearLayout banner = menu.findViewById(R.id.banner);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Pausing and resuming must not add a second AdView.
        controller.pause().resume();
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void playStartsTheGame() {
        // Child 1, the play button, launches GameView.
        root.getChildAt(1).performClick();
        assertEquals(GameView.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingOpensTheGamesStorePage() {
        assertStoreTap(2, "market://details?id=com.dorvilix.game.fruitcatcher&hl=en");
    }

    @Test
    public void moreGamesSearchesThePublishersApps() {
        assertStoreTap(3, "market://search?q=pub:ExamplePublisher");
    }

    // The tap sends ACTION_VIEW with the URI; with no store app to take it, the tap does nothing.
    private void assertStoreTap(int child, String uri) {
        root.getChildAt(child).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device with no store app.
        shadowOf(menu.getApplication()).checkActivities(true);
        root.getChildAt(child).performClick();
        // The failed start leaves no intent recorded.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
