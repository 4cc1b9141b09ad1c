// Stand-in for the Unity Ads SCAR adapter's error handler (com.unity3d.scar.adapter.common.c_2).
package com.unity3d.scar.adapter.common;

public interface c_2 {
    void handleError(a_2 error);
}
