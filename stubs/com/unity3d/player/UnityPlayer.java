/*
 * Stand-in for the Unity engine receiving a message from Java: it writes the game object, the
 * method and the message to android.util.Log under the tag "Unity", so a run can read what reached
 * the game.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
