// Stand-in for the add-on SDK's remote click interface; the host browser calls onClickRemote across the binder.
package com.uc.addon.sdk.remote.protocol;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOnClickListener extends IInterface {

	void onClickRemote();

	abstract class Stub extends Binder implements IOnClickListener {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
