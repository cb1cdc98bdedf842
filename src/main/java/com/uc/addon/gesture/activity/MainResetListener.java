/*
 * Handles a pad reset on the main screen by clearing the failure view before the activity's own
 * reset handling.
 */
package com.uc.addon.gesture.activity;

import com.uc.addon.gesture.core.GestureCallback;

final class MainResetListener implements GestureCallback {

	final MainActivity activity;
	
	MainResetListener(MainActivity mainActivity) {

		activity = mainActivity;
	}

	@Override
	public void onReset() {
		
		activity.resetFailedView();
		activity.onPadReset();
	}

}
