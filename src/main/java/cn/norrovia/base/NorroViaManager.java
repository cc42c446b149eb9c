/*
 * Builds the configured modules and ad objects by reflection, routes the game's JSON requests to
 * the ad and real-name check managers, and sends each reply back through the stored listener. init
 * must run before request or sendToGame, because it stores the activity and the listener that both
 * rely on. dispose undoes init. Ad objects are added to the shared module list, so they get the
 * same init and dispose calls as plain modules.
 */
package cn.norrovia.base;

import android.app.Activity;

import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.idcheck.ULIdCheckManager;
import cn.norrovia.reflecter.NorroViaListener;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.eclipsesource.json.ParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * 按配置创建模块和广告对象，分发游戏的请求，把消息发回游戏
 * 消息格式：{"cmd": "...", "data": {...}}
 **/
public class NorroViaManager {
    private static final String TAG = NorroViaManager.class.getSimpleName();
    /**
     * Set by init. getGameActivity returns null before init has run.
     */
    private static Activity gameActivity;
    private static NorroViaListener listener;
    /**
     * Plain modules come first, then ad objects, each group in config order. dispose walks the
     * list in this same order.
     */
    private static final List<ULModuleBase> modules = new ArrayList<>();

    public static Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * Every object is created before any onInitModule call, and ULAdvManager already holds the ad
     * list when those calls start. A module that reports its init state during its own init, as
     * ULAdvMToutiao does, therefore reaches ad objects created after it.
     */
    public static void init(Activity activity, NorroViaListener responseListener) {
        gameActivity = activity;
        listener = responseListener;
        // Clearing first keeps a second init from leaving old modules in the list and initialising
        // them twice.
        modules.clear();
        JsonObject config = ULConfig.getConfigJsonObject();
        for (JsonValue className : config.get("modules").asArray()) {
            // A null arg selects the no-argument constructor. If creation fails, the error is
            // logged and the entry is skipped.
            ULModuleBase module = newInstance(className.asString(), null);
            if (module != null) modules.add(module);
        }
        List<ULAdvObjectBase> advObjects = new ArrayList<>();
        for (JsonValue adv : config.get("advs").asArray()) {
            JsonObject advConfig = adv.asObject();
            // A missing "arg" becomes "". That still selects the String constructor, unlike the
            // null passed for plain modules.
            ULModuleBase advObject = newInstance(advConfig.getString("class", ""), advConfig.getString("arg", ""));
            // An entry that is not an ULAdvObjectBase is dropped, and so is a failed creation that
            // returned null.
            if (advObject instanceof ULAdvObjectBase) advObjects.add((ULAdvObjectBase) advObject);
        }
        ULAdvManager.setAdvObjects(advObjects);
        modules.addAll(advObjects);
        for (ULModuleBase module : modules) {
            module.onInitModule();
        }
    }

    private static ULModuleBase newInstance(String className, String arg) {
        try {
            Class<?> clazz = Class.forName(className);
            // The constructor depends on arg. Ad classes need a public (String) constructor, and
            // plain modules need a public no-argument one.
            Object object = arg == null ? clazz.getConstructor().newInstance() : clazz.getConstructor(String.class).newInstance(arg);
            return (ULModuleBase) object;
        } catch (ReflectiveOperationException | ClassCastException e) {
            ULLog.e(TAG, "create " + className + " failed:" + e);
            return null;
        }
    }

    public static void dispose() {
        for (ULModuleBase module : modules) {
            module.onDisposeModule();
        }
        modules.clear();
        // Emptying the ad list means a later showAdv reports "no adv of type" instead of reaching
        // disposed objects.
        ULAdvManager.setAdvObjects(new ArrayList<>());
    }

    /**
     * Example: {"cmd":"showAdv","data":{"advType":"video"}} passes the data object to
     * ULAdvManager.showAdv. A body that is valid JSON but not an object, such as [1], makes
     * asObject throw UnsupportedOperationException, and the request is only logged.
     */
    public static void request(String jsonStr) {
        JsonObject json;
        try {
            json = Json.parse(jsonStr).asObject();
        } catch (ParseException | UnsupportedOperationException e) {
            ULLog.e(TAG, "request is not a json object:" + jsonStr);
            return;
        }
        JsonValue data = json.get("data");
        // A missing or non-string "cmd" becomes "" and falls to the default branch.
        switch (ULTool.GetJsonVal(json, "cmd", "")) {
            case "showAdv":
                // A missing or non-object "data" becomes an empty object. showAdv then looks for
                // advType "" and reports a failure.
                ULAdvManager.showAdv(data != null && data.isObject() ? data.asObject() : new JsonObject());
                break;
            case "showIdCheck":
                ULIdCheckManager.getInstance().showIdCheck();
                break;
            default:
                ULLog.e(TAG, "unknown cmd:" + jsonStr);
                break;
        }
    }

    /**
     * Each reply is serialised as {"cmd": cmd, "data": data} and given to the listener stored by
     * init.
     */
    public static void sendToGame(String cmd, JsonObject data) {
        listener.onResponse(new JsonObject().add("cmd", cmd).add("data", data).toString());
    }
}
