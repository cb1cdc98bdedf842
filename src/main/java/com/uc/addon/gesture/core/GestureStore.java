/*
 * Base for gesture stores: it owns a GestureIndex and forwards every query, edit and match call to
 * it, leaving only save and load to subclasses, which decide where the index is persisted. Data
 * lives in memory between a load and a save.
 */
package com.uc.addon.gesture.core;

import java.util.ArrayList;
import java.util.Set;

/**
 * 手势集合类
 * 
 */
public abstract class GestureStore {
    /**
     * Shared with subclasses, which fill it in load and write it out in save.
     */
    protected final GestureIndex index = new GestureIndex();

    protected GestureStore() { // 手势集合类不允许被外界实例化
    }

    /**
     * 保存到文件
     * 
     * @return true 成功 false 不成功
     * */
    public abstract boolean save();

    /**
     * 加载文件
     * 
     * @return true 成功 false 不成功
     * */
    public abstract boolean load();

    /**
     * 获取手势库
     * 
     * @return 该类中的手势库
     * */
    public final GestureLibrary getTree() {
        return index.getLibrary();
    }

    /**
     * 获取所有手势名称
     * 
     * @return 所有的手势名称组成的集合
     * */
    public final Set<String> keySet() {
        return index.keySet();
    }

    public final ArrayList<GestureMatch> matchGesture(final Gesture gesture) {
        return index.recognize(gesture);
    }

    public final void add(final String name, final Gesture gesture) {
        index.addGesture(name, gesture);
    }

    public final void remove(final String name, final Gesture gesture) {
        index.removeGesture(name, gesture);
    }

    public final ArrayList<Gesture> get(final String name) {
        return index.getGestures(name);
    }
}
