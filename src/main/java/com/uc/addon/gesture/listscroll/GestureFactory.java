package com.uc.addon.gesture.listscroll;

import com.uc.addon.gesture.core.Gesture;
import com.uc.addon.gesture.core.GestureManager;

public final class GestureFactory {
	public static Gesture getGestureForLocale(String locale) {
		Gesture gesture = null;
		
		if ("zh-cn".equals(locale)) {
			gesture = createGesture("\u767e\u5ea6\u007fURL:http://m.baidu.com", 1378283174209L);
		} else if ("es-la".equals(locale)) {
			gesture = createGesture("Facebook\u007fURL:http://facebook.com", 1378282531422L);
		} else if ("fr-fr".equals(locale)) {
			gesture = createGesture("Facebook\u007fURL:http://facebook.com", 1378282657176L);
		} else if ("id".equals(locale)) {
			gesture = createGesture("Facebook\u007fURL:http://m.facebook.com", 1378282760044L);
		} else if ("pt-br".equals(locale)) {
			gesture = createGesture("Facebook\u007fURL:http://facebook.com", 1378282856515L);
		} else if ("ru".equals(locale)) {
			gesture = createGesture("VK\u007fURL:http://m.vk.com/", 1378282929995L);
		} else if ("vi".equals(locale)) {
			gesture = createGesture("Facebook\u007fURL:http://m.facebook.com", 1378283033478L);
		} else if ("zh-tw".equals(locale)) {
			gesture = createGesture("Facebook\u007fURL:http://facebook.com", 1378283112727L);
		} else {
			gesture = createGesture("Facebook\u007fURL:http://facebook.com", 1378282092858L);
		}
		
		return gesture;
	}
	
	/**
	 * Whatever findGesture returns for the pair, including null, is passed back to the caller.
	 */
	private static Gesture createGesture(String key, long time) {
		return GestureManager.getInstance().findGesture(key, time);
	}
}
