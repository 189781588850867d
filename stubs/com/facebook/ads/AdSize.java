// Stand-in for the Facebook Audience Network SDK (see README): no ad is served, each load fails with no fill.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
