/*
 * A full-screen view placed over an activity's content from a named layout. It is created on the
 * first show and only made visible on later shows.
 */
package cn.norrovia.idcheck.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norrovia.idcheck.tools.IdCheckResourceTool;

/**
 * 盖在游戏界面上的对话框：布局只创建一次
 */
public class ULAntiCustomDialog {
    private final Activity activity;
    private final String layoutName;
    private View mainView;

    public ULAntiCustomDialog(Activity activity, String layoutName) {
        this.activity = activity;
        this.layoutName = layoutName;
    }

    public View createView() {
        // Inflated without a parent. show attaches it with match-parent layout params.
        return LayoutInflater.from(activity).inflate(IdCheckResourceTool.getLayoutId(activity, layoutName), null);
    }

    public Activity getActivity() {
        return activity;
    }

    public View getMainView() {
        return mainView;
    }

    /**
     * The first call inflates and adds the view. Later calls only set it visible again, so the
     * same view and its field contents are reused.
     */
    public void show() {
        if (mainView == null) {
            mainView = createView();
            activity.addContentView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mainView.setVisibility(View.VISIBLE);
    }
}
