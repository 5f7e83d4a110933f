// Stand-in for the Unity player's activity, which a real app gets from Unity: a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
