/*
 * Dialog button handler that only finishes the add-gesture activity, whichever button was pressed;
 * it saves nothing itself.
 */
package com.uc.addon.gesture.activity;

import android.content.DialogInterface;

final class AddGestureExitListener implements DialogInterface.OnClickListener {

	final AddGestureActivity activity;
	
	AddGestureExitListener(AddGestureActivity addGestureActivity) {

		activity = addGestureActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.finish();
	}
}
