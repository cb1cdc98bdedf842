/*
 * Encodes and decodes gesture setting strings, each a display part and a value part joined by the
 * '\177' character, where the value starts with URL: for a link or FUNC: plus a slot for a
 * built-in command. It also reads the current tab and the float-window switch.
 */
package com.uc.addon.gesture.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.uc.addon.gesture.extensions.GestureFloatManager;
import com.uc.addon.sdk.remote.Browser;
import com.uc.addon.sdk.remote.protocol.TabProperties;

/**
 * 手势配置相关的工具类
 * <p>
 * 
 */
public final class GestureUtils {
    
    /**
     * 将设置名和url组合成一个字符串
     * */
    public static String combineKey(String function, String url) {
        // Nulls become empty parts, so combineKey(null, null) yields just the separator followed
        // by URL:, which getEntryType still reads as a link.
        function = function == null ? "" : function;
        url = url == null ? "" : url;
        return function + '\177' + "URL:" + url;
    }
    
    /** 根据配置表中的手势配置获取其显示名称 */
    public static String getFunctionName(final String settingTxt) {
        String ret = "";
        if (TextUtils.isEmpty(settingTxt)) {
            return ret;
        }
        // String.split takes a regex and drops trailing empty strings, so an entry with an empty
        // value part splits into one piece and is rejected here.
        final String[] parts = settingTxt.split(String.valueOf('\177'));
        if (null == parts || parts.length != 2) {
            return ret;
        }
        // A link returns its first part as the name; otherwise the FUNC slot is looked up, and
        // anything else, such as an unknown prefix, gives an empty string.
        if (getEntryType(settingTxt) == 1) {
            // 如果设置的是url,直接获取第一部分
            return parts[0];
        }
        final int index = parseFunctionIndex(settingTxt);
        if (index >= 0 && index < GestureCommands.functionNames.length) {
            return GestureCommands.functionNames[index];
        }
        return ret;
    }
    
    /**
     * 获取配置表内条目的类型
     * 
     * @param settingTxt 从配置表读出来的手势配置
     * @return 返回0，表示空或格式错误，1，表示链接，2表示其他（如内部命令）
     */
    public static int getEntryType(final String settingTxt) {
        int ret = 0;
        if (!TextUtils.isEmpty(settingTxt)) {
            final String[] parts = settingTxt.split(String.valueOf('\177'));
            if (null != parts && parts.length == 2 && !TextUtils.isEmpty(parts[1])) {
                // Any non-empty value that does not start with URL:, such as FUNC:3 or an unknown
                // prefix, counts as 2.
                ret = parts[1].startsWith("URL:") ? 1 : 2;
            }
        }
        return ret;
    }
    
    /**
     * @param settingTxt 从配置表读出来的手势配置
     * @return 链接地址；如果是内部命令、空的或非法格式，返回空字符串
     * */
    public static String getUrl(final String settingTxt) {
        String ret = "";
        if (TextUtils.isEmpty(settingTxt)) {
            return ret;
        }
        final String[] parts = settingTxt.split(String.valueOf('\177'));
        if (null == parts || parts.length != 2 || TextUtils.isEmpty(parts[1])) {
            return ret;
        }
        if (parts[1].startsWith("URL:")) {
            // Strips the four-character URL: prefix, e.g. a value part of URL:abc yields abc.
            ret = parts[1].substring(4);
        }
        return ret;
    }
    
    /**
     * 将命令的序号编码进选项表
     * <p>
     * 编码是指把选项在选项表中的位置作为那个选项的key
     * 
     * @param index 命令名对应的序号
     * @return 返回将用于设置表使用的字符串
     * */
    public static String encodeFunction(final int index) {
        // Slot 3 encodes as 3, the separator, then FUNC:3, so the first part doubles as the
        // entry's key; an out-of-range slot gives an empty string.
        return index >= 0 && index < GestureCommands.functionNames.length ? String.valueOf(index)
                + '\177' + "FUNC:" + index : "";
    }
    
    /**
     * 获取配置表条目的指令索引
     * 
     * @param settingTxt 从配置表读出来的手势配置
     * @return 指令的索引，从0开始计数，如果没有指令，为-1
     * */
    public static int parseFunctionIndex(final String settingTxt) {
        int ret = -1;
        if (TextUtils.isEmpty(settingTxt)) {
            return ret;
        }
        final String[] parts = settingTxt.split(String.valueOf('\177'));
        // Returns -1 while functionNames is not loaded, since the range check below needs its
        // length.
        if (null == parts || parts.length != 2 || GestureCommands.functionNames == null) {
            return ret;
        }
        if (TextUtils.isEmpty(parts[0]) || TextUtils.isEmpty(parts[1])) {
            return ret;
        }
        if (parts[1].startsWith("FUNC:")) {
            try {
                // The text after the five-character FUNC: prefix must parse as an int inside the
                // loaded slot range; FUNC:12 or FUNC:x gives -1.
                final int index = Integer.parseInt(parts[1].substring(5));
                if (index >= 0 && index < GestureCommands.functionNames.length) {
                    ret = index;
                }
            } catch (NumberFormatException e) {
            }
        }
        return ret;
    }
    
    /**
     * 获取当前标签页
     * 
     * @return 如果api 不可用则返回null 否则返回最新TabProperties对象
     * */
    public static TabProperties getCurrentTab() {
        final Browser browser = GestureFloatManager.getBrowser();
        if (browser != null && browser.tabs != null) {
            return browser.tabs.getCurrentTab();
        }
        return null;
    }
    
    /**
     * 获取手势浮窗开关是否打开的状态<br>
     * 默认SharedPreferences中：如果为true为打开，如果为false为关闭<br>
     * 
     * @param context 上下文
     * @return 是否打开
     * */
    public static boolean isFloatWindowEnabled(final Context context) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing preference counts as enabled.
        return pref.getBoolean("pref_show_float_window", true);
    }
}
