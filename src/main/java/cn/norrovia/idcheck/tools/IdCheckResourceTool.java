/*
 * Looks up resource ids by name in the app's own package, for view ids, drawables and layouts.
 */
package cn.norrovia.idcheck.tools;

import android.content.Context;

/**
 * 按名字查资源 id
 */
public class IdCheckResourceTool {
    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
