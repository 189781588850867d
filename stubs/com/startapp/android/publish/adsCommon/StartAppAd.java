// Stand-in for the StartApp SDK (see README): no ad is served.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    /**
     * Shows nothing here.
     */
    public static void showAd(Context context) {
    }
}
