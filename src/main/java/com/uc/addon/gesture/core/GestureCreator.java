/*
 * Rebuilds a Gesture from a Parcel written by Gesture.writeToParcel: it reads the leading id,
 * decodes the following byte array through Gesture.read, then stamps the parcel's id onto the
 * result.
 */
package com.uc.addon.gesture.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

final class GestureCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(final Parcel source) {
        return readGesture(source);
    }

    @Override
    public Object[] newArray(final int size) {
        return new Gesture[size];
    }

    private static Gesture readGesture(final Parcel in) {
        Gesture gesture = null;
        final long gestureID = in.readLong();
        final byte[] data = in.createByteArray();
        final DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
        try {
            gesture = Gesture.read(stream);
        } catch (final IOException e) {
        } finally {
            GeometryUtil.closeQuietly(stream);
        }

        // A decoding failure is swallowed and yields null, so callers of createFromParcel get a
        // null gesture.
        if (gesture != null) {
            gesture.setId(gestureID);
        }

        return gesture;
    }
}
