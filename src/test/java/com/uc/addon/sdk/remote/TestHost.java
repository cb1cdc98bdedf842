package com.uc.addon.sdk.remote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.uc.addon.gesture.core.Gesture;
import com.uc.addon.gesture.core.GestureManager;
import com.uc.addon.gesture.core.GesturePoint;
import com.uc.addon.gesture.core.Stroke;
import com.uc.addon.gesture.extensions.BootCompletedReceiver;
import com.uc.addon.gesture.extensions.EnableExtension;
import com.uc.addon.gesture.extensions.GestureFloatManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The host browser's part in tests: a new add-on process, with the stand-in browser attached to its entry points. */
public final class TestHost {
    public static final float[] ZIGZAG = {0, 0, 200, 0, 0, 200, 200, 200};
    public static final float[] LINE = {0, 0, 200, 0};
    public static final float[] CIRCLE = new float[50];

    static {
        for (int i = 0; i < 25; i++) {
            CIRCLE[2 * i] = 100 + 100 * (float) Math.cos(i * Math.PI / 12);
            CIRCLE[2 * i + 1] = 100 + 100 * (float) Math.sin(i * Math.PI / 12);
        }
    }

    public final Application app = RuntimeEnvironment.getApplication();
    public final Browser browser;
    public final AbstractEventReceiver receiver = new BootCompletedReceiver();
    public final AbstractExtension extension = new EnableExtension();

    public TestHost(String language) throws Exception {
        this(new Browser(language));
    }

    public TestHost(Browser browser) throws Exception {
        // Static state outlives a test here, as it would not outlive a process.
        for (String name : new String[] {"floatView", "browser"}) {
            Field field = GestureFloatManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        GestureManager.getInstance().unload();
        this.browser = browser;
        receiver.attach(app, browser);
        extension.attach(app, browser);
    }

    /** A new host, booted: event 2200 delivered. */
    public static TestHost booted() throws Exception {
        TestHost host = new TestHost("en-us");
        host.event(2200);
        return host;
    }

    public void event(int code) {
        receiver.dispatchEvent(code, new EventBase());
    }

    /** Waits for the AsyncTasks started so far, then runs what they posted to the main thread. */
    public static void finishTasks() throws Exception {
        FutureTask<Void> marker = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One stroke through the points (x, y pairs): down, moves, up. */
    public static void draw(View view, float... xy) {
        long start = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 8, action, xy[i], xy[i + 1], 0));
        }
    }

    /** A gesture of one stroke for each x, y array. */
    public static Gesture gesture(float[]... strokes) {
        Gesture gesture = new Gesture();
        for (float[] xy : strokes) {
            ArrayList<GesturePoint> points = new ArrayList<GesturePoint>();
            for (int i = 0; i < xy.length; i += 2) {
                points.add(new GesturePoint(xy[i], xy[i + 1], i));
            }
            gesture.addStroke(new Stroke(points));
        }
        return gesture;
    }

    /** Adds a user gesture under the key and saves it. */
    public void store(String key, float[] xy) {
        GestureManager manager = GestureManager.getInstance();
        manager.load(app);
        manager.addUserGesture(key, gesture(xy));
        manager.saveAll();
    }
}
