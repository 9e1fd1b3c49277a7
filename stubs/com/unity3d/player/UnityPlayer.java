// Stand-in for the Unity engine's player class: only the static currentActivity that the shell reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * Nothing here sets it; Unity's player sets it when created.
     */
    public static Activity currentActivity;
}
