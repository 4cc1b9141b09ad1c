// Stand-in for AppLovin MAX's ad handle (com.applovin.mediation.MaxAd); no caller reads it.
package com.applovin.mediation;

public final class MaxAd {
}
