// Stand-in for the AppLovin SDK (see README): no ad is served, each load fails with no fill.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public class AppLovinInterstitialAdDialog {
    /**
     * Shows nothing, unlike the SDK.
     */
    public void showAndRender(AppLovinAd ad) {
    }
}
