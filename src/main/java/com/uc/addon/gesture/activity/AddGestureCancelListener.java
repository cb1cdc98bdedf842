/*
 * Dialog button handler that calls the add-gesture activity's save routine, whichever button of
 * the dialog was pressed.
 */
package com.uc.addon.gesture.activity;

import android.content.DialogInterface;

final class AddGestureCancelListener implements DialogInterface.OnClickListener {

	final AddGestureActivity activity;
	
	AddGestureCancelListener(AddGestureActivity addGestureActivity) {

		activity = addGestureActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.save();
	}
}
