// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): a coded input reader.
package com.google.tagmanager.a;

public class j {
    /** The last tag read; 0 once the input has ended. */
    int lastTag;

    public void a(int value) throws ae {
        if (lastTag != value) {
            throw new ae("Protocol message end-group tag did not match expected tag.");
        }
    }
}
