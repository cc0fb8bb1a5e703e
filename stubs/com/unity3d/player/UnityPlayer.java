/*
 * Stand-in for the Unity engine, which loads this plug-in and is not rebuilt here. It holds the one
 * member that the plug-in calls and logs each message under the tag "Unity" instead of delivering
 * it to a game object.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
