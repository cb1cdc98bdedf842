package com.uc.addon.gesture.core;

/**
 * Told when a new drawing starts on a gesture view, before its first point.
 */
public interface GestureCallback {

    void onReset();

}
