/*
 * Dialog button handler that makes the gesture editor run its saveGesture routine, whichever
 * button of the dialog was pressed.
 */
package com.uc.addon.gesture.activity;

import android.content.DialogInterface;

final class GestureEditorCancelListener implements DialogInterface.OnClickListener {

	final GestureEditorActivity activity;
	
	GestureEditorCancelListener(GestureEditorActivity gestureEditorActivity) {

		activity = gestureEditorActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.saveGesture();
	}

}
