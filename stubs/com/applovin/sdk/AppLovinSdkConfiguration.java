// Stand-in for AppLovin's SDK configuration (com.applovin.sdk.AppLovinSdkConfiguration), handed to
// the initialization listener; no caller reads it.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
