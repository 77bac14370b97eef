/*
 * Runs the Unity player and passes the SDK's game class the activity's creation, resume, pause,
 * destroy, new intents, activity results and permission answers, each after the superclass call.
 * The static field exposes the most recently created instance to other code.
 */
package com.drateno.sdkManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The Unity game's main activity: Unity's activity with the SDK's life cycle forwarded. It hands
 * Yodo1SdkManager's listeners to purchases and accounts, so that Unity hears their results.
 */
public class yodo1Activity extends UnityPlayerActivity {
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Yodo1Game.onCreate(this);
        // Registered on every onCreate, so a recreated activity hands the same static listeners on
        // again.
        Yodo1Purchase.setListener(this, Yodo1SdkManager.payListener);
        Yodo1UserCenter.setListener(Yodo1SdkManager.listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Yodo1Game.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Yodo1Game.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Yodo1Game.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Yodo1Game.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started for a result come back here and are passed on unchanged
        // with their request code.
        Yodo1Game.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to Yodo1PermissonUtils.requestPermission arrive here and go on to the SDK with
        // their requestCode.
        Yodo1Game.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
