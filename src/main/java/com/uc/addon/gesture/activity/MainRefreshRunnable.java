/*
 * Clears the drawn path and resets the failure view, without rerunning any entry.
 */
package com.uc.addon.gesture.activity;

final class MainRefreshRunnable implements Runnable {

	final MainActivity activity;
	
	MainRefreshRunnable(MainActivity mainActivity) {

		activity = mainActivity;
	}

	@Override
	public void run() {

		activity.gesturePad.clearPath();
		activity.resetFailedView();
	}

}
