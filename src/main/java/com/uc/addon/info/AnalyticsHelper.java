/*
 * Wraps two lookups used by the info screen: sending a single analytics event through EasyTracker,
 * and asking the package manager whether any app answers the browser's INVOKE action.
 */
package com.uc.addon.info;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Event tracking and UC Browser detection helpers.
 */
public final class AnalyticsHelper {
    public static void trackEvent(Context context, String action, String label) {
    	// When no tracker instance is returned, the event is silently dropped. Otherwise it goes
    	// under category "gesture" with a fixed value of 1.
    	EasyTracker tracker = EasyTracker.getInstance(context);
        if (tracker != null) {
        	tracker.send(MapBuilder
                  .createEvent("gesture", action, label, Long.valueOf(1L)).build());
        }
    }
    
    public static boolean isUcBrowserInstalled(Context context) {
        Intent intent = new Intent("com.UCMobile.intent.action.INVOKE");
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities declaring the DEFAULT category, which are the
        // ones an implicit startActivity can reach, so a true result means launchUcBrowser should
        // find a target.
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null;
    }
}
