/*
 * Single entry object for the game. onCreate initialises NorroViaManager with the activity and
 * listener, request forwards raw JSON, and onDestroy disposes every module. The remaining
 * lifecycle methods only log.
 */
package cn.norrovia.reflecter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULLog;

/**
 * 游戏侧的唯一入口：生命周期和请求都转给 NorroViaManager
 **/
public class NorroViaReflecter {
    private static final String TAG = NorroViaReflecter.class.getSimpleName();
    private static final NorroViaReflecter INSTANCE = new NorroViaReflecter();

    public static NorroViaReflecter getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before request, because NorroViaManager needs the stored listener to reply.
     */
    public void onCreate(Activity activity, NorroViaListener listener, View view) {
        ULLog.i(TAG, "onCreate");
        NorroViaManager.init(activity, listener);
    }

    public void onDestroy() {
        ULLog.i(TAG, "onDestroy");
        // Calls onDisposeModule on each module and empties the ad list in ULAdvManager.
        NorroViaManager.dispose();
    }

    public void request(String jsonStr) {
        // Parsing and dispatch run on the calling thread. showIdCheck posts its own UI work to the
        // UI thread.
        NorroViaManager.request(jsonStr);
    }

    // 以下生命周期在当前模块中没有接收者，只打日志

    public void onPause() {
        ULLog.i(TAG, "onPause");
    }

    public void onStop() {
        ULLog.i(TAG, "onStop");
    }

    public void onResume() {
        ULLog.i(TAG, "onResume");
    }

    public void onStart() {
        ULLog.i(TAG, "onStart");
    }

    public void onRestart() {
        ULLog.i(TAG, "onRestart");
    }

    public void onNewIntent(Intent intent) {
        ULLog.i(TAG, "onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ULLog.i(TAG, "onActivityResult");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ULLog.i(TAG, "onConfigurationChanged");
    }

    public void onAttachedToWindow() {
        ULLog.i(TAG, "onAttachedToWindow");
    }

    public void onBackPressed() {
        ULLog.i(TAG, "onBackPressed");
    }

    public void dispatchKeyEvent(KeyEvent event) {
        ULLog.i(TAG, "dispatchKeyEvent");
    }
}
