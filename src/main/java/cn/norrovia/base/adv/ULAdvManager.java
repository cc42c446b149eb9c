/*
 * Holds the ad object list that NorroViaManager installs, picks one object for each show request,
 * and turns ad lifecycle events into commands sent to the game. A show goes to the first object of
 * the requested type. If that object fails, advSkip tries later objects of the same type and
 * otherwise sends a failed "showAdvResult". The caller's showData is echoed back so the game can
 * match each reply to its request.
 */
package cn.norrovia.base.adv;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULLog;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理广告对象，把广告的生命周期发给游戏
 **/
public class ULAdvManager {
    private static final String TAG = ULAdvManager.class.getSimpleName();
    public static final String ADV_VIDEO_PLAY_FAIL_MSG = "video not completed";
    /**
     * Replaced as a whole by setAdvObjects. List order is config order, and it decides which
     * object serves a type first.
     */
    private static List<ULAdvObjectBase> advObjects = new ArrayList<>();
    /**
     * Per-key failure counts. In the code shown they are only incremented and logged.
     */
    private static final Map<String, Integer> advFailCount = new HashMap<>();

    public enum typeExp {
        video
    }

    public static void setAdvObjects(List<ULAdvObjectBase> objects) {
        advObjects = objects;
    }

    /**
     * 通知主类为 mainClassName 的广告对象初始化结果
     */
    public static void receiveInitState(String mainClassName, boolean state) {
        for (ULAdvObjectBase advObject : advObjects) {
            // Matches by exact name, so every object whose main class name equals the reporter's
            // gets the result. For example, ULAdvMToutiao reports using its own simple class name.
            if (advObject.getMainClassName().equals(mainClassName)) advObject.receiveInitState(state);
        }
    }

    /**
     * 游戏请求展示广告：交给该类型的第一个广告对象
     */
    public static void showAdv(JsonObject data) {
        String advType = ULTool.GetJsonVal(data, "advType", "");
        for (ULAdvObjectBase advObject : advObjects) {
            // Only the first match is used, even if it is not loaded yet. A failing object moves
            // the request on through advSkip.
            if (advObject.type.equals(advType)) {
                advObject.showAdv(data);
                return;
            }
        }
        ULLog.e(TAG, "no adv object of type:" + advType);
        // The request data is echoed back as showData in the failure reply.
        sendShowResult(false, "no adv of type " + advType, data);
    }

    /**
     * 当前广告展示失败：展示同类型的下一个已加载广告，没有则返回失败
     */
    static void advSkip(ULAdvObjectBase from, JsonObject showData, String msg) {
        // The scan starts just past the failing object; if that object is not in the list, indexOf
        // gives -1 and the scan starts at 0. Example: with [A video, B banner, C video] and A
        // failing, B is skipped by type, and C is shown if isInit is true and preLoadState is 1.
        for (int i = advObjects.indexOf(from) + 1; i < advObjects.size(); i++) {
            ULAdvObjectBase next = advObjects.get(i);
            if (next.type.equals(from.type) && next.isInit && next.preLoadState == 1) {
                next.showAdv(showData);
                return;
            }
        }
        // No usable fallback remains, so the game gets a failed showAdvResult carrying the last
        // failure message.
        onAdvObjectLifeCycleFail(from.getAdvKey(), msg, showData);
    }

    public static void addAdvFailCount(String advKey) {
        // merge starts an unseen key at 1 and adds 1 to an existing count.
        int count = advFailCount.merge(advKey, 1, Integer::sum);
        ULLog.i(TAG, advKey + " fail count:" + count);
    }

    public static void onAdvObjectLifeCycleRequestSuccess(String advKey) {
        NorroViaManager.sendToGame("requestAdvResult", new JsonObject().add("advKey", advKey).add("result", "success"));
    }

    public static void onAdvObjectLifeCycleRequestFailed(String advKey, String msg) {
        NorroViaManager.sendToGame("requestAdvResult", new JsonObject().add("advKey", advKey).add("result", "fail").add("msg", msg));
    }

    public static void onAdvObjectLifeCycleClick(String advKey, String msg, JsonObject advData, JsonObject showData) {
        // advData is not sent. The reply carries only the key, the message and showData.
        NorroViaManager.sendToGame("clickAdv", new JsonObject().add("advKey", advKey).add("msg", msg).add("showData", showData));
    }

    public static void onAdvObjectLifeCycleShow(String advKey, String msg, JsonObject advData, JsonObject showData) {
        // A successful show becomes a success showAdvResult. advKey and advData are left out of
        // the reply.
        sendShowResult(true, msg, showData);
    }

    public static void onAdvObjectLifeCycleFail(String advKey, String msg, JsonObject showData) {
        sendShowResult(false, msg, showData);
    }

    /**
     * Shared by show success, show failure and the no-object case, so all three replies have the
     * same shape.
     */
    private static void sendShowResult(boolean success, String msg, JsonObject showData) {
        NorroViaManager.sendToGame("showAdvResult", new JsonObject().add("result", success ? "success" : "fail").add("msg", msg).add("showData", showData));
    }

    public static void onAdvObjectLifeCycleClose(String advKey, JsonObject showData) {
        NorroViaManager.sendToGame("closeAdv", new JsonObject().add("advKey", advKey).add("showData", showData));
    }

    public static void pauseSound() {
        NorroViaManager.sendToGame("pauseSound", new JsonObject());
    }

    public static void resumeSound() {
        NorroViaManager.sendToGame("resumeSound", new JsonObject());
    }
}
