/*
 * Robolectric tests of the add-on's main gesture screen. Each test gets a freshly booted TestHost,
 * optionally stores user gestures, opens the screen the way the invoked extension asks Android for
 * it, and then draws strokes on the gesture pad with synthetic touch events. The results are read
 * back from the browser's current tab, its command list and stat list, the latest toast, view
 * visibility and the intents the screen starts. Drawing only works after open() has returned,
 * because open() waits for the screen's background work.
 */
package com.uc.addon.gesture.activity;

import static com.uc.addon.sdk.remote.TestHost.CIRCLE;
import static com.uc.addon.sdk.remote.TestHost.LINE;
import static com.uc.addon.sdk.remote.TestHost.ZIGZAG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.uc.addon.gesture.R;
import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.sdk.remote.TestHost;
import com.uc.addon.sdk.remote.protocol.TabProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The key joins a display name and a URL. The tests below expect the name part ("News") in the
     * closest-entry text and the URL part in the opened tab.
     */
    private static final String NEWS = GestureUtils.combineKey("News", "http://news.example");

    private TestHost host;

    @Before
    public void boot() throws Exception {
        // The TestHost constructor clears static add-on state and unloads the GestureManager
        // singleton, so no stored gesture carries over from an earlier test.
        host = TestHost.booted();
    }

    /** The main screen as the invoked add-on asks Android for it, with its guide task done. */
    private MainActivity open() throws Exception {
        host.extension.invoke();
        // invoke() only asks Android for the activity. This pops that intent so the screen is
        // built with the same extras.
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // setup() runs create, start and resume, which can start AsyncTasks. This waits for them
        // and runs what they posted, so the guide and gesture data are ready before any drawing.
        TestHost.finishTasks();
        return main;
    }

    private static void draw(MainActivity main, float[] xy) {
        // A single stroke. The first x, y pair is sent as ACTION_DOWN, the last as ACTION_UP and
        // the rest as ACTION_MOVE, 16 ms apart.
        TestHost.draw(main.findViewById(R.id.gesture_pad), xy);
    }

    private boolean statRecorded(int type) {
        // Stat types as these tests use them: 0 after a matched entry, 1 after no match, 2 after
        // tapping the offered closest entry, 3 after add-gesture.
        return host.browser.stat.stats.contains("com.uc.addon.gesture=" + type);
    }

    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void aMatchedUrlEntryOpensItsPage() throws Exception {
        host.store(NEWS, ZIGZAG);
        MainActivity main = open();
        // Each point lies within 10 px of ZIGZAG's (0,0) (200,0) (0,200) (200,200), for example
        // (205,10) against (200,0). The stored entry must still match.
        draw(main, new float[] {5, 0, 205, 10, 0, 195, 200, 205});
        assertEquals("http://news.example", host.browser.tabs.getCurrentTab().url);
        assertTrue(main.isFinishing());
        assertTrue(statRecorded(0));
    }

    @Test
    public void aMatchedCommandRunsTheNextCommandWithItsName() throws Exception {
        // Indexes 3 and 7 are stored, yet the assertions expect commands 4 and 8 in the browser's
        // list.
        host.store(GestureUtils.encodeFunction(3), CIRCLE);
        host.store(GestureUtils.encodeFunction(7), ZIGZAG);
        MainActivity main = open();
        draw(main, CIRCLE);
        assertEquals(4, (int) host.browser.util.commands.get(0));
        assertEquals("New tab", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        // The count is taken here so the second drawing can be shown to add no toast.
        int toasts = ShadowToast.shownToastCount();
        // A second invoke builds a new MainActivity. Both stored entries are still there.
        draw(open(), ZIGZAG);
        assertEquals(8, (int) host.browser.util.commands.get(1));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void refreshIsRefusedOnAnExtensionPage() throws Exception {
        // Function 0 is the one named "Refresh", as BrowserEventsTest checks.
        host.store(GestureUtils.encodeFunction(0), CIRCLE);
        host.browser.tabs.currentTab = new TabProperties();
        // With a current-tab URL starting "ext:", the command must be refused with a toast and
        // nothing added to the command list.
        host.browser.tabs.currentTab.url = "ext:home";
        MainActivity main = open();
        draw(main, CIRCLE);
        assertTrue(host.browser.util.commands.isEmpty());
        assertEquals("This page can't be refreshed.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void noMatchOffersTheClosestEntryAndATapRunsIt() throws Exception {
        host.store(NEWS, ZIGZAG);
        MainActivity main = open();
        // LINE matches nothing. Because NEWS is the only stored entry, it is the one offered,
        // shown by its name part.
        draw(main, LINE);
        assertEquals(View.VISIBLE, visibility(main, R.id.match_failed_layout));
        assertEquals(View.VISIBLE, visibility(main, R.id.close_gesture_layout));
        assertEquals("News", ((TextView) main.findViewById(R.id.close_gesture_text)).getText().toString());
        assertTrue(statRecorded(1));

        // Tapping the offered row opens the entry's URL, records stat 2 and closes the screen.
        main.findViewById(R.id.close_gesture_layout).performClick();
        assertEquals("http://news.example", host.browser.tabs.getCurrentTab().url);
        assertTrue(statRecorded(2));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theFailurePanelHidesAfterFiveSecondsOnBackAndOnANewDrawing() throws Exception {
        host.store(NEWS, ZIGZAG);
        MainActivity main = open();
        // Unlike LINE above, a circle against the stored zigzag shows the failure panel without
        // offering a closest entry.
        draw(main, CIRCLE);
        assertEquals(View.VISIBLE, visibility(main, R.id.match_failed_layout));
        assertEquals(View.GONE, visibility(main, R.id.close_gesture_layout));
        // Advances the main looper's clock by 5 s, which runs the delayed post that hides the
        // panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, visibility(main, R.id.match_failed_layout));

        draw(main, CIRCLE);
        // Back while the panel shows only hides it; the activity keeps running.
        main.onBackPressed();
        assertEquals(View.GONE, visibility(main, R.id.match_failed_layout));
        assertFalse(main.isFinishing());

        draw(main, CIRCLE);
        // A bare ACTION_DOWN starts a new drawing, which hides the panel and leaves no finished
        // drawing.
        main.findViewById(R.id.gesture_pad).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, visibility(main, R.id.match_failed_layout));
        // Only a finished drawing is offered for adding.
        main.findViewById(R.id.add_gesture_button).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void addGestureTakesTheDrawingAndTheCurrentTab() throws Exception {
        host.browser.tabs.currentTab = new TabProperties();
        host.browser.tabs.currentTab.title = "Shop";
        // The current tab supplies the entry name: combineKey(title, url) travels as
        // "gesture_entryname", with the drawn gesture as the "gesture" extra.
        host.browser.tabs.currentTab.url = "http://shop.example";
        MainActivity main = open();
        draw(main, CIRCLE);
        main.findViewById(R.id.add_gesture_button).performClick();

        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddGestureActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(GestureUtils.combineKey("Shop", "http://shop.example"),
                add.getStringExtra("gesture_entryname"));
        assertNotNull(add.getParcelableExtra("gesture"));
        assertTrue(statRecorded(3));
    }

    @Test
    public void theFirstRunGuideShowsTheBuiltinGestureUntilTheUserDraws() throws Exception {
        // There are no stored gestures and no "pref_shown_guide" yet, so the guide layout shows.
        MainActivity main = open();
        assertEquals(View.VISIBLE, visibility(main, R.id.gesture_guide_layout));
        assertEquals("Try drawing the gesture above",
                ((TextView) main.findViewById(R.id.guide_tip_text)).getText().toString());
        draw(main, CIRCLE);
        assertEquals(View.GONE, visibility(main, R.id.gesture_guide_layout));

        // The first drawing both hides the guide and saves the flag. A later screen then has no
        // guide view at all, not merely a hidden one.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host.app).getBoolean("pref_shown_guide", false));
        assertNull(open().findViewById(R.id.gesture_guide_layout));
    }

    @Test
    public void theToolbarClosesOrOpensTheManageScreen() throws Exception {
        MainActivity main = open();
        // The manage button starts GestureManageActivity. The close button finishes the screen.
        main.findViewById(R.id.manage_button).performClick();
        assertEquals(GestureManageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.close_button).performClick();
        assertTrue(main.isFinishing());
    }
}
