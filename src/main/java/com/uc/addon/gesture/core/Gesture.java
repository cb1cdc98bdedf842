/*
 * Holds one gesture as an ordered list of strokes, the union of their bounding boxes and a numeric
 * id. One binary layout serves two paths: write and read move the id, the stroke count and the
 * strokes through Data streams. writeToParcel wraps that byte form in a Parcel after a separate
 * copy of the id, and GestureCreator reads both back in the same order. Length and path are
 * derived from the strokes on each call.
 */
package com.uc.addon.gesture.core;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 单个手势
 * <p>
 * */
public class Gesture implements Parcelable {
    // 类加载时间，作为手势ID的基数
    private static final long createdAt = System.currentTimeMillis();
    private static final AtomicInteger sequence = new AtomicInteger(0);

    /**
     * Ids are the class-load time in milliseconds plus a shared counter, so each call in one
     * process gets a distinct value; e.g. loaded at 1000 ms, the first two ids are 1001 and 1002.
     * The id field initializer draws from the same counter, so every new Gesture also advances it.
     */
    public static long nextId() {
        return createdAt + sequence.incrementAndGet();
    }

    /**
     * Create a copy of this gesture.
     */
    @Override
    public Object clone() {
        // The copy keeps a fresh id from its own initializer rather than this gesture's id, and
        // its bounds are copied directly instead of being rebuilt through addStroke.
        final Gesture gesture = new Gesture();

        final RectF bounds = gesture.bounds;
        bounds.set(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);

        final ArrayList<Stroke> strokes = this.strokes;
        final int count = strokes.size();
        for (int i = 0; i < count; i++) {
            final Stroke stroke = strokes.get(i);
            gesture.strokes.add((Stroke) stroke.clone());
        }

        return gesture;
    }

    private final RectF bounds = new RectF();
    private final ArrayList<Stroke> strokes = new ArrayList<Stroke>();

    long id = createdAt + sequence.incrementAndGet();

    public static final Parcelable.Creator CREATOR = new GestureCreator();

    public Gesture() {
    }

    public final ArrayList<Stroke> getStrokes() {
        return strokes;
    }

    public final int getStrokeCount() {
        return strokes.size();
    }

    public final void addStroke(final Stroke stroke) {
        strokes.add(stroke);
        // The bounding box is widened only here; strokes put straight into the list returned by
        // getStrokes do not change it.
        bounds.union(stroke.boundingBox);
    }

    public final float getLength() {
        float len = 0;
        final ArrayList<Stroke> strokes = this.strokes;
        final int count = strokes.size();
        for (int i = 0; i < count; i++) {
            len += strokes.get(i).length;
        }
        return len;
    }

    public final Path toPath() {
        final Path path = new Path();
        final ArrayList<Stroke> strokes = this.strokes;
        final int count = strokes.size();
        for (int i = 0; i < count; i++) {
            path.addPath(strokes.get(i).toPath());
        }
        return path;
    }

    final void setId(final long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    final void write(final DataOutputStream stream) throws IOException {
        final ArrayList<Stroke> strokes = this.strokes;
        final int count = strokes.size();
        // The layout is id, stroke count, then each stroke's serialized form; read consumes the
        // fields in exactly this order.
        stream.writeLong(id);
        stream.writeInt(count);
        for (int i = 0; i < count; i++) {
            final Stroke stroke = strokes.get(i);
            stroke.serialize(stream);
        }
    }

    static Gesture read(final DataInputStream stream) throws IOException {
        final Gesture gesture = new Gesture();
        gesture.id = stream.readLong();
        final int count = stream.readInt();
        for (int i = 0; i < count; i++) {
            // read expects each stroke as a point count followed by x and y floats and a long
            // timestamp for every point; going through addStroke rebuilds the bounds from the
            // decoded strokes.
            final int pointCount = stream.readInt();

            final ArrayList<GesturePoint> points = new ArrayList<GesturePoint>(pointCount);
            for (int j = 0; j < pointCount; j++) {
                final float x = stream.readFloat();
                final float y = stream.readFloat();
                final long timestamp = stream.readLong();
                points.add(new GesturePoint(x, y, timestamp));
            }

            gesture.addStroke(new Stroke(points));
        }

        return gesture;
    }

    public int describeContents() {
        return 0;
    }

    // 手势数据序列化为字节数组后写入Parcel
    public void writeToParcel(final Parcel out, final int flags) {
        // The id goes in ahead of the byte array; GestureCreator reads it first and sets it over
        // the id decoded from the bytes.
        out.writeLong(id);

        boolean success = false;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream(32 * 1024);
        final DataOutputStream stream = new DataOutputStream(bytes);
        try {
            write(stream);
            success = true;
        } catch (final IOException e) {
        } finally {
            GeometryUtil.closeQuietly(stream);
            GeometryUtil.closeQuietly(bytes);
        }
        // If writing failed, nothing is written after the id.
        if (success) {
            out.writeByteArray(bytes.toByteArray());
        }
    }
}
