/*
 * Keeps process-wide static state for the floating icon. init stores the browser that
 * setFloatViewVisible later uses and prepares shared resources, createFloatView builds the remote
 * view, and setFloatViewVisible shows or dismisses it through the browser's util.
 */
package com.uc.addon.gesture.extensions;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.uc.addon.resources.AddonManager;
import com.uc.addon.gesture.R;
import com.uc.addon.gesture.activity.MainActivity;
import com.uc.addon.gesture.core.GestureManager;
import com.uc.addon.gesture.settings.GestureCommands;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.protocol.RemoteFloatView;

public final class GestureFloatManager {

	private static RemoteFloatView floatView = null;
	private static Browser browser = null;

	public static void init(Context context, Browser browser) {
		GestureFloatManager.browser = browser;
		// Resource, language and function-name setup needs the browser's util; without it only the
		// browser reference is stored.
		if (browser != null && browser.util != null) {
			AddonManager.getInstance().init(context, browser);
			// 设置浏览器语言
			GestureManager.getInstance().setLanguage(
					browser.util.getBrowserLanguage());
			GestureCommands.loadFunctionNames();
		}
	}

	/**
	 * Does nothing until createFloatView has run, or when the browser stored by init has no util.
	 * init must come first.
	 */
	public static void setFloatViewVisible(boolean visible) {
		if (floatView != null && browser.util != null) {
			if (visible) {
				try {
					browser.util.showFloatView(floatView);
				}
				catch (RemoteException e) {
				}
			}
			else {
				browser.util.dismissFloatView(floatView);
			}
		}
	}

	public static Browser getBrowser() {
		return browser;
	}

	public static void openMainActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// Callers pass an application context, which is not an Activity, so a new task is required
		// to start the activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * True once createFloatView has run; it does not track current visibility.
	 */
	public static boolean isFloatViewShown() {
		return floatView != null;
	}

	public static void createFloatView(Context context, Browser browser) {
		floatView = new RemoteFloatView(
				context.getPackageName(), R.layout.float_window_layout, 1001,
				browser.mHandler);

		floatView.setOnClickListener(R.id.float_icon,
				new FloatIconClickListener(context));
	}

}
