/*
 * Handles a pad reset on the add-gesture screen by dropping the stored gesture, refreshing the
 * save button and tip, flagging both change kinds and clearing the pad.
 */
package com.uc.addon.gesture.activity;

import com.uc.addon.gesture.core.GestureCallback;

final class AddGestureResetListener implements GestureCallback {

	final AddGestureActivity activity;
	
	AddGestureResetListener(AddGestureActivity addGestureActivity) {

		activity = addGestureActivity;
	}

	@Override
	public void onReset() {

		activity.gesture = null;
		activity.updateSaveButton();
		activity.updateTipLayout(false);
		// Kind 0 is also raised by the label watcher, and kind 1 by the function dropdown.
		AddGestureActivity.markChanged(activity, 0);
		AddGestureActivity.markChanged(activity, 1);
		activity.clearPad();
	}

}
