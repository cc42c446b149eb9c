/*
 * Loads the assets JSON config on first use and caches it, so every later caller shares one parsed
 * object.
 */
package cn.norrovia.base;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 中的配置文件，只解析一次
 **/
public class ULConfig {
    private static final String TAG = ULConfig.class.getSimpleName();
    private static final String CONFIG_FILE = "ul_config.json";
    private static JsonObject configJsonObject;

    /**
     * Needs ULApplication.onCreate to have run first. A read failure is logged and cached as an
     * empty object, so the file is not read again.
     */
    public static JsonObject getConfigJsonObject() {
        if (configJsonObject == null) {
            try (Reader reader = new InputStreamReader(ULApplication.getMApplication().getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
                configJsonObject = Json.parse(reader).asObject();
            } catch (IOException e) {
                ULLog.e(TAG, "load " + CONFIG_FILE + " failed:" + e.getMessage());
                configJsonObject = new JsonObject();
            }
        }
        return configJsonObject;
    }
}
