package com.uc.addon.gesture.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Message 0 starts, 1 draws a frame and 2 finishes. The guide is held weakly so queued messages do
 * not keep the view alive.
 */
final class AutoDrawHandler extends Handler {

	private WeakReference<AutoDrawGestureGuide> guideRef;
	private boolean running = false;

	public final void setGuide(AutoDrawGestureGuide guide) {
		guideRef = new WeakReference<AutoDrawGestureGuide>(guide);
	}

	public final void start() {
		sendEmptyMessage(0);
	}

	public final void startDelayed() {
		sendEmptyMessageDelayed(0, 2000);
	}

	public final void requestFinish() {
		removeMessages(1);
		sendEmptyMessage(2);
	}

	/**
	 * Drops a queued start (0), such as a delayed restart, and pending frames (1). A queued finish
	 * (2) stays in the queue and does nothing once running is false.
	 */
	public final void cancel() {
		removeMessages(0);
		removeMessages(1);
		running = false;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (guideRef != null) {
			AutoDrawGestureGuide guide = guideRef.get();
			if (guide != null) {
				switch (msg.what) {
				case 0: // start
					if (!running) {
						running = true;
						guide.resetDrawing();
						sendEmptyMessage(1);
					}
					break;
				case 1: // draw path
					if (running) {
						guide.advancePath();
						// 使绘制帧速率约为30，也就是每隔约33毫秒绘制一帧
						sendEmptyMessageDelayed(1, 1000 / 30);
					}
					break;
				case 2: // finish draw
					if (running) {
						running = false;
						guide.finishDrawing();
					}
					break;
				default:
				}
			}
		}
	}

}
