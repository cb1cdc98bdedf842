/*
 * A focusable dropdown, dismissed by outside touches, that lists functions through a
 * FunctionListAdapter and keeps the tapped row in selectedIndex. setAdapter must run before
 * showBelow, which sizes the window from the adapter's count.
 */
package com.uc.addon.gesture.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.uc.addon.gesture.R;

public final class FunctionPopupWindow extends PopupWindow {

	private ListView listView;
	private FunctionListAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener = new FunctionItemClickListener(this);
	private int shadowWidth = 0, shadowTop, shadowBottom;
	/**
	 * -1 until FunctionItemClickListener records a tapped row.
	 */
	int selectedIndex = -1;

	public FunctionPopupWindow(Context context) {
		super(context);
		Resources resources = context.getResources();
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		listView = new ListView(context);
		listView.setLayoutParams(lp);
		listView.setDivider(new ColorDrawable(resources.getColor(R.color.list_divider)));
		listView.setDividerHeight(1);
		listView.setSelector(R.drawable.list_selector);
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(itemClickListener);
		listView.setVerticalFadingEdgeEnabled(false);
		setContentView(listView);
		setBackgroundDrawable(resources.getDrawable(R.drawable.dropdown_list_bg));
		setOutsideTouchable(true);
		setFocusable(true);
		setTouchable(true);
		// Shadow padding around the background drawable, used by showBelow to enlarge and offset
		// the window.
		shadowTop = resources.getDimensionPixelSize(R.dimen.function_list_shadow_top);
		shadowWidth = resources.getDimensionPixelSize(R.dimen.function_list_shadow_width);
		shadowBottom = resources.getDimensionPixelSize(R.dimen.functin_list_shadow_bottom);
	}

	public final void setAdapter(FunctionListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(this.adapter);
	}

	@SuppressWarnings("deprecation")
	public final void showBelow(int itemHeight, View anchor) {
		int dividerHeight = listView.getDividerHeight();
		// At most 5.5 rows are shown. Example: rows 40 px high with 1 px dividers and 8 items give
		// 41 * 5.5 = 225 px plus the shadows; 3 items give 123.
		int height = (int) ((itemHeight + dividerHeight) * Math.min(adapter.getCount(), 5.5f))
				+ shadowTop + shadowBottom;
		setWidth(anchor.getWidth() + shadowWidth * 2);
		setHeight(height);
		// The negative offsets pull the shadowed frame left and up so the list itself lines up
		// with the anchor.
		showAsDropDown(anchor, -shadowWidth, -shadowTop);
	}
	
	public final int getSelectedIndex() {
		return selectedIndex;
	}

}
