// Stand-in for the Unity engine's player activity: the engine itself is not rebuilt here, so this
// is a plain Activity that the game's launcher activity can extend.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
