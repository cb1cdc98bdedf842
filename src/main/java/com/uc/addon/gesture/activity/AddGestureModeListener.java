/*
 * Switches the add-gesture screen between its two binding modes when the tab bar reports a new
 * selection. Each real switch wipes the pad and sets gestureType: 1 for tab 0, and 2 for any other
 * index. It then shows the fields that mode uses, hides the rest and refreshes the save button,
 * which sees the new type.
 */
package com.uc.addon.gesture.activity;

import android.graphics.Path;
import android.view.View;

import com.uc.addon.gesture.settings.GestureCommands;
import com.uc.addon.gesture.widget.TabSelectListener;

final class AddGestureModeListener implements TabSelectListener {
	
	final AddGestureActivity activity;
	
	AddGestureModeListener(AddGestureActivity addGestureActivity) {

		activity = addGestureActivity;
	}

	@Override
	public void onTabSelected(int index,boolean changed) {

		// Only acts when changed is true; any other call leaves the pad, mode and layouts untouched.
		if (changed) {
			activity.clearPad();
			
			if (index == 0) { // 绑定网址
				activity.gestureType = 1;
				activity.labelLayout.setVisibility(View.VISIBLE);
				activity.urlLayout.setVisibility(View.VISIBLE);
				activity.functionLayout.setVisibility(View.GONE);
				
			} else { // 绑定命令
				activity.gestureType = 2;
				activity.labelLayout.setVisibility(View.GONE);
				activity.urlLayout.setVisibility(View.GONE);
				activity.functionLayout.setVisibility(View.VISIBLE);
				
				// The stored function index is shown only if it falls inside a non-empty name
				// list; otherwise the label keeps its earlier text.
				if(GestureCommands.functionNames != null && GestureCommands.functionNames.length > 0) {
					if(activity.functionIndex >=0 && activity.functionIndex < GestureCommands.functionNames.length) {
						activity.functionText.setText(GestureCommands.functionNames[activity.functionIndex]);
					}
				}
			}
			
			// re-apply the pad's current path.
			Path path = activity.gesturePad.getPath();
			activity.gesturePad.setPath(path);
			
			// Runs last, so the button state reflects the new gestureType and the cleared pad.
			activity.updateSaveButton();
		}
	}

}
