/*
 * Connects Unity to the request path: construction registers this object with the bridge, Unity
 * strings become requests, and responses are logged and returned to Unity.
 */
package com.calronia.common;

public class SdkForUnity extends SdkReflecter implements ULUnityBridge.UnityListener {
    public SdkForUnity() {
        ULUnityBridge.setListener(this);
    }

    @Override
    public void onResponse(String jsonStr) {
        logDebug("response:" + jsonStr);
        ULUnityBridge.sendToUnity(jsonStr);
    }

    @Override
    public void receiveFromUnity(String jsonStr) {
        request(jsonStr);
    }
}
