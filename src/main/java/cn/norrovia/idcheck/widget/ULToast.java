/*
 * Shows a toast at the top centre of the screen with no offset. duration takes the Toast length
 * constants.
 */
package cn.norrovia.idcheck.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public class ULToast {
    public static void showTop(Activity activity, String text, int duration) {
        Toast toast = Toast.makeText(activity, text, duration);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
