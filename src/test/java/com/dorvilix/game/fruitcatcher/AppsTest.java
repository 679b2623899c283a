/*
 * Robolectric tests of the publisher's app list: the load the menu triggers, with the local list
 * server up or down, and the list screen that back opens from the menu. startMenu clears the
 * static list, optionally starts AppListServer on port 8765, the port in apps_xml_url, and waits
 * until the load succeeds or fails. It then stops the server.
 */
package com.dorvilix.game.fruitcatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import applist.AppListServer;

import com.elrotor.AppsActivity;
import com.elrotor.AppsXmlDataParser;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    // Starts the menu with the app-list stand-in up or down, and waits for the list to load or fail.
    private MainActivity startMenu(boolean serverUp) throws Exception {
        // The list is static, so an earlier test's apps are dropped first.
        AppsXmlDataParser.apps = new ArrayList<>();
        // With no server listening on 8765, the load fails and logs its error under the tag
        // loadApps.
        HttpServer server = serverUp ? AppListServer.start(8765) : null;
        try {
            MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The loop polls at most 200 times at 25 ms, about 5 s. With the server up it waits
            // until two apps are in. With the server down it waits until an error is logged and
            // the list is empty. The empty check matters because apps is assigned only after the
            // catch clears the list.
            for (int i = 0; i < 200 && (serverUp ? AppsXmlDataParser.apps.size() < 2
                    : ShadowLog.getLogsForTag("loadApps").isEmpty() || !AppsXmlDataParser.apps.isEmpty()); i++) {
                Thread.sleep(25);
            }
            return menu;
        } finally {
            // The server stops even if setup throws. stop(0) gives open exchanges no time to
            // finish.
            if (server != null) server.stop(0);
        }
    }

    // Back on the menu finishes it and opens the app list.
    private ListView back(MainActivity menu) {
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        // The intent the menu started is passed to the AppsActivity controller, so the list screen
        // is built as back launched it.
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        return apps.findViewById(com.elrotor.R.id.listview);
    }

    @Test
    public void theMenuLoadsThePublishersApps() throws Exception {
        startMenu(true);
        assertEquals(2, AppsXmlDataParser.apps.size());
        // Index 1 is the second app element in the served apps.xml, in document order.
        AppsXmlDataParser.App app = AppsXmlDataParser.apps.get(1);
        assertEquals("Pink Puzzle", app.name);
        assertEquals("market://details?id=com.example.pinkpuzzle", app.link);
        // A width of 48 shows the icon was fetched through the relative URL and decoded.
        assertEquals(48, app.icon.getWidth());
    }

    @Test
    public void backListsTheAppsWhoseRowsOpenTheStoreAndCloseCloses() throws Exception {
        ListView list = back(startMenu(true));
        assertEquals(2, list.getCount());
        // Building row 1 directly checks that the overridden getView put the App's name over the
        // toString text.
        TextView name = list.getAdapter().getView(1, null, list).findViewById(com.elrotor.R.id.name);
        assertEquals("Pink Puzzle", name.getText().toString());

        AppsActivity apps = (AppsActivity) list.getContext();
        shadowOf(list).performItemClick(1);
        assertEquals("market://details?id=com.example.pinkpuzzle", shadowOf(apps).getNextStartedActivity().getDataString());
        apps.findViewById(com.elrotor.R.id.close).performClick();
        assertTrue(apps.isFinishing());
    }

    @Test
    public void withTheServerDownTheMenuOpensAndTheListIsEmpty() throws Exception {
        MainActivity menu = startMenu(false);
        // The menu still builds all four of root's children when the list cannot load.
        assertEquals(4, ((android.view.ViewGroup) menu.findViewById(R.id.root)).getChildCount());
        assertTrue(AppsXmlDataParser.apps.isEmpty());
        // Back still opens the list screen, with no rows.
        assertEquals(0, back(menu).getCount());
    }
}
