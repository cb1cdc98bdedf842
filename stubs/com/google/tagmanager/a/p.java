// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): the set of extension fields.
package com.google.tagmanager.a;

import java.util.HashMap;
import java.util.Map;

public class p {
    private static final p EMPTY = new p();

    static {
        EMPTY.c();
    }

    final Map<Object, Object> fields = new HashMap<Object, Object>();
    private boolean immutable;

    /** The shared empty set, immutable. */
    public static p b() {
        return EMPTY;
    }

    public void c() {
        immutable = true;
    }

    public p d() {
        p copy = new p();
        copy.fields.putAll(fields);
        return copy;
    }

    public boolean e() {
        for (Object value : fields.values()) {
            if (value instanceof ak && !((ak) value).i()) {
                return false;
            }
        }
        return true;
    }

    public void a(p other) {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
        fields.putAll(other.fields);
    }
}
