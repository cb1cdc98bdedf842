package com.uc.addon.gesture.core;

/**
 * Receives the gesture drawn on a gesture view once the finger lifts.
 */
public interface GestureSelectListener {

    void onGestureSelected(Gesture gesture);

}
