/*
 * Starts the ByteDance AppLog analytics SDK when the module starts, using the app id and channel
 * name from the shared config. The other hooks only log or return null.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBase;
import cn.norrovia.utils.ULTool;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.eclipsesource.json.JsonObject;

/**
 * 海洋引擎
 **/
public class ULOceanEngine extends ULModuleBase {
    private static final String TAG = ULOceanEngine.class.getSimpleName();

    @Override
    public void onInitModule() {
        ULLog.i(TAG, "onInitModule");
        // Missing keys fall back to empty strings, which are passed to InitConfig as they are.
        String appid = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_ocean_engine_appid", "");
        String channel = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "channel_name", "");
        InitConfig config = new InitConfig(appid, channel);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        // AppLog's own logging is turned off, then the SDK is started with the application context
        // and this config.
        AppLog.setEnableLog(false);
        AppLog.init(ULApplication.getMApplication(), config);
    }

    @Override
    public void onDisposeModule() {
        ULLog.i(TAG, "onDisposeModule");
    }

    @Override
    public String onJsonAPI(String s) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String s) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject jsonObject) {
        return null;
    }
}
