// Stand-in for the game engine's main Activity, outside code: the engine host is not rebuilt.
// A plain Activity, so that the game host subclass can be created and its natives reached.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty, unlike Unity's class, which creates and shows the player view.
 */
public class UnityPlayerActivity extends Activity {
}
