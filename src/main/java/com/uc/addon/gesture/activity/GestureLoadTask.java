/*
 * Loads every stored gesture in the background for the management list. doInBackground fills the
 * shared gesture store and returns all its key and gesture pairs. onPostExecute hands that list to
 * both the activity and its adapter, then refreshes the view and the empty-list tip.
 */
package com.uc.addon.gesture.activity;

import android.os.AsyncTask;
import android.util.Pair;

import com.uc.addon.gesture.core.Gesture;
import com.uc.addon.gesture.core.GestureManager;

import java.lang.ref.WeakReference;
import java.util.List;

final class GestureLoadTask extends AsyncTask {

	private WeakReference<GestureManageActivity> activityRef;

	public GestureLoadTask(GestureManageActivity gestureManageActivity) {
		
		activityRef = new WeakReference<GestureManageActivity>(gestureManageActivity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		GestureManageActivity activity = activityRef.get();
		if(activity == null) {
			return null;
		}
		
		GestureManager gestureManager = GestureManager.getInstance();
		// The application context is passed so the store does not hold the activity.
		gestureManager.load(activity.getApplicationContext());
		
		return gestureManager.getAllGestures();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		
		GestureManageActivity activity = activityRef.get();
		if(activity != null) {
			// Cleared first, so the activity can tell that no load is running any more.
			activity.loadTask = null;
			
			if(result == null) {
				activity.gestures = null;
				
			} else {
				activity.gestures = (List<Pair<String, Gesture>>) result;
			}
			
			// The adapter gets the same list that ManageItemClickListener indexes by position, so
			// rows and items line up; a null result clears both.
			activity.adapter.setItems(activity.gestures);
			activity.adapter.notifyDataSetChanged();
			
			//sync the tip when the content of list is empty.
			activity.updateEmptyState();
		}
	}
}
