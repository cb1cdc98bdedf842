/*
 * On event 2200 it sets up GestureFloatManager with the remote browser, creates the floating icon
 * view if none exists yet and applies the float-window setting to its visibility; any other event
 * code falls through the switch untouched.
 */
package com.uc.addon.gesture.extensions;

import android.content.Context;

import com.uc.addon.gesture.settings.GestureUtils;
import com.uc.addon.sdk.remote.AbstractEventReceiver;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.EventBase;

/**
 * 监听插件引擎启动完毕的事件（事件码2200），其余事件一律忽略。
 */
public class BootCompletedReceiver extends AbstractEventReceiver {

	@Override
	public void onEvent(int eventCode, EventBase event) {
		switch (eventCode) {
		case 2200:
		{
			Browser browser = getBrowser();
			// Without a browser handle nothing is set up.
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
				GestureFloatManager.setFloatViewVisible(visible);
			}
			break;
		}
		}
	}

}
