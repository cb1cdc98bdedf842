/*
 * Tests InfoActivity, the screen whose button either launches the browser or opens its market
 * page. The choice depends on whether an activity answering the INVOKE action is known to the
 * package manager. The tests also check the analytics hits each path logs, and that EasyTracker's
 * current activity follows the screen's start and stop.
 */
package com.uc.addon.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    private static final String INVOKE = "com.UCMobile.intent.action.INVOKE";

    /**
     * Robolectric's application for the current test. EasyTracker.getInstance keeps one tracker
     * per application, so hits from every screen collect in one list.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Map<String, String> lastHit() {
        // The newest hit; a list with no hits makes get(-1) throw.
        List<Map<String, String>> hits = EasyTracker.getInstance(app).hits;
        return hits.get(hits.size() - 1);
    }

    private static String text(InfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void withTheBrowserTheButtonLaunchesIt() {
        ComponentName browser = new ComponentName("com.UCMobile.intl", "com.UCMobile.main.UCMobile");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(INVOKE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Implicit startActivity only resolves to filters that include CATEGORY_DEFAULT, so the
        // category is added along with the INVOKE action.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);

        ActivityController<InfoActivity> controller = Robolectric.buildActivity(InfoActivity.class).setup();
        InfoActivity info = controller.get();
        assertEquals("active", lastHit().get("&ea"));
        // Creating the screen must log "active"/"applist".
        assertEquals("applist", lastHit().get("&el"));
        // The view with id 0x1001 must show the browser's name.
        assertEquals("Browser", text(info, 0x1001));
        assertNull(info.getActionBar());
        assertEquals(info, EasyTracker.getInstance(app).activity);
        Button button = info.findViewById(0x1005);
        assertEquals("Try it in the browser", button.getText().toString());

        button.performClick();
        // With the browser present, the button must start an INVOKE intent, log "openuc" and
        // finish the screen.
        assertEquals(INVOKE, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("openuc", lastHit().get("&ea"));
        assertTrue(info.isFinishing());
        controller.pause().stop();
        assertNull(EasyTracker.getInstance(app).activity);
    }

    @Test
    public void withoutTheBrowserTheButtonOpensTheMarket() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        Spanned description = (Spanned) ((TextView) info.findViewById(0x1000)).getText();
        // Without the browser, the description text must carry a ForegroundColorSpan, and the
        // first span must cover exactly "Install the browser".
        ForegroundColorSpan[] spans = description.getSpans(0, description.length(), ForegroundColorSpan.class);
        assertEquals("Install the browser", description.subSequence(
                description.getSpanStart(spans[0]), description.getSpanEnd(spans[0])).toString());

        info.findViewById(0x1005).performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertNotNull(market);
        // Only the start of the URI is checked, so anything appended after the package id still
        // passes.
        assertTrue(market.getDataString().startsWith("market://details?id=com.UCMobile.intl"));
        assertEquals("ucbrowser", lastHit().get("&ea"));
        // The market path must log "ucbrowser"/"download" and finish the screen.
        assertEquals("download", lastHit().get("&el"));
        assertTrue(info.isFinishing());
    }
}
