// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): the generated builder base.
package com.google.tagmanager.a;

public abstract class u extends b {
    protected u() {}

    public abstract u c();
}
