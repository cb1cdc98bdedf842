/*
 * Tests of GestureManager's storage and recognition and of GesturePad's touch handling. Each test
 * boots its own host, which first unloads the GestureManager singleton, and then loads the manager
 * from the application's files. Gestures are built from float arrays of x, y pairs through
 * TestHost.gesture, one stroke per array.
 */
package com.uc.addon.gesture.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.uc.addon.sdk.remote.TestHost.CIRCLE;
import static com.uc.addon.sdk.remote.TestHost.LINE;
import static com.uc.addon.sdk.remote.TestHost.ZIGZAG;
import static com.uc.addon.sdk.remote.TestHost.gesture;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uc.addon.gesture.listscroll.GestureFactory;
import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.gesture.widget.GesturePad;
import com.uc.addon.sdk.remote.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureStoreTest {

    @Test
    public void userGesturesSurviveAReloadAndBuiltinsFollowTheLanguage() throws Exception {
        TestHost host = TestHost.booted();
        GestureManager manager = GestureManager.getInstance();
        manager.load(host.app);
        Gesture builtin = GestureFactory.getGestureForLocale("en-us");
        // The built-in English gesture is identified by a fixed id, so a change to the built-in
        // data fails this assertion.
        assertEquals(1378282092858L, builtin.getId());

        String key = GestureUtils.combineKey("News", "http://news.example");
        Gesture mine = gesture(ZIGZAG);
        manager.addUserGesture(key, mine);
        // saveAll() must write a non-empty "user_gestures" file in the app's files directory.
        manager.saveAll();
        assertTrue(new File(host.app.getFilesDir(), "user_gestures").length() > 0);

        manager.unload();
        // Unloading and then loading must read the user gesture back. ZIGZAG has 8 floats, so its
        // one stroke has 8 / 2 = 4 points.
        manager.load(host.app);
        Gesture reloaded = manager.findGesture(key, mine.getId());
        assertEquals(4, reloaded.getStrokes().get(0).points.length / 2);

        manager.setLanguage("ru");
        // Reloading after setLanguage("ru") swaps the built-in set: "ru" is present, "en-us" is
        // gone, and the user gesture is kept.
        manager.load(host.app);
        assertNotNull(GestureFactory.getGestureForLocale("ru"));
        assertNull(GestureFactory.getGestureForLocale("en-us"));
        assertNotNull(manager.findGesture(key, mine.getId()));

        manager.setLanguage("de");
        // An unknown code such as "de" leaves getLanguage() at "en-us".
        assertEquals("en-us", manager.getLanguage());
    }

    @Test
    public void recognitionTellsStrokesApartAndCountsThem() throws Exception {
        TestHost host = TestHost.booted();
        GestureManager manager = GestureManager.getInstance();
        manager.load(host.app);
        manager.addUserGesture("zigzag", gesture(ZIGZAG));

        // A copy of ZIGZAG moved by up to 10 px must return the stored name with a score above
        // 0.4.
        RecognitionResult same = manager.match(gesture(new float[] {5, 0, 205, 10, 0, 195, 200, 205}));
        assertEquals("zigzag", same.name);
        assertTrue(same.score > 0.4);

        assertNull(manager.match(gesture(CIRCLE)).name);

        // Two strokes against stored one-stroke gestures must give no name and a score of exactly
        // 0 for every candidate.
        RecognitionResult twoStrokes = manager.match(gesture(new float[] {0, 0, 200, 0, 0, 200},
                new float[] {0, 200, 200, 200}));
        assertNull(twoStrokes.name);
        for (GestureMatch match : twoStrokes.matches) {
            assertEquals(0.0, match.score, 0.0);
        }

        // A tap adds no shape: among strokes it is left out, alone it matches nothing, and a
        // path that never moves resamples to its one position.
        float[] tap = {200, 200, 200, 200};
        manager.addUserGesture("zigzag and tap", gesture(ZIGZAG, tap));
        assertEquals("zigzag and tap", manager.match(gesture(ZIGZAG, tap)).name);
        assertNull(manager.match(gesture(tap)).name);
        // Resampling the tap yields only its one position, so every coordinate is 200.
        for (float value : GestureNormalizer.resample(tap)) {
            assertEquals(200, value, 0);
        }
        // A level stroke has no covariance, and its box still lies along x.
        assertEquals(200, GeometryUtil.getFloatsBoundingBox(LINE).width, 0.01);
    }

    @Test
    public void aPadHandsOnEachDrawingAndFadesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GesturePad pad = new GesturePad(activity);
        activity.setContentView(pad);
        List<Object> seen = new ArrayList<Object>();
        // Each drawing must call the callback ("reset") and then the select listener with the
        // gesture, so one drawing adds two entries.
        pad.setCallback(() -> seen.add("reset"));
        pad.setSelectListener(gesture -> seen.add(gesture));

        TestHost.draw(pad, ZIGZAG);
        assertEquals(2, seen.size());
        Gesture drawn = (Gesture) seen.get(1);
        assertEquals(1, drawn.getStrokeCount());
        // The one stroke keeps ZIGZAG's 4 points.
        assertEquals(4, drawn.getStrokes().get(0).points.length / 2);

        TestHost.draw(pad, CIRCLE);
        // The second drawing starts with "reset" at index 2 and brings the list to 4.
        assertEquals("reset", seen.get(2));
        assertEquals(4, seen.size());
        assertTrue(pad.hasPath);

        // The drawn path must stay until the main looper's clock has moved 800 ms and then fade.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertFalse(pad.hasPath);
    }
}
