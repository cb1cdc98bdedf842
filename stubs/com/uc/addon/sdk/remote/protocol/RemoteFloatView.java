// Stand-in for the add-on SDK's float view, which the host browser draws from the add-on's layout and whose taps it
// delivers to the listener kept under the tapped view's id.
package com.uc.addon.sdk.remote.protocol;

import android.os.Handler;
import android.util.SparseArray;

public class RemoteFloatView {

	private final Handler handler;
	private final SparseArray<OnClickListener> listeners = new SparseArray<OnClickListener>();

	public RemoteFloatView(String packageName, int layoutId, int id, Handler handler) {
		this.handler = handler;
	}

	public void setOnClickListener(int viewId, OnClickListener listener) {
		listener.setHandler(handler);
		listeners.put(viewId, listener);
	}

	/** The browser's side of a tap on the view with that id. */
	public void performClick(int viewId) {
		OnClickListener listener = listeners.get(viewId);
		if (listener != null) {
			listener.onClickRemote();
		}
	}
}
