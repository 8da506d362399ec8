// Stand-in for Unity's UnityPlayer, which the game brings: only the members the plug-in uses.
// UnitySendMessage writes what the game would receive to Android's log, tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + " " + method + " " + message);
    }
}
