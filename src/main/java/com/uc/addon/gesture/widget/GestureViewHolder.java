/*
 * Per-row view cache stored as the tag of GestureListAdapter rows.
 */
package com.uc.addon.gesture.widget;

import android.widget.TextView;

final class GestureViewHolder {
	AutoDrawGestureGuide guide;
	TextView label;
}
