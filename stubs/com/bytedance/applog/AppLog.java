// Stand-in for the analytics SDK: init logs the settings it would report under; nothing is sent.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static boolean enableLog;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init appId=" + config.appId + " channel=" + config.channel + " uriConfig=" + config.uriConfig
                + " enablePlay=" + config.enablePlay + " enableLog=" + enableLog);
    }
}
