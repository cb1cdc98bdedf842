/*
 * On the first launch only, sends two analytics events: an install event, and one saying whether
 * UC Browser is present. It then stores a preference flag so later launches skip both. The flag
 * lives in the default shared preferences under "boot_completed"; a missing key reads as false,
 * which counts as the first launch.
 */
package com.uc.addon.gesture;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.uc.addon.info.AnalyticsHelper;

public class GestureApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		
		Context context = getApplicationContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		boolean firstLaunch = !prefs.getBoolean("boot_completed", false);
		if (firstLaunch) {
			AnalyticsHelper.trackEvent(context, "install", "install");
			// The event label is "installed" when the browser is found and "uninstall" otherwise.
			String installed = AnalyticsHelper.isUcBrowserInstalled(context) ? "installed" : "uninstall";
			AnalyticsHelper.trackEvent(context, "ucbrowser", installed);
			// commit() writes the flag synchronously. Without this write, both events would be
			// sent again on every start.
			prefs.edit().putBoolean("boot_completed", true).commit();
		}
	}
}
