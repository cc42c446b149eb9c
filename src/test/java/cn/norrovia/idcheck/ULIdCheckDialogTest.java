/*
 * Robolectric tests that drive the real-name dialog through a launched game activity and the same
 * JSON request the game sends. They check the views, toasts, saved data and commands sent back.
 * Tests may change the id_check settings, and the @After hook restores them so each test starts
 * from the default config.
 */
package cn.norrovia.idcheck;

import static com.calronia.game.GameTestSupport.changeConfig;
import static com.calronia.game.GameTestSupport.lastSent;
import static com.calronia.game.GameTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ZalneRix.game122.R;
import com.calronia.common.ULUnityBridge;
import com.calronia.game.GameTestSupport;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ULIdCheckDialogTest {
    private static final String SHOW_ID_CHECK = "{\"cmd\":\"showIdCheck\"}";

    @After
    public void restoreConfig() {
        GameTestSupport.restoreConfig();
    }

    /**
     * Each launch builds a new activity, so ULIdCheckManager creates a fresh dialog for it instead
     * of reusing the old one.
     */
    private static Activity launchAndShow() {
        Activity activity = launch().get();
        ULUnityBridge.receiveFromUnity(SHOW_ID_CHECK);
        return activity;
    }


    @Test
    public void showIdCheckFiltersInputSubmitsAndRefillsFromTheSavedInfo() {
        Activity activity = launchAndShow();
        EditText name = activity.findViewById(R.id.ul_et_identity_name);
        EditText number = activity.findViewById(R.id.ul_et_identity_number);
        assertTrue(name.isShown());
        assertEquals("", name.getText().toString());

        // The Latin letter is dropped from the typed name, and the name warning toast appears.
        name.setText("张a三");
        assertEquals("张三", name.getText().toString());
        assertEquals(ULIdCheckManager.INPUT_VALID_NAME_CHARACTER, ShadowToast.getTextOfLatestToast());
        // Lowercase x is rejected, leaving the 17 digits, and the number warning toast appears.
        // Uppercase X is accepted just below.
        number.setText("11010519900307123x");
        assertEquals("11010519900307123", number.getText().toString());
        assertEquals(ULIdCheckManager.INPUT_VALID_ID_CHARACTER, ShadowToast.getTextOfLatestToast());
        number.setText("11010519900307123X");

        // Submit hides the dialog and sends idCheckSubmit with both values as they were typed.
        activity.findViewById(R.id.ul_btn_identity_check_submit).performClick();
        assertFalse(name.isShown());
        JsonObject submitted = lastSent("idCheckSubmit");
        assertEquals("张三", submitted.getString("name", null));
        assertEquals("11010519900307123X", submitted.getString("identityNumber", null));

        // A new activity gets a new dialog, which is filled from the info saved to shared
        // preferences on submit.
        activity = launchAndShow();
        assertEquals("张三", ((EditText) activity.findViewById(R.id.ul_et_identity_name)).getText().toString());
        assertEquals("11010519900307123X", ((EditText) activity.findViewById(R.id.ul_et_identity_number)).getText().toString());
    }

    @Test
    public void closeTellsTheGameAndExitsAboveLevelOne() {
        Activity activity = launchAndShow();
        ((EditText) activity.findViewById(R.id.ul_et_identity_name)).setText("李四");
        activity.findViewById(R.id.ul_btn_identity_check_close).performClick();
        assertFalse(activity.findViewById(R.id.ul_et_identity_name).isShown());
        // With the default identity_check_level, closing sends isExit false and the activity keeps
        // running.
        assertFalse(lastSent("idCheckCancel").getBoolean("isExit", true));
        assertFalse(activity.isFinishing());

        // A second request on the same activity reuses the dialog and shows it again.
        ULUnityBridge.receiveFromUnity(SHOW_ID_CHECK);
        assertTrue(activity.findViewById(R.id.ul_et_identity_name).isShown());

        // Level 2 makes close exit: isExit is true, the activity finishes, and ShadowProcess
        // records the process kill.
        changeConfig("id_check", Json.object().add("identity_check_level", 2));
        activity = launchAndShow();
        // The name typed before the earlier close appears in the new activity's dialog.
        assertEquals("李四", ((EditText) activity.findViewById(R.id.ul_et_identity_name)).getText().toString());
        activity.findViewById(R.id.ul_btn_identity_check_close).performClick();
        assertTrue(lastSent("idCheckCancel").getBoolean("isExit", false));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void ageImageAndWarningFollowTheSettings() {
        Activity activity = launchAndShow();
        ImageView age = activity.findViewById(R.id.ul_iv_age_level_notice);
        // With the default settings, the age image shows the level-12 drawable and the collection
        // reason is visible.
        assertEquals(View.VISIBLE, age.getVisibility());
        assertEquals(R.drawable.ul_identity_check_game_age_level_12, shadowOf(age.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ul_identity_check_id_collection_reason_id).getVisibility());

        // Age level 16 picks the level-16 drawable, and hide_warning hides the collection reason.
        changeConfig("id_check", Json.object().add("game_age_level", 16).add("hide_warning", true));
        activity = launchAndShow();
        age = activity.findViewById(R.id.ul_iv_age_level_notice);
        assertEquals(R.drawable.ul_identity_check_game_age_level_16, shadowOf(age.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.ul_identity_check_id_collection_reason_id).getVisibility());

        // Removing id_check makes getIdCheckConfig return null. The age image is then hidden and
        // the reason stays visible.
        changeConfig("id_check", null);
        activity = launchAndShow();
        assertEquals(View.GONE, activity.findViewById(R.id.ul_iv_age_level_notice).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ul_identity_check_id_collection_reason_id).getVisibility());
    }
}
