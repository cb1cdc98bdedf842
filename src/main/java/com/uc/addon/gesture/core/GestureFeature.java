/*
 * Pairs a sample's unit start direction with its unit-length point vector.
 */
package com.uc.addon.gesture.core;

public final class GestureFeature {
    float[] direction;
    float[] points;
}
