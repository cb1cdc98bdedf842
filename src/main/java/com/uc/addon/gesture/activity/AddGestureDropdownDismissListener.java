/*
 * Runs when the function dropdown on the add-gesture screen closes: it restores the field's
 * background, and if a different valid entry was picked it stores the index, shows that function's
 * name and flags a change of kind 1.
 */
package com.uc.addon.gesture.activity;

import android.widget.PopupWindow;

import com.uc.addon.gesture.R;
import com.uc.addon.gesture.settings.GestureCommands;

final class AddGestureDropdownDismissListener implements PopupWindow.OnDismissListener {

	final AddGestureActivity activity;
	
	AddGestureDropdownDismissListener(AddGestureActivity addGestureActivity) {

		activity = addGestureActivity;
	}

	@Override
	public void onDismiss() {
		activity.functionLayout.setBackgroundResource(R.drawable.dropdown_expansion_bg_selector);
		int index = activity.dropdownPopup.getSelectedIndex();
		
		// Unchanged or out-of-range indexes leave the state and flags alone; with 5 function names
		// only 0 to 4 can be taken.
		if(index != activity.functionIndex &&index >=0 && index < GestureCommands.functionNames.length) {
			activity.functionIndex = index;
			activity.functionText.setText(GestureCommands.functionNames[activity.functionIndex]);
			
			AddGestureActivity.markChanged(activity, 1);
		}
		
	}

}
