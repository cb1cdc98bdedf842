/*
 * Orders GestureMatch objects by descending score, so the best match sorts first. Equal scores
 * give 0.
 */
package com.uc.addon.gesture.listscroll;

import com.uc.addon.gesture.core.GestureMatch;

import java.util.Comparator;

public final class GestureComparator implements Comparator {
	@Override
	public int compare(Object object1, Object object2) {
		int result = 0;
		GestureMatch first = (GestureMatch) object1;
		GestureMatch second = (GestureMatch) object2;
		
		// A null on either side also gives 0, so nulls compare equal to everything.
		if (first != null && second != null) {
			if (first.score > second.score) result = -1;
			else if (first.score < second.score) result = 1;
		}
		
		return result;
	}
}
