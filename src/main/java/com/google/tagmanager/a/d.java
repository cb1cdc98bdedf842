/*
 * Parses an ak message from a g input with options n, then rejects any result whose i() check
 * returns false. The public a(g, n) calls the private b, which opens a j reader from the input and
 * delegates the decode to an a(j, n) overload declared outside this class. b then calls
 * reader.a(0) on the finished reader. Every Throwable from that work is rethrown unchecked, so a
 * checked ae reaches the caller of a(g, n) unchanged.
 */
package com.google.tagmanager.a;

import java.io.IOException;

public abstract class d implements ao {
    private static final n a = n.a();

    @Override
    public final Object a(g input, n options) throws ae {
        ak message = b(input, options);
        // A null message passes straight through. Only a non-null message that fails i() is turned
        // into an exception.
        if (message != null && !message.i()) {
            // The exception source is picked by the message's type: bc for an a, c.a() for a c,
            // otherwise bc. Its a() result then gets the message attached through a(message).
            throw (message instanceof a ? new bc() : message instanceof c ? c.a() : new bc()).a().a(message);
        }
        return message;
    }

    private ak b(g input, n options) {
        try {
            try {
                j reader = input.h();
                ak message = (ak) a(reader, options);
                try {
                    if (false) {
                        throw (ae) null;
                    }
                    // Runs after the decode. An ae thrown here is re-thrown with the decoded
                    // message attached by e.a(message), so the caller still receives the partial
                    // result.
                    reader.a(0);
                    return message;
                } catch (ae e) {
                    throw e.a(message);
                }
            } catch (ae e) {
                throw e;
            } catch (IOException e) {
                // Wraps a checked IOException from the reader so that b declares no checked
                // exceptions.
                throw new RuntimeException("Reading from a ByteString threw an IOException (should never happen).", e);
            }
        } catch (Throwable thrown) {
            // Rethrows the Throwable as is, through a generic cast the compiler does not check.
            // Its type is neither wrapped nor changed.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
