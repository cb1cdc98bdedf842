/*
 * Notified by AutoDrawGestureGuide when an animation pass ends without a restart.
 */
package com.uc.addon.gesture.widget;

public interface GuideCallback {

	public void onComplete();

}
