// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): the full message base.
package com.google.tagmanager.a;

public abstract class c {
    public static bc a() {
        return new bc();
    }
}
