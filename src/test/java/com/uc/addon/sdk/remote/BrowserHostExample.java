package com.uc.addon.sdk.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.uc.addon.gesture.extensions.BootCompletedReceiver;
import com.uc.addon.gesture.extensions.EnableExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host browser's part under Robolectric (Android's host here) with the stand-in Browser. It
 * attaches the add-on's receiver and extension, delivers event 2200, invokes the extension and starts the screen that
 * the extension asked Android for.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserHostExample {

    @Test
    public void hostStartsTheAddOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Browser browser = new Browser("en-us");
        AbstractEventReceiver receiver = new BootCompletedReceiver();
        AbstractExtension extension = new EnableExtension();
        receiver.attach(app, browser);
        extension.attach(app, browser);

        receiver.dispatchEvent(2200, new EventBase());
        System.out.println("float view shown: " + browser.util.floatViewShown);

        extension.invoke();
        Intent asked = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screenClass =
                Class.forName(asked.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, asked).setup().get();
        System.out.println("screen started: " + screen.getClass().getSimpleName());

        assertTrue(browser.util.floatViewShown);
        assertEquals("MainActivity", screen.getClass().getSimpleName());
    }
}
