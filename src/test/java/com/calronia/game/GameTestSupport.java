/*
 * Helpers for the game tests. launch sets the Unity receiver names before building the activity,
 * and sentToUnity turns what the UnityPlayer stub logged back into JSON for sentCmds and lastSent.
 * logged searches any tag's messages. changeConfig and restoreConfig edit ULConfig's JSON settings
 * through the static originalConfig, so a test that calls changeConfig needs restoreConfig
 * afterwards or its changes carry into later tests.
 */
package com.calronia.game;

import com.calronia.common.ULUnityBridge;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.norrovia.base.ULConfig;

/** Starts the game as the Unity side would and reads what came back through UnitySendMessage. */
public final class GameTestSupport {
    /**
     * Holds the value each changed key had before its first change; restoreConfig empties it.
     */
    private static JsonObject originalConfig = new JsonObject();

    public static ActivityController<GameMainActivity> launch() {
        // Must run before setup so that replies sent while the activity starts already carry these
        // receiver names.
        ULUnityBridge.setReceiver("SdkReceiver", "OnSdkMessage");
        return Robolectric.buildActivity(GameMainActivity.class).setup();
    }

    /** The messages that reached UnityPlayer.UnitySendMessage, in order. */
    public static List<JsonObject> sentToUnity() {
        List<JsonObject> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // Adding 3 to the index of "): " skips the stub's "UnitySendMessage(SdkReceiver,
            // OnSdkMessage): " prefix and leaves only the JSON; asObject then requires that JSON
            // to be an object.
            sent.add(Json.parse(item.msg.substring(item.msg.indexOf("): ") + 3)).asObject());
        }
        return sent;
    }

    public static List<String> sentCmds() {
        List<String> cmds = new ArrayList<>();
        for (JsonObject message : sentToUnity()) {
            cmds.add(message.getString("cmd", null));
        }
        return cmds;
    }

    public static JsonObject lastSent(String cmd) {
        JsonObject last = null;
        for (JsonObject message : sentToUnity()) {
            // A later match overwrites an earlier one, so the data of the last matching message
            // wins; with no match the result stays null.
            if (cmd.equals(message.getString("cmd", null))) last = message.get("data").asObject();
        }
        return last;
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches a substring at any log level, so "onInitModule" also matches longer messages
            // that contain it.
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    /** Changes one key of the settings until restoreConfig(); null removes it. */
    public static void changeConfig(String key, JsonValue value) {
        JsonObject config = ULConfig.getConfigJsonObject();
        // Only the first change to a key is recorded, so after two changes restoreConfig still
        // puts back the value from before the first.
        if (originalConfig.get(key) == null) originalConfig.add(key, config.get(key));
        if (value == null) config.remove(key);
        else config.set(key, value);
    }

    public static void restoreConfig() {
        for (JsonObject.Member member : originalConfig) {
            // set re-adds keys that changeConfig removed and overwrites the ones it changed.
            ULConfig.getConfigJsonObject().set(member.getName(), member.getValue());
        }
        // A fresh object makes the next test record its own original values.
        originalConfig = new JsonObject();
    }
}
