/*
 * Holds one sampled touch point: its position and the event time it was taken at, fixed at
 * construction.
 */
package com.uc.addon.gesture.core;

/**
 * One sampled point of a stroke.
 */
public final class GesturePoint {
    public final float x;
    public final float y;
    public final long timestamp;

    public GesturePoint(final float x, final float y, final long timestamp) {
        this.x = x;
        this.y = y;
        this.timestamp = timestamp;
    }
}
