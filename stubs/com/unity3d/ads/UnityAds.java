// Stands in for the Unity Ads SDK's UnityAds: its error kinds.
package com.unity3d.ads;

public final class UnityAds {
  public enum UnityAdsLoadError {}

  public enum UnityAdsShowError {}

  public enum UnityAdsInitializationError {}
}
