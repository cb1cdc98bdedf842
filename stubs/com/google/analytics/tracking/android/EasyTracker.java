// Stand-in for the analytics library's EasyTracker, a tracking service not rebuilt here: one tracker per application,
// whose hits stay in memory; nothing leaves the machine.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EasyTracker {

	private static EasyTracker instance;

	private final Context context;

	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	public Activity activity;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new EasyTracker(context.getApplicationContext());
		}
		return instance;
	}

	private EasyTracker(Context context) {
		this.context = context;
	}

	public void send(Map<String, String> params) {
		hits.add(params);
	}

	public void activityStart(Activity activity) {
		this.activity = activity;
	}

	public void activityStop() {
		activity = null;
	}
}
