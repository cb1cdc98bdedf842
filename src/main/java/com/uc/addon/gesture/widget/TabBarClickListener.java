/*
 * Finds which tab title was tapped, selects it and tells the listener whether the selection moved.
 */
package com.uc.addon.gesture.widget;

import android.view.View;

final class TabBarClickListener implements View.OnClickListener {

	final TabBar tabBar;

	TabBarClickListener(TabBar tabBar) {
		this.tabBar = tabBar;
	}

	@Override
	public final void onClick(View v) {
		int index;
		for (index = 0; index < tabBar.tabs.size(); index ++) {
			WidgetTextHolder holder = (WidgetTextHolder) tabBar.tabs.get(index);
			if (v == holder.title) {
				break;
			}
		}
		// Computed before selectTab, which overwrites selectedIndex.
		boolean changed = index != tabBar.selectedIndex;
		tabBar.selectTab(index);
		if (tabBar.listener != null) {
			tabBar.listener.onTabSelected(index, changed);
		}
	}

}
