/*
 * Robolectric tests that start GameMainActivity through GameTestSupport.launch and judge only by
 * Android log output captured by ShadowLog. They check that modules log their start and stop with
 * the activity, and that JSON requests passed to ULUnityBridge.receiveFromUnity either come back
 * to Unity through UnitySendMessage or produce no reply.
 */
package com.calronia.game;

import static com.calronia.game.GameTestSupport.launch;
import static com.calronia.game.GameTestSupport.logged;
import static com.calronia.game.GameTestSupport.sentToUnity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.ViewGroup;

import com.calronia.common.ULUnityBridge;
import com.eclipsesource.json.JsonObject;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    @Test
    public void launchInitialisesModulesAndDestroyDisposesThem() {
        // launch sets the receiver names first, then setup() drives the activity through creation
        // to resume.
        ActivityController<GameMainActivity> controller = launch();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The stub UnityPlayerActivity sets its UnityPlayer as the content view, so the player is
        // child 0 of android.R.id.content.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(logged("ULOceanEngine", "onInitModule"));
        assertTrue(logged("ULAdvMToutiao", "onInitModule"));
        // The stub GMRewardAd reaches onRewardVideoCached only inside a task it posts to the main
        // looper, so this passes only once that task has run.
        assertTrue(logged("ULAdvMToutiaoVideo", "onRewardVideoCached"));

        controller.destroy();
        assertTrue(logged("ULOceanEngine", "onDisposeModule"));
        // The stub GMRewardAd logs "destroy" followed by its ad unit id, so this shows the reward
        // ad built with that id was destroyed along with the activity.
        assertTrue(logged("GMRewardAd", "destroy 900000001"));
    }

    @Test
    public void requestFromUnityComesBackThroughUnitySendMessage() {
        launch();
        // Clears the launch output so that get(0) below is the reply to this one request.
        ShadowLog.clear();
        ULUnityBridge.receiveFromUnity("{\"cmd\":\"showAdv\",\"data\":{\"advType\":\"banner\",\"id\":7}}");

        ShadowLog.LogItem item = ShadowLog.getLogsForTag("UnityPlayer").get(0);
        // The prefix follows the UnityPlayer stub's log format, filled with the names launch
        // passed to setReceiver.
        assertTrue(item.msg.startsWith("UnitySendMessage(SdkReceiver, OnSdkMessage): "));
        JsonObject data = sentToUnity().get(0).get("data").asObject();
        assertEquals("fail", data.getString("result", null));
        // The id sent in the request comes back inside showData, even though the result is "fail".
        assertEquals(7, data.get("showData").asObject().getInt("id", 0));
    }

    @Test
    public void messagesBeforeSetReceiverAreDropped() throws Exception {
        launch();
        // bInit is a private static field, so reflection is the only way to force it back to false
        // after launch; the test relies on that to make the bridge refuse the next request.
        Field bInit = ULUnityBridge.class.getDeclaredField("bInit");
        bInit.setAccessible(true);
        bInit.set(null, false);
        ShadowLog.clear();

        ULUnityBridge.receiveFromUnity("{\"cmd\":\"showAdv\",\"data\":{\"advType\":\"banner\"}}");

        assertTrue(sentToUnity().isEmpty());
        assertTrue(logged("Unity", "game sdk is not ready!"));
    }

    @Test
    public void badRequestsAreLoggedAsErrorsAndSendNothing() {
        launch();
        ShadowLog.clear();
        // Three kinds of bad input: text that is not JSON, JSON that is an array rather than an
        // object, and an object whose cmd is unknown.
        ULUnityBridge.receiveFromUnity("not json");
        ULUnityBridge.receiveFromUnity("[1,2]");
        ULUnityBridge.receiveFromUnity("{\"cmd\":\"noSuchCmd\"}");

        assertTrue(sentToUnity().isEmpty());
        // Each of the three requests must produce exactly one ERROR-level entry under the
        // NorroViaManager tag.
        assertEquals(3, ShadowLog.getLogsForTag("NorroViaManager").stream().filter(item -> item.type == Log.ERROR).count());
    }
}
