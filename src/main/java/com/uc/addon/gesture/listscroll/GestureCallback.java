/*
 * Advances the highlighted guide each time one finishes playing, moving through the visible rows
 * of the tracked list. After the last visible row it returns to the first and counts a cycle. When
 * a second cycle would begin, it clears the selection.
 */
package com.uc.addon.gesture.listscroll;

import com.uc.addon.gesture.widget.GuideCallback;

final class GestureCallback implements GuideCallback {
	final ListScrollTracker owner;
	
	GestureCallback(ListScrollTracker tracker) {
		owner = tracker;
	}

	@Override
	public void onComplete() {
		owner.currentPosition++;
		
		// Example: with visible rows 3 to 5 and a start at 3, rows 3, 4, 5, 3, 4, 5 are played.
		// The next step wraps a second time, so the count reaches 2 and the selection becomes -1.
		if (owner.currentPosition > owner.lastVisiblePosition) {
			owner.currentPosition = owner.firstVisiblePosition;
			owner.cycleCount++;
		}
		
		// Resetting to -1 stops highlighting, and cycleCount returns to 0 for the next run.
		if (owner.cycleCount > 1) {
			owner.currentPosition = -1;
			owner.cycleCount = 0;
		}
		
		owner.adapter.selectGuide(owner.currentPosition);
	}
}
