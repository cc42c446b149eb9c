/*
 * Robolectric tests that send video show requests as the game would. They check the ordered
 * commands sent back, the log lines, and the reloads driven by the main looper. Calling
 * ShadowLog.clear before a request limits the checked commands and log lines to that request. The
 * commands come from ULAdvManager and from the video ad objects created from the config's advs
 * list.
 */
package cn.norrovia.module.sdk;

import static com.calronia.game.GameTestSupport.changeConfig;
import static com.calronia.game.GameTestSupport.lastSent;
import static com.calronia.game.GameTestSupport.launch;
import static com.calronia.game.GameTestSupport.logged;
import static com.calronia.game.GameTestSupport.sentCmds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calronia.common.ULUnityBridge;
import com.calronia.game.GameTestSupport;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ULAdvMToutiaoVideoTest {
    /**
     * The manager does not read scene. It returns inside showData, which ties the result to its
     * request.
     */
    private static final String SHOW_VIDEO = "{\"cmd\":\"showAdv\",\"data\":{\"advType\":\"video\",\"scene\":\"double_gold\"}}";
    /**
     * The text ULAdvMToutiao.getErrMsg builds for a load with an empty slot id.
     */
    private static final String EMPTY_SLOT_ERROR = "code:40001,msg:ad unit id is empty";

    @After
    public void restoreConfig() {
        GameTestSupport.restoreConfig();
    }

    @Test
    public void showAdvPlaysTheVideoAndPlaysAgainAfterReload() {
        launch();
        ShadowLog.clear();
        ULUnityBridge.receiveFromUnity(SHOW_VIDEO);
        // A successful show sends pauseSound, then the success result, then resumeSound and
        // closeAdv, in that order.
        assertEquals(Arrays.asList("pauseSound", "showAdvResult", "resumeSound", "closeAdv"), sentCmds());
        JsonObject result = lastSent("showAdvResult");
        assertEquals("success", result.getString("result", null));
        assertEquals("double_gold", result.get("showData").asObject().getString("scene", null));

        // Runs the tasks already queued on the main looper, so the load started after the first
        // show finishes before the second request.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.clear();
        ULUnityBridge.receiveFromUnity(SHOW_VIDEO);
        assertEquals(Arrays.asList("pauseSound", "showAdvResult", "resumeSound", "closeAdv"), sentCmds());
        assertEquals("success", lastSent("showAdvResult").getString("result", null));
    }

    @Test
    public void analyticsStartsWithTheSettingsAppIdAndChannel() {
        launch();
        // The analytics init line must carry the app id and channel from the test settings.
        assertTrue(logged("AppLog", "init appId=100001 channel=toutiao"));
    }

    @Test
    public void showBeforeInitFailsThroughAdvSkip() {
        // Only ULOceanEngine is loaded, so ULAdvMToutiao never calls receiveInitState and the
        // video object stays uninitialised. The show fails with "adv not init", and advSkip finds
        // no other object to try.
        changeConfig("modules", Json.array("cn.norrovia.module.sdk.ULOceanEngine"));
        launch();
        ULUnityBridge.receiveFromUnity(SHOW_VIDEO);
        assertEquals(Arrays.asList("eventShowToutiaoAdvCallBack", "showAdvResult"), sentCmds());
        assertEquals("adv not init", lastSent("showAdvResult").getString("msg", null));
    }

    @Test
    public void showWhileLoadingFailsThroughAdvSkip() {
        launch();
        // The first show succeeds and starts a reload, and the looper is not idled afterwards. The
        // second request therefore arrives while the object is still loading.
        ULUnityBridge.receiveFromUnity(SHOW_VIDEO);
        ShadowLog.clear();
        ULUnityBridge.receiveFromUnity(SHOW_VIDEO);
        assertEquals(Arrays.asList("eventShowToutiaoAdvCallBack", "showAdvResult"), sentCmds());
        assertEquals("adv is loading", lastSent("eventShowToutiaoAdvCallBack").getString("msg", null));
        assertEquals("fail", lastSent("showAdvResult").getString("result", null));
    }

    @Test
    public void failedLoadIsRecordedReloadedAndFailsTheShow() {
        // An empty arg gives an empty slot id, so the load at launch fails. The failure is logged,
        // recorded with an empty arg part between two bars, and reported as a failed
        // requestAdvResult.
        changeConfig("advs", Json.parse("[{\"class\":\"cn.norrovia.module.sdk.ULAdvMToutiaoVideo\",\"arg\":\"\"}]"));
        launch();
        assertTrue(logged("ULAdvMToutiaoVideo", "onRewardVideoLoadFail:" + EMPTY_SLOT_ERROR));
        assertTrue(logged("ULAdvRecord", "ULAdvMToutiaoVideo|initAdv|onError||" + EMPTY_SLOT_ERROR));
        assertEquals("fail", lastSent("requestAdvResult").getString("result", null));

        ShadowLog.clear();
        // A show after the failed load sends the stored load error both as the event message and
        // as the showAdvResult message.
        ULUnityBridge.receiveFromUnity(SHOW_VIDEO);
        assertEquals(Arrays.asList("eventShowToutiaoAdvCallBack", "showAdvResult"), sentCmds());
        assertEquals(EMPTY_SLOT_ERROR, lastSent("eventShowToutiaoAdvCallBack").getString("msg", null));
        assertEquals(EMPTY_SLOT_ERROR, lastSent("showAdvResult").getString("msg", null));

        ShadowLog.clear();
        // 10 s matches RELOAD_DELAY_MILLIS, so the delayed preLoadAdv runs and the load fails
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(logged("ULAdvMToutiaoVideo", "onRewardVideoLoadFail:" + EMPTY_SLOT_ERROR));
    }

    @Test
    public void failedShowSkipsToTheNextLoadedVideo() {
        // The first video has an empty arg and fails to load. The second has a slot id and loads.
        changeConfig("advs", Json.parse("[{\"class\":\"cn.norrovia.module.sdk.ULAdvMToutiaoVideo\",\"arg\":\"\"},"
                + "{\"class\":\"cn.norrovia.module.sdk.ULAdvMToutiaoVideo\",\"arg\":\"900000002\"}]"));
        launch();
        ShadowLog.clear();
        ULUnityBridge.receiveFromUnity(SHOW_VIDEO);
        // The first object sends its failure event. advSkip then picks the second object, which
        // has the same type, is initialised and has preLoadState 1, so it plays and closes, and
        // closeAdv carries the second object's key.
        assertEquals(Arrays.asList("eventShowToutiaoAdvCallBack", "pauseSound", "showAdvResult", "resumeSound", "closeAdv"), sentCmds());
        assertEquals("success", lastSent("showAdvResult").getString("result", null));
        assertEquals("ULAdvMToutiaoVideo_900000002", lastSent("closeAdv").getString("advKey", null));
    }
}
