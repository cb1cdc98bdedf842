/*
 * Maps ten gesture command slots to localized display names and to browser commands.
 * loadFunctionNames must run before functionNames is read, and runFunction forwards slot n as
 * command n+1 to the browser's util interface.
 */
package com.uc.addon.gesture.settings;

import com.uc.addon.resources.AddonManager;
import com.uc.addon.gesture.extensions.GestureFloatManager;
import com.uc.addon.sdk.remote.Browser;

/**
 * 手势操作命令
 * <p>
 */
public final class GestureCommands {
    
    // 支持的指令个数
    private static final int COMMAND_COUNT = 10;
    
    // 指令的名称列表
    public static String[] functionNames = null;
    
    // 载入指令的名字
    public static void loadFunctionNames() {
        // Names come from the string resources function_list_0 through function_list_9, one per
        // slot, replacing any earlier array.
        functionNames = new String[COMMAND_COUNT];
        AddonManager res = AddonManager.getInstance();
        for (int i = 0; i < COMMAND_COUNT; ++i) {
            String name = "function_list_" + i;
            functionNames[i] = res.getString(name);
        }
    }
    
    /**
     * 执行指定指令
     * 
     * @param index 指令编码，从0开始计数
     * @return 执行了指令且指令编码不是7或8时为true
     */
    public static boolean runFunction(final int index) {
        boolean ret = false;
        if (index >= 0 && index < COMMAND_COUNT) {
            final Browser browser = GestureFloatManager.getBrowser();
            // Without a browser or its util interface nothing runs and false is returned.
            if (browser == null || null == browser.util) {
                return ret;
            }
            // Each slot maps to its index plus one, e.g. slot 0 sends 1 and slot 9 sends 10.
            int command = 0;
            ret = true;
            switch (index) {
                case 0:
                    command = 1;
                    break;
                case 1:
                    command = 2;
                    break;
                case 2:
                    command = 3;
                    break;
                case 3:
                    command = 4;
                    break;
                case 4:
                    command = 5;
                    break;
                case 5:
                    command = 6;
                    break;
                case 6:
                    command = 7;
                    break;
                case 7:
                    command = 8;
                    ret = false;
                    break;
                case 8:
                    command = 9;
                    ret = false;
                    break;
                case 9:
                    command = 10;
                    break;
                // Not reached for indexes already bounded by COMMAND_COUNT; out-of-range indexes
                // skip the switch and end at the final return of false.
                default:
                    return false;
            }
            browser.util.executeCommand(command, null);
        }
        return ret;
    }
}
