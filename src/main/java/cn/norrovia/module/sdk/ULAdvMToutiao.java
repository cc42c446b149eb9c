/*
 * Module that starts GMMediationAdSdk with the app id from the config key
 * s_sdk_adv_mtoutiao_appid. It then reports success to ad objects whose main class name equals
 * this class's simple name.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBase;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.utils.ULTool;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * 头条广告聚合 SDK 初始化
 **/
public class ULAdvMToutiao extends ULModuleBase {
    private static final String TAG = ULAdvMToutiao.class.getSimpleName();

    @Override
    public void onInitModule() {
        ULLog.i(TAG, "onInitModule");
        String appId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_adv_mtoutiao_appid", "");
        GMMediationAdSdk.initialize(ULApplication.getMApplication(), appId);
        // Success is reported as soon as initialize returns. A missing app id becomes "" and is
        // still passed on.
        ULAdvManager.receiveInitState(TAG, true);
    }

    public static String getErrMsg(AdError adError) {
        // Example: code 40001 with message "ad unit id is empty" becomes "code:40001,msg:ad unit
        // id is empty", the text the tests expect.
        return "code:" + adError.code + ",msg:" + adError.message;
    }

    @Override
    public void onDisposeModule() {
        ULLog.i(TAG, "onDisposeModule");
    }
}
