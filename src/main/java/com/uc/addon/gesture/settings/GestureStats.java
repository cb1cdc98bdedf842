/*
 * Reports a statistic code to the browser's stat interface, sent as text under the add-on's
 * package name.
 */
package com.uc.addon.gesture.settings;

import com.uc.addon.gesture.extensions.GestureFloatManager;
import com.uc.addon.sdk.remote.Browser;

/**
 * 手势相关统计
 * <p>
 */
public final class GestureStats {
    
    /**
     * 记录统计实体
     * 
     * @param type 类型，取值范围0到8
     * */
    public static void recordStat(final int type) {
        final Browser browser = GestureFloatManager.getBrowser();
        // With no browser or stat interface, even an out-of-range type returns silently instead of
        // throwing.
        if (browser != null && browser.stat != null) {
            if (type >= 0 && type <= 8) {
                browser.stat.addStat("com.uc.addon.gesture", String.valueOf(type));
            } else {
                throw new IllegalArgumentException("try to add an unknown statistic");
            }
        }
    }
}
