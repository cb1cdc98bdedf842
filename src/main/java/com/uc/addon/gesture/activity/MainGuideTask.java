/*
 * Loads the gesture store in the background, then shows the first-run guide on the main thread.
 * The guide appears only while the preference flag is unset. Its sample gesture comes from the
 * store's language.
 */
package com.uc.addon.gesture.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.uc.addon.gesture.core.Gesture;
import com.uc.addon.gesture.core.GestureManager;
import com.uc.addon.gesture.listscroll.GestureFactory;

import java.lang.ref.WeakReference;

final class MainGuideTask extends AsyncTask {

	WeakReference<MainActivity> activityRef;
	
	public MainGuideTask(MainActivity mainActivity) {

		activityRef = new WeakReference<MainActivity>(mainActivity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		final MainActivity activity = activityRef.get();
		if (activity != null) {
			GestureManager gestureManager = GestureManager.getInstance();
			gestureManager.load(activity);
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		final MainActivity activity = activityRef.get();
		if (activity != null) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
			// A missing flag reads as false, so a fresh install shows the guide; this task never
			// sets the flag itself.
			boolean isShownGuide = sp.getBoolean("pref_shown_guide", false);
			
			if(!isShownGuide) {
				GestureManager gestureManager = GestureManager.getInstance();
				// Loads again on the main thread before reading the language, so the language is
				// available even if the background load was skipped because the activity was gone.
				gestureManager.load(activity);
			
				Gesture gesture = GestureFactory.getGestureForLocale(gestureManager.getLanguage()); 
				activity.showGuide(gesture);
			}
		}
	}
}
