// Stands in for the AppLovin SDK's postback request (name made up by the shrinker).
package com.applovin.impl.sdk.network;

public class d_2 {}
