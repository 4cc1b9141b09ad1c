// Stands in for the AppLovin SDK's postback service (name made up by the shrinker): f() records
// the request it is to dispatch and its listener; nothing is sent.
package com.applovin.impl.sdk.network;

import com.applovin.sdk.AppLovinPostbackListener;

public class b_2 {
  public d_2 request;
  public AppLovinPostbackListener listener;

  public static void f(b_2 service, d_2 request, AppLovinPostbackListener listener) {
    service.request = request;
    service.listener = listener;
  }
}
