/*
 * Orders name-and-gesture Pairs so that larger gesture ids, which nextId hands out in increasing
 * order, come first, while null pairs and null gestures sort last.
 */
package com.uc.addon.gesture.settings;

import android.util.Pair;

import com.uc.addon.gesture.core.Gesture;

import java.util.Comparator;

/**
 * 按手势ID排序的比较器，ID越大越靠前
 * <p>
 */
public final class GestureTimeComparator implements Comparator {
    @Override
    public final int compare(final Object lhs, final Object rhs) {
        int ret = 0;
        // 假设一定有两个field，一个是手势的名字，一个是手势本身，
        // 手势本身的比较规则是按照其时间戳的值来比较的，值越大说明越新
        final Pair l = (Pair) lhs;
        final Pair r = (Pair) rhs;
        // Two null pairs, or two pairs whose gestures are both null, compare equal and leave ret
        // at 0.
        if (l != null || r != null) {
            // 空对象在尾部
            if (l == null) {
                ret = 1;
            } else if (r == null) {
                ret = -1;
            } else if (l.second != null || r.second != null) {
                if (l.second == null) {
                    ret = 1;
                } else if (r.second == null) {
                    ret = -1;
                } else {
                    final Gesture g1 = (Gesture) l.second;
                    final Gesture g2 = (Gesture) r.second;
                    // 值越大，这个对象就越小
                    final long id1 = g1.getId();
                    final long id2 = g2.getId();
                    // Descending order: a left id of 5 against a right id of 9 returns 1, so the
                    // gesture with id 9 sorts first.
                    ret = id2 > id1 ? 1 : (id2 < id1 ? -1 : 0);
                }
            }
        }
        return ret;
    }
}
