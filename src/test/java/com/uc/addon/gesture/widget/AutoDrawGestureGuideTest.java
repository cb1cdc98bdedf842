/*
 * Tests AutoDrawGestureGuide by counting the circles one draw pass paints. The count comes from a
 * Canvas subclass over a 100x100 bitmap that overrides drawCircle. The test checks one dot per
 * stroke in full-gesture mode, and that a stopped animation draws nothing even when a restart was
 * requested before the stop.
 */
package com.uc.addon.gesture.widget;

import static com.uc.addon.sdk.remote.TestHost.LINE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import com.uc.addon.sdk.remote.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AutoDrawGestureGuideTest {

    /** The dots that a draw pass puts on the screen. */
    private static int dots(AutoDrawGestureGuide guide) {
        // A one-element array, so the anonymous Canvas subclass can increment a count that the
        // method then returns.
        int[] circles = {0};
        guide.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles[0]++;
            }
        });
        return circles[0];
    }

    @Test
    public void theFullGestureDotsItsStrokeAndAStoppedGuideStaysStopped() {
        AutoDrawGestureGuide guide = new AutoDrawGestureGuide(Robolectric.buildActivity(Activity.class).setup().get());
        // Gives the view its 100x100 size before anything is drawn.
        guide.layout(0, 0, 100, 100);
        guide.setGesture(TestHost.gesture(LINE));
        guide.setFullGesture(true);
        // LINE is a single stroke, so the full gesture must paint exactly one dot.
        assertEquals(1, dots(guide));

        // Stopped while a restart waits: the restart is dropped with the animation.
        guide.requestRestart();
        guide.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        guide.finishDrawing();
        guide.stop();
        // A 3 s wait is longer than any pending restart delay needs. Zero dots afterwards shows
        // the restart did not bring the animation back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, dots(guide));
    }
}
