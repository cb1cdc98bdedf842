/*
 * Stores the tapped row's position in the popup's selectedIndex and dismisses it, so code reacting
 * to the dismissal can read getSelectedIndex.
 */
package com.uc.addon.gesture.widget;

import android.view.View;
import android.widget.AdapterView;

final class FunctionItemClickListener implements AdapterView.OnItemClickListener {

	final FunctionPopupWindow popup;

	FunctionItemClickListener(FunctionPopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		popup.selectedIndex = position;
		popup.dismiss();
	}

}
