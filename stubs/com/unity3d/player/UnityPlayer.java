// Stand-in for the Unity engine's player: the engine is not rebuilt here. A message to a Unity
// object is logged (tag "Unity") as the engine would receive it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("Unity", obj + "." + method + ": " + msg);
    }
}
