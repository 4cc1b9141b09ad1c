// Stand-in for Google Mobile Ads' ad request (com.google.android.gms.ads.AdRequest); nothing here
// reads it.
package com.google.android.gms.ads;

public final class AdRequest {
}
