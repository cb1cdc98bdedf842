/*
 * Handles a pad reset in the editor: it drops the current gesture, disables saving directly, hides
 * the tip, marks the entry modified and resets the fields.
 */
package com.uc.addon.gesture.activity;

import com.uc.addon.gesture.core.GestureCallback;

final class GestureEditorResetListener implements GestureCallback {

	final GestureEditorActivity activity;
	
	GestureEditorResetListener(GestureEditorActivity gestureEditorActivity) {

		activity = gestureEditorActivity;
	}

	@Override
	public void onReset() {
		
		activity.currentGesture = null;
		activity.saveButton.setEnabled(false);
		activity.updateTipLayout(false);
		activity.markModified();
		activity.resetFields();
	}

}
