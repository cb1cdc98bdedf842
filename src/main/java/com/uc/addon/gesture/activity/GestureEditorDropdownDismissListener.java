/*
 * Runs when the editor's function dropdown closes: it restores the field's background, and if a
 * different valid entry was picked it stores the index, shows that function's name and marks the
 * editor modified.
 */
package com.uc.addon.gesture.activity;

import android.widget.PopupWindow;

import com.uc.addon.gesture.R;
import com.uc.addon.gesture.settings.GestureCommands;

final class GestureEditorDropdownDismissListener implements PopupWindow.OnDismissListener {

	final GestureEditorActivity activity;
	
	GestureEditorDropdownDismissListener(GestureEditorActivity gestureEditorActivity) {

		activity = gestureEditorActivity;
	}
	@Override
	public void onDismiss() {

		activity.functionLayout.setBackgroundResource(R.drawable.dropdown_expansion_bg_selector);
		int index = activity.functionPopup.getSelectedIndex();
		
		// Unchanged or out-of-range indexes change nothing; with 5 function names only 0 to 4 are
		// accepted.
		if(index != activity.functionIndex && index >=0 && index < GestureCommands.functionNames.length) {
			activity.functionIndex = index;
			activity.functionText.setText(GestureCommands.functionNames[activity.functionIndex]);
			
			activity.markModified();
		}
	}
}
