/*
 * Stores a stroke's points as flat coordinate and timestamp arrays, and computes its polyline
 * length and bounding box once in the constructor. It can rebuild a Path from the points, copy
 * itself through the constructor, and write itself in the format Gesture.read reads.
 */
package com.uc.addon.gesture.core;

import android.graphics.Path;
import android.graphics.RectF;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 手势的一笔：按时间顺序的点
 */
public final class Stroke {
    /** x, y interleaved. */
    public final float[] points;
    /** Length of the path through the points. */
    public final float length;
    public final RectF boundingBox;
    /**
     * Index i holds the time of the point at points[2i] and points[2i+1]; the array length is the
     * point count.
     */
    private final long[] timestamps;

    public Stroke(final ArrayList<GesturePoint> points) {
        final int count = points.size();
        this.points = new float[count * 2];
        this.timestamps = new long[count];
        this.boundingBox = new RectF();
        float len = 0;
        // For the points (0,0), (3,4) and (3,10), the segments add 5 + 6 = 11, and the box grows
        // from the first point to (0,0)-(3,10). An empty list leaves the length at 0 and the box
        // at all zeros.
        for (int i = 0; i < count; i++) {
            final GesturePoint p = points.get(i);
            this.points[i * 2] = p.x;
            this.points[i * 2 + 1] = p.y;
            timestamps[i] = p.timestamp;
            if (i == 0) {
                boundingBox.set(p.x, p.y, p.x, p.y);
            } else {
                len += (float) Math.hypot(p.x - this.points[i * 2 - 2], p.y - this.points[i * 2 - 1]);
                boundingBox.union(p.x, p.y);
            }
        }
        this.length = len;
    }

    @Override
    public Object clone() {
        // Rebuilds through the constructor, so the copy gets its own arrays and a recomputed
        // length and box.
        final ArrayList<GesturePoint> copy = new ArrayList<GesturePoint>(timestamps.length);
        for (int i = 0; i < timestamps.length; i++) {
            copy.add(new GesturePoint(points[i * 2], points[i * 2 + 1], timestamps[i]));
        }
        return new Stroke(copy);
    }

    public Path toPath() {
        final Path path = new Path();
        // An empty stroke yields an empty path.
        for (int i = 0; i < timestamps.length; i++) {
            if (i == 0) {
                path.moveTo(points[0], points[1]);
            } else {
                path.lineTo(points[i * 2], points[i * 2 + 1]);
            }
        }
        return path;
    }

    /** The point count, then x, y and timestamp of each point, as Gesture.read reads them back. */
    void serialize(final DataOutputStream out) throws IOException {
        out.writeInt(timestamps.length);
        for (int i = 0; i < timestamps.length; i++) {
            out.writeFloat(points[i * 2]);
            out.writeFloat(points[i * 2 + 1]);
            out.writeLong(timestamps[i]);
        }
    }
}
