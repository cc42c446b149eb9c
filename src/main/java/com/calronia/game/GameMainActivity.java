/*
 * Runs the Unity game activity and passes each lifecycle, intent, result, configuration, window,
 * back-press and key callback to one shared SDK object. Every override except dispatchKeyEvent
 * lets the base activity act first.
 */
package com.calronia.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.calronia.common.SdkForUnity;
import com.calronia.common.SdkReflecter;
import com.unity3d.player.UnityPlayerActivity;

public class GameMainActivity extends UnityPlayerActivity {

	/**
	 * Static, so one instance is built at class load and shared by every instance of this
	 * activity.
	 */
	public static SdkReflecter sdk = new SdkForUnity();	

    @Override protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the base activity, including mUnityPlayer, is set up before
        // the SDK receives it.
        sdk.onCreate(this,mUnityPlayer);
    }
    @Override protected void onPause() {
    	super.onPause();
		sdk.onPause();
    }
    @Override protected void onStop() {
    	super.onStop();
		sdk.onStop();
    }
    @Override protected void onResume() {
    	super.onResume();
		sdk.onResume();
    }
    @Override protected void onStart() {
    	super.onStart();
		sdk.onStart();
    }
    @Override protected void onRestart(){
    	super.onRestart();
		sdk.onRestart();
    }
    @Override protected void onDestroy() {
    	super.onDestroy();
		sdk.onDestroy();
    }
    @Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.onNewIntent(intent);
    }
    @Override protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(requestCode, resultCode, data);
	}
    @Override public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
		sdk.onConfigurationChanged(newConfig);
    }
    public void onAttachedToWindow() {
		super.onAttachedToWindow();
		sdk.onAttachedToWindow();
    }

    public void onBackPressed() {
		super.onBackPressed();
		sdk.onBackPressed();
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The SDK sees the key event before the base activity, and only the base activity's result
		// is returned.
		sdk.dispatchKeyEvent(event);
		return super.dispatchKeyEvent(event);
	}
}
