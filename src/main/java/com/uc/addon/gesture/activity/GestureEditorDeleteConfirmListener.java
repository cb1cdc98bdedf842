/*
 * Dialog button handler that calls the gesture editor's deleteGesture routine for whichever button
 * it is attached to.
 */
package com.uc.addon.gesture.activity;

import android.content.DialogInterface;

final class GestureEditorDeleteConfirmListener implements DialogInterface.OnClickListener {

	final GestureEditorActivity activity;
	
	GestureEditorDeleteConfirmListener(GestureEditorActivity gestureEditorActivity) {

		activity = gestureEditorActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		activity.deleteGesture();
	}

}
