// Stand-in for Google Mobile Ads' query info (com.google.android.gms.ads.query.QueryInfo), which
// the SCAR adapters are handed; nothing here reads it.
package com.google.android.gms.ads.query;

public final class QueryInfo {
}
