// Stands in for the AppLovin SDK's AppLovinPostbackListener.
package com.applovin.sdk;

public interface AppLovinPostbackListener {}
