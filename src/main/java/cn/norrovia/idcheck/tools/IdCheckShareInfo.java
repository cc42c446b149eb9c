/*
 * One shared instance that reads and writes strings in private SharedPreferences files named by
 * the caller.
 */
package cn.norrovia.idcheck.tools;

import android.content.Context;

/**
 * SharedPreferences 读写
 */
public class IdCheckShareInfo {
    private static final IdCheckShareInfo INSTANCE = new IdCheckShareInfo();

    public static IdCheckShareInfo getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void putString(Context context, String file, String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
