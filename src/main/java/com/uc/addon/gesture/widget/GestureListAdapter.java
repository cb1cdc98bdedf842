/*
 * Backs the gesture management list. Each row shows a label from GestureUtils.getFunctionName, or
 * the raw key, and an AutoDrawGestureGuide that shows its gesture complete. getView records which
 * guide serves which position, so selectGuide can animate one row at a time and return the
 * previously animated guide to the full gesture.
 */
package com.uc.addon.gesture.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uc.addon.gesture.R;
import com.uc.addon.gesture.core.Gesture;
import com.uc.addon.gesture.settings.GestureUtils;

import java.util.List;

public final class GestureListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Each item is expected to be a Pair of command key String and Gesture; rows missing either
	 * part are shown blank.
	 */
	private List items;
	private float lineWidth = 4;
	private float headRadius = 6;
	/**
	 * Smaller than the guide's default of 10, so list icons draw more slowly.
	 */
	private int step = 2;
	private SparseArray guideByPosition;
	/**
	 * The guide currently animating, or null.
	 */
	private AutoDrawGestureGuide currentGuide;
	private GuideCallback listener;

	public GestureListAdapter(Context context) {
		super();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources resources = context.getResources();
		lineWidth = resources.getDimensionPixelSize(R.dimen.gesture_manage_line_width);
		headRadius = resources.getDimensionPixelSize(R.dimen.gesture_manage_head_radius);
		guideByPosition = new SparseArray();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	public final void selectGuide(int position) {
		if (currentGuide != null) {
			currentGuide.stop();
			currentGuide.setFullGesture(true);
			currentGuide = null;
		}
		// A position with no recorded guide gives null from the SparseArray, leaving nothing
		// animating.
		if (guideByPosition.size() > 0) {
			currentGuide = (AutoDrawGestureGuide) guideByPosition.get(position);
			if (currentGuide != null) {
				currentGuide.start();
			}
		}
	}

	public final void setListener(GuideCallback listener) {
		this.listener = listener;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Guides are styled and given the listener only when a row view is inflated, so
		// setListener must be called before rows are created to reach them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gesture_manage_list_item, null);
			GestureViewHolder holder = new GestureViewHolder();
			holder.guide = (AutoDrawGestureGuide) convertView.findViewById(R.id.gesture_icon);
			holder.guide.setColor(0XFF6A8DFD);
			holder.guide.setStrokeWidth(lineWidth);
			holder.guide.setDotRadius(headRadius);
			holder.guide.setStep(step);
			holder.guide.setListener(listener);
			holder.label = (TextView) convertView.findViewById(R.id.gesture_label);
			convertView.setTag(holder);
		}
		Pair item = (Pair) getItem(position);
		GestureViewHolder holder = (GestureViewHolder) convertView.getTag();
		if (item == null || TextUtils.isEmpty((CharSequence) item.first)
				|| item.second == null) {
			holder.guide.setGesture(null);
			holder.label.setText("");
		}
		else {
			String name = GestureUtils
					.getFunctionName((String) item.first);
			// Falls back to the raw key when no function name is found.
			if (TextUtils.isEmpty(name)) {
				name = (String) item.first;
			}
			holder.guide.setTag(position);
			holder.guide.setGesture((Gesture) item.second);
			holder.guide.setFullGesture(true);
			holder.label.setText(name);
		}
		// Recorded even for empty rows; start then does nothing because the gesture is null. A
		// recycled guide is first dropped from the position it showed before.
		int stale = guideByPosition.indexOfValue(holder.guide);
		if (stale >= 0) {
			guideByPosition.removeAt(stale);
		}
		guideByPosition.put(position, holder.guide);
		return convertView;
	}

	/**
	 * Recorded guides are not cleared here; getView re-maps them as rows are rebuilt.
	 */
	public final void setItems(List items) {
		this.items = items;
		notifyDataSetInvalidated();
	}

}
