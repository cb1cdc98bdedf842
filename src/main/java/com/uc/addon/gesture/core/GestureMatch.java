/*
 * Carries one template's name, id and similarity score; the score starts at 0 and toString prints
 * only the name and id.
 */
package com.uc.addon.gesture.core;

public final class GestureMatch {
    public long id;
    public String name;
    public double score;

    GestureMatch(String name, long id) {
        this.name = name;
        this.id = id;
        this.score = 0.0d;
    }

    @Override
    public final String toString() {
        return this.name + ", id=" + this.id;
    }
}
