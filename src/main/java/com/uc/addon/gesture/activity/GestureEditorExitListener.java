/*
 * Dialog button handler that only finishes the gesture editor, whichever button was pressed; it
 * saves nothing itself.
 */
package com.uc.addon.gesture.activity;

import android.content.DialogInterface;

final class GestureEditorExitListener implements DialogInterface.OnClickListener {

	final GestureEditorActivity activity;
	
	GestureEditorExitListener(GestureEditorActivity gestureEditorActivity) {

		activity = gestureEditorActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.finish();
	}
	
}
