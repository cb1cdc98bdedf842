/*
 * Clicks arriving through the remote onClickRemote callback are reposted to a Handler, so a
 * subclass's onClick runs on that Handler's thread.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Handler;

public abstract class OnClickListener extends IOnClickListener.Stub {
	private Handler handler;

	final void setHandler(final Handler mHandler) {
		this.handler = mHandler;
	}

	public abstract void onClick();

	@Override
	public void onClickRemote() {
		// Until setHandler supplies a handler, remote clicks are dropped rather than run.
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					onClick();
				}
			});
		}
	}
}
