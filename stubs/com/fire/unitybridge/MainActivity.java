// Stand-in for the Unity game activity (com.fire.unitybridge.MainActivity): registers itself as
// UnityPlayer.currentActivity and shows a plain view in place of the game.
package com.fire.unitybridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        TextView view = new TextView(this);
        view.setText("Game (Unity stand-in)");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(20, 60, 40));
        view.setGravity(Gravity.CENTER);
        setContentView(view);
    }
}
