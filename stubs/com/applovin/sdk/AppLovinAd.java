// Stand-in for the AppLovin SDK (see README): no ad is served, each load fails with no fill.
package com.applovin.sdk;

public interface AppLovinAd {
}
