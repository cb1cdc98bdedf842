/*
 * Links list scrolling to guide playback. Reaching the idle state starts the delayed run, and any
 * other state stops it, so guides never play while the list moves.
 */
package com.uc.addon.gesture.listscroll;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {
	final ListScrollTracker owner;
	
	ScrollStateListener(ListScrollTracker tracker) {
		owner = tracker;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			owner.start();
		} else {
			owner.stop();
		}
	}

	/**
	 * Position updates during a scroll are ignored; only state changes matter.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
