// Stands in for the Unity Ads SDK's ShowOperationState: c() records the show error.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
  public UnityAds.UnityAdsShowError error;
  public String message;

  public static void c(ShowOperationState state, UnityAds.UnityAdsShowError error, String message) {
    state.error = error;
    state.message = message;
  }
}
