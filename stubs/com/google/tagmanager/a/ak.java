// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): a message.
package com.google.tagmanager.a;

public interface ak {
    /** Whether all the message's required fields are set. */
    boolean i();
}
