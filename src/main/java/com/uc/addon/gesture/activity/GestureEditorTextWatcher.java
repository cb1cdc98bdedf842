/*
 * Keeps the editor in step with its label field: after each edit it re-evaluates the save button
 * and marks the entry modified.
 */
package com.uc.addon.gesture.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class GestureEditorTextWatcher  implements TextWatcher {

	final GestureEditorActivity activity;
	
	GestureEditorTextWatcher(GestureEditorActivity gestureEditorActivity) {

		activity = gestureEditorActivity;
	}
	
	@Override
	public void onTextChanged(CharSequence label, int start, int before, int count) {}
	@Override
	public void beforeTextChanged(CharSequence label, int start, int count, int after) {}
	@Override
	public void afterTextChanged(Editable edit) {

		activity.updateSaveButton();
		activity.markModified();
	}
	
}
