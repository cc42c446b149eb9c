// Stand-in for the ad SDK's error (the ad SDK is not part of this build).
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_AD_UNIT_ID_EMPTY = 40001;
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
