/*
 * Tests parse and merge behaviour through small subclasses: a message whose initialized state is
 * fixed, a parser that returns a given message, and an empty builder. The parse tests expect an ae
 * carrying the message when the message is not initialized, or when the input's lastTag is set to
 * 12. The merge test expects the builder's field a to be copied once and then reused.
 */
package com.google.tagmanager.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ProtobufPiecesTest {

    /** A message whose initialized state is given. */
    static final class Message extends a {
        final boolean initialized;

        Message(boolean initialized) {
            this.initialized = initialized;
        }

        @Override
        public boolean i() {
            return initialized;
        }
    }

    /** Parses every input into the given message. */
    static final class Parser extends d {
        final Message message;

        Parser(Message message) {
            this.message = message;
        }

        @Override
        public Object a(j input, n options) {
            return message;
        }
    }

    static final class Builder extends v {
    }

    /**
     * Supplies a new j on each call.
     */
    private static final g INPUT = () -> new j();

    @Test
    public void parsingReturnsAnInitializedMessageAndRejectsOtherwise() throws Exception {
        Message good = new Message(true);
        // An initialized message comes back as the very same object.
        assertSame(good, new Parser(good).a(INPUT, n.a()));

        Message unfinished = new Message(false);
        try {
            new Parser(unfinished).a(INPUT, n.a());
            fail();
        } catch (ae e) {
            // The exception must carry the message that failed, not a copy.
            assertSame(unfinished, e.a);
        }
    }

    @Test
    public void parsingRejectsAnInputThatDidNotEndCleanly() throws Exception {
        Message good = new Message(true);
        j reader = new j();
        // Only lastTag differs from the reader that INPUT supplies, so this value is what makes
        // the parse fail even though the message is initialized.
        reader.lastTag = 12;
        try {
            new Parser(good).a(() -> reader, n.a());
            fail();
        } catch (ae e) {
            assertSame(good, e.a);
        }
    }

    @Test
    public void mergingCopiesTheSharedSetOnceThenWritesIntoTheCopy() {
        Builder builder = new Builder();
        p shared = builder.a;
        w first = new w();
        first.a.fields.put(1, "one");
        w second = new w();
        second.a.fields.put(2, "two");

        builder.a(first);
        p copy = builder.a;
        // The first merge must replace the builder's set rather than write into the set it started
        // with.
        assertNotSame(shared, copy);
        builder.a(second);

        // The second merge writes into that same copy, which ends up with both fields while the
        // starting set stays empty.
        assertSame(copy, builder.a);
        assertEquals(2, builder.a.fields.size());
        assertEquals(0, shared.fields.size());
    }
}
