/*
 * Checks under Robolectric which analytics hits the application sends when it first starts, and
 * that a later start sends none.
 */
package com.uc.addon.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GestureAppTest {

    @Test
    public void onlyTheFirstLaunchReportsTheInstall() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has already run the application's onCreate before the test body, so these
        // hits come from the first launch.
        List<Map<String, String>> hits = EasyTracker.getInstance(app).hits;
        assertEquals(2, hits.size());
        assertEquals("install", hits.get(0).get("&ea"));
        assertEquals("install", hits.get(0).get("&el"));
        assertEquals("ucbrowser", hits.get(1).get("&ea"));
        assertEquals("uninstall", hits.get(1).get("&el"));
        // The first launch stores this flag; with it set, the onCreate below records no further
        // hit.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("boot_completed", false));

        // A later launch.
        app.onCreate();
        assertEquals(2, hits.size());
    }
}
