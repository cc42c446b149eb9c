// Stand-in for the ad SDK's config callback (the ad SDK is not part of this build).
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
