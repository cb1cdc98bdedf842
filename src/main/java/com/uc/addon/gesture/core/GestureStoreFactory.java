package com.uc.addon.gesture.core;

import java.io.File;

/**
 * 生成手势集合的工厂
 * 
 */
public final class GestureStoreFactory {
    /**
     * 生成以文件保存的手势集合类
     * 
     * @param index 手势文件的存放位置
     * @return 返回手势集合类
     * */
    public static GestureStore createStore(final File index) {
        // Always returns a new store, never null. Nothing is read until load is called.
        return new FileGestureStore(index);
    }
}
