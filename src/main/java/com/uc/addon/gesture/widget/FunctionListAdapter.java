/*
 * Lists the names held in GestureCommands.functionNames, one text row per name, with the array
 * index as item id.
 */
package com.uc.addon.gesture.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uc.addon.gesture.R;
import com.uc.addon.gesture.settings.GestureCommands;

public final class FunctionListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public FunctionListAdapter(Context context) {
		super();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// A null array yields an empty list instead of failing.
		return GestureCommands.functionNames == null ? 0 : GestureCommands.functionNames.length;
	}

	@Override
	public final Object getItem(int position) {
		return GestureCommands.functionNames[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when given one; only the text is rebound.
		if (convertView == null) {
			// Inflated without a parent, so the row layout's own root layout params are not
			// applied.
			convertView = inflater.inflate(R.layout.function_list_item, null);
		}
		// set text
		final TextView textView = (TextView) convertView.findViewById(R.id.function_text);
		final String function = (String) getItem(position);
		textView.setText(function);
		return convertView;
	}

}
