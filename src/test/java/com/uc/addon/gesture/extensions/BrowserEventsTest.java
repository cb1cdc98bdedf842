/*
 * Tests of how the add-on reacts to browser events and to invocation. Event 2200 (delivered by
 * TestHost.booted) must load the function names and create the float view, shown unless the
 * preference turns it off. Other codes, or a missing browser, must change nothing. Analytics are
 * checked through the "&ea" (action) and "&el" (label) fields of the newest EasyTracker hit.
 */
package com.uc.addon.gesture.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.uc.addon.gesture.R;
import com.uc.addon.gesture.activity.MainActivity;
import com.uc.addon.gesture.settings.GestureCommands;
import com.uc.addon.sdk.remote.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowserEventsTest {

    private static void assertLastEvent(TestHost host, String action, String label) {
        // Reads the newest hit. With no hits recorded, get(-1) throws an
        // IndexOutOfBoundsException.
        java.util.List<Map<String, String>> hits = EasyTracker.getInstance(host.app).hits;
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals(action, hit.get("&ea"));
        assertEquals(label, hit.get("&el"));
    }

    private static void assertMainActivityStarted(TestHost host) {
        // Pops the next intent the application started. With none, the null intent makes
        // getComponent() throw.
        Intent started = shadowOf(host.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void bootLoadsNamesAndShowsTheFloatViewByDefault() throws Exception {
        TestHost host = TestHost.booted();
        // The function names must be filled in by booting, with index 0 as "Refresh".
        assertEquals("Refresh", GestureCommands.functionNames[0]);
        assertNotNull(host.browser.util.floatView);
        assertTrue(host.browser.util.floatViewShown);
    }

    @Test
    public void bootHidesTheFloatViewWhenSwitchedOff() throws Exception {
        // The plain constructor is used instead of booted() so the preference can be written
        // before event 2200 arrives.
        TestHost host = new TestHost("en-us");
        PreferenceManager.getDefaultSharedPreferences(host.app).edit()
                .putBoolean("pref_show_float_window", false).commit();
        host.event(2200);
        assertNotNull(host.browser.util.floatView);
        assertFalse(host.browser.util.floatViewShown);
    }

    @Test
    public void otherEventsAndAMissingBrowserDoNothing() throws Exception {
        TestHost host = new TestHost("en-us");
        // 2201 is not the boot code: it must create no float view and record no browser.
        host.event(2201);
        assertNull(host.browser.util.floatView);
        assertNull(GestureFloatManager.getBrowser());

        // With a null browser, neither the boot event nor invoke may start anything.
        TestHost noBrowser = new TestHost((com.uc.addon.sdk.remote.Browser) null);
        noBrowser.event(2200);
        noBrowser.extension.invoke();
        assertNull(GestureFloatManager.getBrowser());
        assertNull(shadowOf(noBrowser.app).getNextStartedActivity());

        // A browser without its util service still opens the main screen.
        TestHost noUtil = new TestHost(new com.uc.addon.sdk.remote.Browser(null));
        noUtil.event(2200);
        noUtil.extension.invoke();
        assertMainActivityStarted(noUtil);
    }

    @Test
    public void invokeOpensTheMainScreen() throws Exception {
        TestHost host = new TestHost("en-us");
        // Invoking without booting must still show the float view and log "active"/"pannel".
        host.extension.invoke();
        assertTrue(host.browser.util.floatViewShown);
        assertMainActivityStarted(host);
        assertLastEvent(host, "active", "pannel");
    }

    @Test
    public void tapOnTheFloatIconOpensTheMainScreen() throws Exception {
        TestHost host = TestHost.booted();
        host.browser.util.floatView.performClick(R.id.float_icon);
        // Only a click on the float icon is delivered here. Running the main looper is needed
        // before the main screen is started and the "floaticon" event is logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertMainActivityStarted(host);
        assertLastEvent(host, "active", "floaticon");
    }
}
