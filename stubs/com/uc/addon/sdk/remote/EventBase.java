// Stand-in for the add-on SDK's event type, handed to AbstractEventReceiver.onEvent by the host browser.
package com.uc.addon.sdk.remote;

public class EventBase {
}
