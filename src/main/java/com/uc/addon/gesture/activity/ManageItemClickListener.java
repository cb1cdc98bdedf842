/*
 * Opens the gesture editor for the tapped list row, passing that row's entry name and gesture.
 */
package com.uc.addon.gesture.activity;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.uc.addon.gesture.core.Gesture;

final class ManageItemClickListener implements AdapterView.OnItemClickListener {

	final GestureManageActivity activity;
	
	ManageItemClickListener(GestureManageActivity manageActivity) {

		activity = manageActivity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The position indexes activity.gestures, the same list GestureLoadTask gave the adapter;
		// each item pairs an entry name with its gesture.
		Pair<String, Gesture> item = (Pair<String, Gesture>) activity.gestures.get(position);
		
		Intent intent = new Intent(activity, GestureEditorActivity.class);
		// These extra keys are the same ones the main screen uses when starting the add-gesture
		// activity.
		intent.putExtra("gesture_entryname", item.first);
		intent.putExtra("gesture", item.second);
		
		// Opens the editor for a result with request code 1.
		activity.startActivityForResult(intent, 1);
	}

}
