/*
 * Routes clicks on the management screen by view id: back finishes, the floating-window row
 * toggles its checkbox and applies the new state, and the add button starts adding a gesture.
 */
package com.uc.addon.gesture.activity;

import android.view.View;

import com.uc.addon.gesture.R;

/**
 * Listener for {@link GestureManageActivity} widgets. 
 */
final class ManageClickListener implements View.OnClickListener {

	final GestureManageActivity activity;
	
	ManageClickListener(GestureManageActivity manageActivity) {

		activity = manageActivity;
	}

	@Override
	public void onClick(View v) {
		boolean checked = false; 
		
		switch(v.getId()){
			case R.id.back_button: // back button
				activity.finish();
				break;
				
			case R.id.float_window_setting_item:
				// Flips the current state, so a checked box becomes unchecked and
				// setFloatWindowShown receives false.
				checked = !activity.floatWindowCheckBox.isChecked();
				activity.floatWindowCheckBox.setChecked(checked);
				activity.setFloatWindowShown(checked);
				break;
				
			case R.id.add_gesture_button:
				activity.startAddGesture();
				break;
		}
	}

}
