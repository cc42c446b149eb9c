/*
 * Returns the device's ANDROID_ID from secure settings, used as the user id.
 */
package cn.norrovia.utils;

import android.content.Context;
import android.provider.Settings;

public class ULGetDeviceId {
    public static String getUserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
