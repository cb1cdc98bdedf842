/*
 * Singleton that keeps the application context from init and looks up string resources by resource
 * name in the add-on's package.
 */
package com.uc.addon.resources;

import android.content.Context;
import android.content.res.Resources;

import com.uc.addon.sdk.remote.Browser;

/**
 * Gives the add-on's string resources by name. init must run before the first getString.
 */
public final class AddonManager {

    private static final AddonManager instance = new AddonManager();

    private Context context;

    public static AddonManager getInstance() {
        return instance;
    }

    public void init(Context context, Browser browser) {
        this.context = context.getApplicationContext();
    }

    /**
     * Before init the context is null and this throws. A key with no matching string makes
     * getIdentifier return 0, and getString then throws Resources.NotFoundException.
     */
    public String getString(String key) {
        Resources resources = context.getResources();
        return resources.getString(resources.getIdentifier(key, "string", context.getPackageName()));
    }
}
