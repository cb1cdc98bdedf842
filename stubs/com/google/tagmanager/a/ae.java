// Stand-in for a type of the protobuf-lite pieces bundled in com.google.tagmanager.a (names as that build left them): the invalid-message exception.
package com.google.tagmanager.a;

import java.io.IOException;

public class ae extends IOException {
    /** The message that was being parsed when this was thrown. */
    ak a;

    public ae(String message) {
        super(message);
    }

    public ae a(ak unfinished) {
        a = unfinished;
        return this;
    }
}
