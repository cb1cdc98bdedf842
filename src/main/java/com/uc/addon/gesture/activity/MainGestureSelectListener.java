/*
 * Handles a gesture drawn on the main pad: it hides the guide, keeps the gesture for a later add
 * action, matches it against the loaded store, passes the result to the activity and records
 * statistic 0.
 */
package com.uc.addon.gesture.activity;

import com.uc.addon.gesture.core.Gesture;
import com.uc.addon.gesture.core.GestureManager;
import com.uc.addon.gesture.core.GestureSelectListener;
import com.uc.addon.gesture.core.RecognitionResult;
import com.uc.addon.gesture.settings.GestureStats;

final class MainGestureSelectListener implements GestureSelectListener {

	final MainActivity activity;
	
	MainGestureSelectListener(MainActivity mainActivity) {

		activity = mainActivity;
	}

	@Override
	public void onGestureSelected(Gesture gesture) {

		activity.hideGuide();
		activity.gesture = gesture;
		
		GestureManager gestureManager = GestureManager.getInstance();
		// The store is loaded before matching, the same order the save tasks follow.
		gestureManager.load(activity);
		
		RecognitionResult recognizeResult = gestureManager.match(gesture);
		activity.handleMatchResult(recognizeResult);
		
		//Record the operations of gestures.
        GestureStats.recordStat(0);
	}

}
