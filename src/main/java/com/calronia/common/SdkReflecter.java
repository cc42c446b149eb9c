/*
 * Holds no state of its own: each method fetches the shared NorroViaReflecter instance on every
 * call, so all subclass instances drive the same object. onCreate hands this object over as the
 * listener argument, which is how subclasses take part in the response path. Logging goes through
 * two static helpers gated by one constant.
 */
package com.calronia.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.norrovia.reflecter.NorroViaListener;
import cn.norrovia.reflecter.NorroViaReflecter;

/**
 * Forwards requests and Activity lifecycle events to the NorroViaReflecter singleton; subclasses
 * receive its responses through NorroViaListener.
 */
public abstract class SdkReflecter implements NorroViaListener {
    /**
     * A compile-time constant set to true, so both log helpers always write; setting it to false
     * silences logError and logDebug together.
     */
    private static final boolean DEBUG = true;
    private static final String LOG_TAG = "commonBaseSdk";

    /**
     * Logs the raw string before forwarding it unchanged, so every JSON payload appears in full in
     * the debug log.
     */
    public void request(String jsonStr) {
        logDebug("request:" + jsonStr);
        NorroViaReflecter.getInstance().request(jsonStr);
    }

    /**
     * Passes this object as the listener together with the Activity and View; the two log lines
     * bracket the call, so seeing the first without the "ok" line means the call did not return
     * normally.
     */
    public void onCreate(Activity act, View view) {
        logDebug("SdkRefelct onCreate.");
        NorroViaReflecter.getInstance().onCreate(act, this, view);
        logDebug("SdkRefelct onCreate ok");
    }

    public void onPause() {
        NorroViaReflecter.getInstance().onPause();
    }

    public void onStop() {
        NorroViaReflecter.getInstance().onStop();
    }

    public void onResume() {
        NorroViaReflecter.getInstance().onResume();
    }

    public void onStart() {
        NorroViaReflecter.getInstance().onStart();
    }

    public void onRestart() {
        NorroViaReflecter.getInstance().onRestart();
    }

    public void onDestroy() {
        NorroViaReflecter.getInstance().onDestroy();
    }

    public void onNewIntent(Intent in) {
        NorroViaReflecter.getInstance().onNewIntent(in);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NorroViaReflecter.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        NorroViaReflecter.getInstance().onConfigurationChanged(newConfig);
    }

    public void onAttachedToWindow() {
        NorroViaReflecter.getInstance().onAttachedToWindow();
    }

    public void onBackPressed() {
        NorroViaReflecter.getInstance().onBackPressed();
    }

    public void dispatchKeyEvent(KeyEvent event) {
        NorroViaReflecter.getInstance().dispatchKeyEvent(event);
    }

    /**
     * Static and protected so subclasses log under the same tag and switch without needing an
     * instance.
     */
    protected static void logError(String log) {
        if (DEBUG) {
            Log.e(LOG_TAG, log);
        }
    }

    protected static void logDebug(String log) {
        if (DEBUG) {
            Log.d(LOG_TAG, log);
        }
    }
}
