/*
 * Base for ad objects. It keeps the configured arg, the ad type and key, the load state and the
 * data of the show in progress, and gives subclasses shared helpers. preLoadAdv marks the object
 * as loading and then calls the subclass's loadAdv. reLoadAdv schedules a later preLoadAdv on the
 * main thread. advSkip hands a failed show to ULAdvManager so a later object of the same type can
 * serve it.
 */
package cn.norrovia.base.adv;

import android.os.Handler;
import android.os.Looper;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULModuleBase;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * 广告对象基类
 **/
public abstract class ULAdvObjectBase extends ULModuleBase {
    /**
     * 10000 ms, so each reload starts 10 s after it is requested.
     */
    private static final long RELOAD_DELAY_MILLIS = 10000;
    private final String arg;
    /**
     * Package-visible so ULAdvManager can match objects by type, for example "video".
     */
    final String type;
    private final String advKey;
    private String statisticsAdvertiser;
    private boolean opened;
    private JsonObject showData;
    protected boolean initState;
    /**
     * ULAdvManager.advSkip reads isInit and preLoadState directly. Only an object with isInit true
     * and preLoadState 1 is picked as a fallback.
     */
    protected boolean isInit;
    // 1 加载成功，2 加载中，3 加载失败
    protected int preLoadState;
    protected String onLoadFailMsg;

    /**
     * arg is the config's "arg" string. The subclass supplies the type and key.
     */
    public ULAdvObjectBase(String arg, String type, String advKey) {
        this.arg = arg;
        this.type = type;
        this.advKey = advKey;
    }

    public String getArg() {
        return arg;
    }

    public String getAdvKey() {
        return advKey;
    }

    protected void setPreLoadState(int state) {
        preLoadState = state;
    }

    protected void setOpened(boolean opened) {
        this.opened = opened;
    }

    protected void setShowData(JsonObject showData) {
        this.showData = showData;
    }

    protected JsonObject getShowData() {
        return showData;
    }

    protected void preLoadAdv() {
        // Returns while a load is running, so repeated calls never start two loads at once.
        if (preLoadState == 2) return;
        setPreLoadState(2);
        loadAdv();
    }

    protected void reLoadAdv() {
        // The delayed call goes through preLoadAdv, so it does nothing if a load is already
        // running when it fires.
        new Handler(Looper.getMainLooper()).postDelayed(this::preLoadAdv, RELOAD_DELAY_MILLIS);
    }

    protected void dispatchFailMsgToMc(String event, String msg) {
        // The event name is used as the command, and the data holds only msg.
        NorroViaManager.sendToGame(event, new JsonObject().add("msg", msg));
    }

    protected void advSkip(JsonObject showData, String msg) {
        ULAdvManager.advSkip(this, showData, msg);
    }

    protected void setStatisticsAdvertiser(String advertiser) {
        statisticsAdvertiser = advertiser;
    }

    protected void statisticVideoPlayStart() {
        // The record is advertiser|videoPlayStart|arg. The advertiser is whatever
        // setStatisticsAdvertiser last stored; if it was never set, String.join writes "null".
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(statisticsAdvertiser, "videoPlayStart", arg));
    }

    protected void statisticVideoPlayComplete() {
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(statisticsAdvertiser, "videoPlayComplete", arg));
    }

    protected abstract void initAdv();

    protected abstract void loadAdv();

    protected abstract void receiveMainActivityCreate();

    protected abstract void receiveSetVersion();

    public abstract String getMainClassName();

    public abstract void showAdv(JsonObject jsonObject);

    public abstract void closeAdv(JsonValue jsonValue);

    public abstract void receiveInitState(boolean state);
}
