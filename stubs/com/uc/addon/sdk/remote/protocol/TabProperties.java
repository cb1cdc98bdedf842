// Stand-in for the add-on SDK's description of a browser tab.
package com.uc.addon.sdk.remote.protocol;

public class TabProperties {
	public String title;
	public String url;
}
