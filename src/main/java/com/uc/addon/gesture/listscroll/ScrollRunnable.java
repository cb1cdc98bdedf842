/*
 * Starts a guide run by capturing the list's current first and last visible positions, resetting
 * the cycle count and selecting the first visible row. GestureCallback advances from there.
 */
package com.uc.addon.gesture.listscroll;

final class ScrollRunnable implements Runnable {
	final ListScrollTracker owner;
	
	ScrollRunnable(ListScrollTracker tracker) {
		owner = tracker;
	}

	@Override
	public void run() {
		owner.firstVisiblePosition = owner.listView.getFirstVisiblePosition();
		owner.lastVisiblePosition = owner.listView.getLastVisiblePosition();
		owner.cycleCount = 0;
		owner.currentPosition = owner.firstVisiblePosition;
		
		owner.adapter.selectGuide(owner.currentPosition);
	}
}
