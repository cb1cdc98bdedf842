// Stand-in for the host browser's Browser object (the add-on SDK's handle on the browser, a host program not
// rebuilt here): it keeps what each call asks for on its own state, so the add-on's code can run without a browser.
package com.uc.addon.sdk.remote;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.uc.addon.sdk.remote.protocol.RemoteFloatView;
import com.uc.addon.sdk.remote.protocol.TabProperties;

import java.util.ArrayList;
import java.util.List;

public class Browser {

	public final Util util;
	public final Tabs tabs = new Tabs();
	public final Stat stat = new Stat();
	public final Handler mHandler = new Handler(Looper.getMainLooper());

	/** A null language stands for a browser whose util service is absent. */
	public Browser(String language) {
		util = language != null ? new Util(language) : null;
	}

	/** Opens the URL in the current tab. */
	public void runBrowser(String url, String flags) {
		if (tabs.currentTab == null) {
			tabs.currentTab = new TabProperties();
		}
		tabs.currentTab.url = url;
	}

	public static class Util {
		private final String language;
		public RemoteFloatView floatView;
		public boolean floatViewShown;
		public final List<Integer> commands = new ArrayList<Integer>();

		Util(String language) {
			this.language = language;
		}

		public String getBrowserLanguage() {
			return language;
		}

		public void showFloatView(RemoteFloatView view) throws RemoteException {
			floatView = view;
			floatViewShown = true;
		}

		public void dismissFloatView(RemoteFloatView view) {
			floatView = view;
			floatViewShown = false;
		}

		public void executeCommand(int command, Object args) {
			commands.add(command);
		}
	}

	public static class Tabs {
		public TabProperties currentTab;

		public TabProperties getCurrentTab() {
			return currentTab;
		}
	}

	public static class Stat {
		public final List<String> stats = new ArrayList<String>();

		public void addStat(String key, String value) {
			stats.add(key + "=" + value);
		}
	}
}
