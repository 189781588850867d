// Stand-in for the AppLovin SDK (see README): no ad is served, each load fails with no fill.
package com.applovin.adview;

import android.content.Context;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog();
    }
}
