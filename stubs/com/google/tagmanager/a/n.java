// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): the extension registry.
package com.google.tagmanager.a;

public class n {
    private static final n EMPTY = new n();

    public static n a() {
        return EMPTY;
    }
}
