/*
 * Handles taps on the floating icon registered by GestureFloatManager.createFloatView by opening
 * the main activity and recording an "active"/"floaticon" analytics event with the stored context.
 */
package com.uc.addon.gesture.extensions;

import android.content.Context;

import com.uc.addon.info.AnalyticsHelper;
import com.uc.addon.sdk.remote.protocol.OnClickListener;

final class FloatIconClickListener extends OnClickListener {

	final Context context;

	FloatIconClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick() {
		GestureFloatManager.openMainActivity(context);
		AnalyticsHelper.trackEvent(context, "active", "floaticon");
	}

}
