/*
 * Handles the retry button: it clears the drawn path, resets the failure view, runs the pending
 * entry again and records statistic 2.
 */
package com.uc.addon.gesture.activity;

import android.view.View;

import com.uc.addon.gesture.settings.GestureStats;

final class MainRefreshClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	MainRefreshClickListener(MainActivity mainActivity) {

		activity = mainActivity;
	}

	@Override
	public void onClick(View v) {

		activity.gesturePad.clearPath();
		activity.resetFailedView();
		
		activity.runEntry(activity.pendingEntry);
		
		//Record the operations of gestures.
        GestureStats.recordStat(2);
	}

}
