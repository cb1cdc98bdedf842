// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): the lite builder base.
package com.google.tagmanager.a;

public abstract class b {
    public abstract b d();
}
