// Stand-in for the Unity engine's player view.
package com.unity3d.player;

import android.content.Context;
import android.view.View;

public class UnityPlayer extends View
{
    public UnityPlayer(Context context)
    {
        super(context);
        setFocusableInTouchMode(true);
    }
}
