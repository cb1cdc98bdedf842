// Stand-in for the add-on SDK's float view, which the host browser draws from the add-on's layout and whose taps it
// delivers to the listener kept under the tapped view's id.
package com.uc.addon.sdk.remote.protocol;

import android.os.Handler;
import android.util.SparseArray;

public class RemoteFloatView {

	public final String packageName;
	public final int layoutId;
	public final int id;
	private final Handler handler;
	private final SparseArray<OnClickListener> listeners = new SparseArray<OnClickListener>();

	public RemoteFloatView(String packageName, int layoutId, int id, Handler handler) {
		this.packageName = packageName;
		this.layoutId = layoutId;
		this.id = id;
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
