// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): a byte string.
package com.google.tagmanager.a;

public interface g {
    /** A reader over the bytes. */
    j h();
}
