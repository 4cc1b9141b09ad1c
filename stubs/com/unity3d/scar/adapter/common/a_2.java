// Stand-in for the Unity Ads SCAR adapter's error (com.unity3d.scar.adapter.common.a_2).
package com.unity3d.scar.adapter.common;

public final class a_2 {
    public final int code;

    private a_2(int code) {
        this.code = code;
    }

    public static a_2 a(int code) {
        return new a_2(code);
    }
}
