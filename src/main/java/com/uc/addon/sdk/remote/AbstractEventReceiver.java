package com.uc.addon.sdk.remote;

import android.content.Context;

@SuppressWarnings("UnusedDeclaration")
public abstract class AbstractEventReceiver {

    /** Application level context. */
    private Context context;
    /** Browser this receiver is attached to. */
    private Browser browser;
    
    public AbstractEventReceiver() {
    }

    protected static void init() {
	}
    
    /**
     * Shouldn't be public nor be override
     * @param code int
     * @param event EventBase
     */
    final void dispatchEvent(int code, EventBase event) {
        // Package-private and final, so only this package can deliver events. Subclasses receive
        // them through onEvent.
        onEvent(code, event);
    }

    public abstract void onEvent(int code, EventBase event);

	/**
	 * Until this is called, getApplicationContext and getBrowser return null.
	 */
	final void attach(Context context, Browser browser) {
        this.context = context;
        this.browser = browser;
	}

    /**
     * Get the application-level context of the app.
     * 
     * @return the attached Context.
     */
    public final Context getApplicationContext() {
        // Returns whatever attach stored, or null before attach.
        return context;
    }
    
	/**
	 * Get the attached {@link Browser}.
	 * 
	 * @return the attached Browser.
	 */
    public final Browser getBrowser() {
    	return browser;
    }

}
