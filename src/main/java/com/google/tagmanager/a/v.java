/*
 * Abstract u subclass holding a p value and a flag b_2, which records whether a has already been
 * replaced by a.d(). a(w) replaces it at most once before merging the other value in. access$000
 * calls c() on the value, clears the flag and returns it. c, clone and d all delegate to f, which
 * subclasses must override.
 */
package com.google.tagmanager.a;

public abstract class v extends u implements x {
    boolean b_2;
    p a = p.b();

    @Override
    public u c() {
        return f();
    }

    @Override
    public Object clone() {
        return f();
    }

    @Override
    public b d() {
        return f();
    }

    /**
     * Calls c() on the held p and clears b_2 before returning the same instance. The next a(w)
     * call will therefore replace it with a.d() again before merging.
     */
    static p access$000(v builder) {
        builder.a.c();
        builder.b_2 = false;
        return builder.a;
    }

    protected v() {}

    /**
     * Throws unless a subclass overrides it. c(), clone() and d() all reach this method.
     */
    public v f() {
        throw new UnsupportedOperationException("This is supposed to be overridden by subclasses.");
    }

    protected final boolean j() {
        return a.e();
    }

    protected final void a(w other) {
        // Swaps a for a.d() only on the first merge after construction or after access$000. Later
        // merges reuse that instance.
        if (!b_2) {
            a = a.d();
            b_2 = true;
        }
        a.a(other.a);
    }
}
