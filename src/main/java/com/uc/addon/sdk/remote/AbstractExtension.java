/*
 * Base class for an extension driven from this package. attach must run first to store the context
 * and Browser that the getters return, and invoke forwards each call to the subclass's onInvoke.
 * Until attach runs, both getters return null.
 */
package com.uc.addon.sdk.remote;

import android.content.Context;

@SuppressWarnings("UnusedDeclaration")
public abstract class AbstractExtension {

	/** Application level context. */
	private Context context;
	/** Browser this extension is attached to. */
	private Browser browser;

	public AbstractExtension() {
	}

    protected static void init() {
    }
    
	/**
	 * Package-private, so only code in this package can bind an extension; calling it again
	 * replaces both references.
	 */
	final void attach(Context context, Browser browser) {
        this.context = context;
        this.browser = browser;
	}

    public Context getApplicationContext() {
        return context;
    }

    public final Browser getBrowser() {
    	return browser;
    }

    public final void invoke() {
        onInvoke();
    }

    public abstract void onInvoke();

}
