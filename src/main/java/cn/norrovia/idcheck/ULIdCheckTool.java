/*
 * Helpers for the real-name check. They store and read the submitted name and number in the
 * "identityInfo" shared preferences, read the two input fields by resource name, and end the game.
 * Loading and saving use the same file and keys, so what one writes the other returns.
 */
package cn.norrovia.idcheck;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.idcheck.tools.IdCheckResourceTool;
import cn.norrovia.idcheck.tools.IdCheckShareInfo;

public class ULIdCheckTool {
    private static final String IDENTITY_INFO_FILE = "identityInfo";

    /**
     * 读取已保存的实名信息，没有时返回 null
     */
    public static ULIdCheckManager.IdentityInfo loadIdentityInfo(Context context) {
        String name = IdCheckShareInfo.getInstance().getString(context, IDENTITY_INFO_FILE, "name", null);
        String identityNumber = IdCheckShareInfo.getInstance().getString(context, IDENTITY_INFO_FILE, "identityNumber", null);
        // Partial data still counts. If only one value was saved, the other field is null in the
        // result.
        if (name == null && identityNumber == null) return null;
        return new ULIdCheckManager.IdentityInfo(name, identityNumber);
    }

    /**
     * The values change in memory at once, so a load right after this call sees them.
     */
    public static void saveIdentityInfo(Context context, ULIdCheckManager.IdentityInfo info) {
        IdCheckShareInfo.getInstance().putString(context, IDENTITY_INFO_FILE, "name", info.getName());
        IdCheckShareInfo.getInstance().putString(context, IDENTITY_INFO_FILE, "identityNumber", info.getIdentityNumber());
    }

    public static String getEditName(Activity activity, View view) {
        return getEditText(activity, view, "ul_et_identity_name");
    }

    public static String getEditIdentityNumber(Activity activity, View view) {
        return getEditText(activity, view, "ul_et_identity_number");
    }

    private static String getEditText(Activity activity, View view, String idName) {
        // The id is looked up by name at run time, so the view must contain an EditText with that
        // id name.
        EditText editText = view.findViewById(IdCheckResourceTool.getId(activity, idName));
        return editText.getText().toString();
    }

    public static void exitGame() {
        // Finishes the game activity first, then kills its own process.
        NorroViaManager.getGameActivity().finish();
        Process.killProcess(Process.myPid());
    }
}
