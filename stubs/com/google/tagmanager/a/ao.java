// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): a message parser.
package com.google.tagmanager.a;

public interface ao {
    Object a(g input, n options) throws ae;

    Object a(j input, n options) throws ae;
}
