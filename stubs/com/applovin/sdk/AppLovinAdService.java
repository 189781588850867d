// Stand-in for the AppLovin SDK (see README): no ad is served, each load fails with no fill.
package com.applovin.sdk;

public class AppLovinAdService {
    public static final int NO_FILL = 204;

    /**
     * Always fails, unlike the SDK.
     */
    public void loadNextAd(AppLovinAdSize adSize, AppLovinAdLoadListener listener) {
        listener.failedToReceiveAd(NO_FILL);
    }
}
