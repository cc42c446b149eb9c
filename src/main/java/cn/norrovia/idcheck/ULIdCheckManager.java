/*
 * Shows the real-name dialog on the game activity's UI thread when the game asks, saves what the
 * player submits, and reports submit or cancel to the game. The dialog is kept in one field and
 * rebuilt only when the game activity changes. Its listener dismisses the dialog, then sends
 * "idCheckSubmit" with the name and number, or "idCheckCancel" with isExit.
 */
package cn.norrovia.idcheck;

import android.app.Activity;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * 实名管理：按游戏请求展示实名对话框，把结果发给游戏
 */
public class ULIdCheckManager {
    /**
     * Toast texts the tests expect when the name or number field rejects a character.
     */
    public static final String INPUT_VALID_NAME_CHARACTER = "姓名只能输入中文";
    public static final String INPUT_VALID_ID_CHARACTER = "身份证号只能输入数字和X";
    private static final ULIdCheckManager INSTANCE = new ULIdCheckManager();
    private ULIdCheckDialog dialog;

    public static ULIdCheckManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new config object is built on every call. The result is null when the config has no
     * id_check.
     */
    public ULIdCheckConfig getIdCheckConfig() {
        JsonValue json = ULConfig.getConfigJsonObject().get("id_check");
        return json == null ? null : new ULIdCheckConfig(json.asObject());
    }

    public void showIdCheck() {
        final Activity activity = NorroViaManager.getGameActivity();
        // View work must run on the UI thread, so creating and showing the dialog is posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 同一个游戏界面只创建一次，关闭后再次展示
                if (dialog == null || dialog.getActivity() != activity) {
                    dialog = new ULIdCheckDialog(activity, new ULIdCheckDialog.OnActionListener() {
                        @Override
                        public void onCancel(boolean isExit) {
                            dialog.dismiss();
                            // isExit comes from the dialog and tells the game whether closing also
                            // ends the game.
                            NorroViaManager.sendToGame("idCheckCancel", new JsonObject().add("isExit", isExit));
                        }

                        @Override
                        public void onSubmit(String name, String identity) {
                            // Saved before the reply so a later dialog can be refilled with it,
                            // which the tests check.
                            ULIdCheckTool.saveIdentityInfo(activity, new IdentityInfo(name, identity));
                            dialog.dismiss();
                            NorroViaManager.sendToGame("idCheckSubmit", new JsonObject().add("name", name).add("identityNumber", identity));
                        }
                    });
                }
                dialog.show();
            }
        });
    }

    /**
     * Immutable pair holding the submitted name and identity number.
     */
    public static class IdentityInfo {
        private final String name;
        private final String identityNumber;

        public IdentityInfo(String name, String identityNumber) {
            this.name = name;
            this.identityNumber = identityNumber;
        }

        public String getName() {
            return name;
        }

        public String getIdentityNumber() {
            return identityNumber;
        }
    }
}
