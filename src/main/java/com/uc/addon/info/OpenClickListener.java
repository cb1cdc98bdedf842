/*
 * Click handler for the open button: launches the browser through its INVOKE action, records an
 * "openuc"/"button" event, then finishes the owning InfoActivity.
 */
package com.uc.addon.info;

import android.content.Context;
import android.view.View;

final class OpenClickListener implements View.OnClickListener {
    final InfoActivity activity;

    OpenClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The application context works here only because launchUcBrowser adds
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = activity.getApplicationContext();
        InfoActivity.launchUcBrowser(context);
        AnalyticsHelper.trackEvent(context, "openuc", "button");
        activity.finish();
    }
}
