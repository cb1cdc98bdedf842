/*
 * Click handler for the install button: opens the market link, records a "ucbrowser"/"download"
 * event, then closes the owning InfoActivity.
 */
package com.uc.addon.info;

import android.content.Context;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    final InfoActivity activity;

    DownloadClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The application context is passed to openUrl, which is why openUrl must add
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = activity.getApplicationContext();
        InfoActivity.openUrl(context,
                "market://details?id=com.UCMobile.intl&referrer=utm_source%3Daddon_gesture%26utm_medium%3Ddownload%26utm_campaign%3Daddon");
        AnalyticsHelper.trackEvent(context, "ucbrowser", "download");
        // Finishing after startActivity leaves the market page in front and removes the info
        // screen from the back stack.
        activity.finish();
    }
}
