/*
 * Tests the gesture manage screen under Robolectric and provides openManage, returnToManage and
 * names, which the add and editor tests share. The screen loads gestures in a background task, so
 * each helper that opens or reloads it waits on TestHost.finishTasks. The tests check the list
 * order and empty state, the back button, and the floating-button switch with its preference,
 * toast and stats.
 */
package com.uc.addon.gesture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.uc.addon.gesture.R;
import com.uc.addon.gesture.core.GestureManager;
import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.sdk.remote.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureManageActivityTest {

    /**
     * Storage key of the built-in entry, used to remove it.
     */
    static final String FACEBOOK = "Facebook\u007fURL:http://facebook.com";

    private TestHost host;

    @Before
    public void boot() throws Exception {
        host = TestHost.booted();
    }

    /** The manage screen with its gestures loaded. */
    static GestureManageActivity openManage() throws Exception {
        GestureManageActivity manage = Robolectric.buildActivity(GestureManageActivity.class).setup().get();
        // Lets the background load finish, so the list is filled before a test reads it.
        TestHost.finishTasks();
        return manage;
    }

    /** Hands a finished screen's RESULT_OK back to the manage screen that asked for it, and waits for the reload. */
    static void returnToManage(GestureManageActivity manage, Intent asked, Activity screen) throws Exception {
        // Fails the calling test unless the screen finished with RESULT_OK.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Delivers the result against the intent the manage screen asked with; this starts the
        // reload waited on next.
        shadowOf(manage).receiveResult(asked, Activity.RESULT_OK, null);
        TestHost.finishTasks();
    }

    /** The names the list shows, row by row. */
    static List<String> names(GestureManageActivity manage) {
        ListView list = manage.findViewById(R.id.list_view);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row from the adapter with no recycled view, so the check reads the
            // adapter's data rather than what the ListView has laid out.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.gesture_label)).getText().toString());
        }
        return names;
    }

    @Test
    public void theListShowsBuiltinAndUserGesturesNewestFirst() throws Exception {
        // The function entry is stored before the News entry, so News is newest and heads the
        // list, and the built-in entry comes last.
        host.store(GestureUtils.encodeFunction(3), TestHost.CIRCLE);
        host.store(GestureUtils.combineKey("News", "http://news.example"), TestHost.ZIGZAG);
        GestureManageActivity manage = openManage();
        List<String> names = names(manage);
        assertEquals("[News, New tab, Facebook]", names.toString());
        // The empty view is hidden whenever the list has rows.
        assertEquals(View.GONE, manage.findViewById(android.R.id.empty).getVisibility());

        manage.findViewById(R.id.back_button).performClick();
        assertTrue(manage.isFinishing());
    }

    @Test
    public void anEmptyListShowsTheTip() throws Exception {
        GestureManager manager = GestureManager.getInstance();
        manager.load(host.app);
        // Removes the built-in entry by its key and id; saveAll writes the change, so the screen
        // finds no gestures when it loads.
        manager.removeGesture(FACEBOOK, 1378282092858L);
        manager.saveAll();
        GestureManageActivity manage = openManage();
        assertTrue(names(manage).isEmpty());
        assertEquals(View.VISIBLE, manage.findViewById(android.R.id.empty).getVisibility());
        assertEquals("No gestures yet",
                ((TextView) manage.findViewById(R.id.list_empty_text)).getText().toString());
    }

    @Test
    public void theFloatWindowSwitchHidesAndShowsTheFloatView() throws Exception {
        GestureManageActivity manage = openManage();
        CheckBox box = manage.findViewById(R.id.combo_box);
        // The switch starts checked on a freshly booted host.
        assertTrue(box.isChecked());

        // Tapping the row, not the box itself, toggles the switch.
        manage.findViewById(R.id.float_window_setting_item).performClick();
        assertFalse(box.isChecked());
        assertFalse(host.browser.util.floatViewShown);
        // The choice is persisted under pref_show_float_window.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(host.app)
                .getBoolean("pref_show_float_window", true));
        assertEquals("Floating button hidden", ShadowToast.getTextOfLatestToast());
        assertTrue(host.browser.stat.stats.contains("com.uc.addon.gesture=7"));

        // A second tap shows the floating view again and records a different stat string.
        manage.findViewById(R.id.float_window_setting_item).performClick();
        assertTrue(box.isChecked());
        assertTrue(host.browser.util.floatViewShown);
        assertTrue(host.browser.stat.stats.contains("com.uc.addon.gesture=8"));
    }
}
