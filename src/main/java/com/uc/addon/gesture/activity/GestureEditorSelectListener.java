/*
 * Receives each gesture recognised on the editor's pad and stores it as currentGesture, which the
 * save task later matches. It then shows the tip and re-evaluates the save button.
 */
package com.uc.addon.gesture.activity;

import com.uc.addon.gesture.core.Gesture;
import com.uc.addon.gesture.core.GestureSelectListener;

final class GestureEditorSelectListener implements GestureSelectListener {

	final GestureEditorActivity activity;
	
	GestureEditorSelectListener(GestureEditorActivity gestureEditorActivity) {

		activity = gestureEditorActivity;
	}

	@Override
	public void onGestureSelected(Gesture gesture) {
				
		activity.currentGesture = gesture;
		activity.updateTipLayout(true);
		activity.updateSaveButton();
	}

}
