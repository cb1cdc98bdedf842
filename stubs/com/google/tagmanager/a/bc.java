// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): the uninitialized-message exception.
package com.google.tagmanager.a;

public class bc extends RuntimeException {
    public bc() {
        super("Message was missing required fields.");
    }

    public ae a() {
        return new ae(getMessage());
    }
}
