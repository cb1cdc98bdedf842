/*
 * Immutable box holding an angle in degrees, a center, a width, a height and a derived aspect
 * ratio.
 */
package com.uc.addon.gesture.core;

public final class RotatedBox {
    public final float angle;
    public final float aspectRatio;
    public final float centerX;
    public final float centerY;
    public final float height;
    public final float width;

    RotatedBox(float angle, float cx, float cy, float length1, float length2) {
        this.angle = angle;
        this.width = length1;
        this.height = length2;
        this.centerX = cx;
        this.centerY = cy;
        // The aspect ratio is the shorter side over the longer: 4 by 8 and 8 by 4 both give 0.5,
        // and a zero height gives 0.
        float ratio = this.width / this.height;
        if (ratio > 1.0f) {
            this.aspectRatio = 1.0f / ratio;
        } else {
            this.aspectRatio = ratio;
        }
    }
}
