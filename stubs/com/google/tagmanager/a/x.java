// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): the extendable builder's interface.
package com.google.tagmanager.a;

public interface x {
}
