/*
 * Base type for every object built from the config. NorroViaManager calls onInitModule after
 * creating all of them, and onDisposeModule on dispose.
 */
package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;

/**
 * 模块基类，由 NorroViaManager 按配置创建
 **/
public abstract class ULModuleBase {
    public abstract void onInitModule();

    public abstract void onDisposeModule();

    // 以下接口当前没有调用者，默认不处理
    public String onJsonAPI(String s) {
        return null;
    }

    public String onJsonRpcCall(String s) {
        return null;
    }

    public JsonObject onResultChannelInfo(JsonObject jsonObject) {
        return null;
    }
}
