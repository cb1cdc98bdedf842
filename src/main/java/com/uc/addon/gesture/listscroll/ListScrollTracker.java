/*
 * Plays the gesture guides of a list's visible rows one after another whenever the list stops
 * scrolling. ScrollStateListener calls start on idle and stop on any other scroll state. start
 * posts ScrollRunnable 500 ms later, and the runnable records the visible range and selects the
 * first visible row. GestureCallback then advances the selection as each guide completes. All four
 * classes share state through this tracker's package-level fields.
 */
package com.uc.addon.gesture.listscroll;

import android.widget.AbsListView;
import android.widget.ListView;

import com.uc.addon.gesture.widget.GestureListAdapter;
import com.uc.addon.gesture.widget.GuideCallback;

public final class ListScrollTracker {
	ListView listView;
	GestureListAdapter adapter;
	
	private AbsListView.OnScrollListener scrollListener = new ScrollStateListener(this);
	private GuideCallback guideCallback = new GestureCallback(this);
	
	/**
	 * Field initializers run before this body, so both listeners and scrollRunnable already exist
	 * when they are registered.
	 */
	public ListScrollTracker(ListView list, GestureListAdapter gestures) {
		listView = list;
		listView.setOnScrollListener(scrollListener);
		
		adapter = gestures;
		adapter.setListener(guideCallback);
	}
	
	/**
	 * These fields are written by ScrollRunnable and GestureCallback. -1 in currentPosition means
	 * no guide is selected.
	 */
	int firstVisiblePosition;
	int lastVisiblePosition;
	int currentPosition;
	int cycleCount;
	Runnable scrollRunnable = new ScrollRunnable(this);
	
	/**
	 * Cancels a pending start and clears the selection. It performs the same steps as reset, in a
	 * different order.
	 */
	final void stop() {
		listView.removeCallbacks(scrollRunnable);
		adapter.selectGuide(-1);
		currentPosition = -1;
		cycleCount = 0;
	}
	
	public final void reset() {
		adapter.selectGuide(-1);
		currentPosition = -1;
		cycleCount = 0;
		listView.removeCallbacks(scrollRunnable);
	}
	
	/**
	 * Refreshes the adapter, then starts the guides after a 500 ms delay.
	 */
	public final void start() {
		adapter.notifyDataSetChanged();
		listView.postDelayed(scrollRunnable, 500);
	}
}
