/*
 * JSON helper that reads a string member with a fallback value.
 */
package cn.norrovia.utils;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULTool {
    /**
     * 取字符串值，不存在或不是字符串时返回默认值
     */
    public static String GetJsonVal(JsonObject json, String key, String defaultVal) {
        JsonValue value = json.get(key);
        // Example: for {"cmd":5} and key "cmd" the default is returned, because 5 is not a string.
        return value != null && value.isString() ? value.asString() : defaultVal;
    }
}
