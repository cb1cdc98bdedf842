package com.uc.addon.gesture.activity;

import android.content.Intent;
import android.view.View;

import com.uc.addon.gesture.settings.GestureStats;
import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.sdk.remote.protocol.TabProperties;

final class MainAddGestureClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	MainAddGestureClickListener(MainActivity mainActivity) {

		activity = mainActivity;
	}

	@Override
	public void onClick(View view) {

		// Does nothing until a gesture has been drawn.
		if(activity.gesture != null) {
			// Pass the gesture and a key built from the title & URL of the current tab
			//  to the Add Gesture activity.
			TabProperties tab = GestureUtils.getCurrentTab();
			// With no current tab the key is null, and the add screen receives a null entry name.
			String key = tab != null ? GestureUtils.combineKey(tab.title, tab.url) : null;
			
			Intent intent = new Intent(activity, AddGestureActivity.class);
			intent.putExtra("gesture", activity.gesture);
			intent.putExtra("gesture_entryname", key);
			activity.startActivity(intent);
		
			// Counted only when the add screen was actually opened.
			GestureStats.recordStat(3);
		}
	}

}
