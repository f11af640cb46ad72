/*
 * Stand-in for the Unity engine's player activity, which this plug-in's activity extends. The
 * engine is not rebuilt: this is a plain Activity, nothing more.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
