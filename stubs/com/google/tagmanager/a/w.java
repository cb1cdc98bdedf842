// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): the extendable message.
package com.google.tagmanager.a;

public class w {
    /** Its extensions. */
    p a = new p();
}
