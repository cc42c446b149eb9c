/*
 * Reads the id_check settings. When a key is missing, game_age_level and identity_check_level
 * default to 0 and hide_warning defaults to false.
 */
package cn.norrovia.idcheck;

import com.eclipsesource.json.JsonObject;

/**
 * 实名配置，来自配置文件的 id_check
 */
public class ULIdCheckConfig {
    private final int gameAgeLevel;
    private final boolean hideWarning;
    private final int identityCheckLevel;

    /**
     * getInt and getBoolean throw if a key holds a different JSON type.
     */
    public ULIdCheckConfig(JsonObject json) {
        gameAgeLevel = json.getInt("game_age_level", 0);
        hideWarning = json.getBoolean("hide_warning", false);
        identityCheckLevel = json.getInt("identity_check_level", 0);
    }

    public int getGameAgeLevel() {
        return gameAgeLevel;
    }

    public boolean isHideWarning() {
        return hideWarning;
    }

    public int getIdentityCheckLevel() {
        return identityCheckLevel;
    }
}
