/*
 * When invoked, it runs the same float-view setup as the boot receiver, then opens the main
 * activity and records an analytics event; with no browser available none of this happens.
 */
package com.uc.addon.gesture.extensions;

import android.content.Context;

import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.info.AnalyticsHelper;
import com.uc.addon.sdk.remote.AbstractExtension;
import com.uc.addon.sdk.remote.Browser;

public class EnableExtension extends AbstractExtension {

	@Override
	public void onInvoke() {
		Browser browser = getBrowser();
		if (browser != null) {
			Context context = getApplicationContext();
			GestureFloatManager.init(context, browser);
			// 悬浮窗口尚未创建时创建它，是否显示由开关设置决定。
			boolean visible = GestureUtils.isFloatWindowEnabled(context);
			if (!GestureFloatManager.isFloatViewShown()) {
				GestureFloatManager.createFloatView(context, browser);
			}
			// 先隐藏，再按设置决定是否显示。
			GestureFloatManager.setFloatViewVisible(false);
			// When the setting is off only the preceding dismiss takes effect, so an icon left
			// showing is removed.
			GestureFloatManager.setFloatViewVisible(visible);
			// 直接打开主Activity
			GestureFloatManager.openMainActivity(context);
			AnalyticsHelper.trackEvent(context, "active", "pannel");
		}
	}

}
