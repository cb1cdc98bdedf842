/*
 * Abstract base implementing ak, with one protected int field starting at zero.
 */
package com.google.tagmanager.a;

public abstract class a implements ak {
    protected int b_2 = 0;
}
