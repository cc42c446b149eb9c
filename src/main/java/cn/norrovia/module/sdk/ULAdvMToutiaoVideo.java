/*
 * Wraps the mediation SDK's rewarded-video ad in the framework's ad-object lifecycle.
 * receiveInitState(true) or receiveSetVersion runs initAdv, which builds the settings, load and
 * play callbacks once and then starts a preload. loadAdv either loads at once or first waits for
 * the SDK config, and the config callback calls loadAdv again. Load results set the preload state:
 * 1 once cached, 2 while waiting for config, 3 after a failure. showAdv skips the show in states 2
 * and 3, and before each show it resets the completed, clicked and closed flags, so each show
 * reports at most one click and one close outcome.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.ULAdvRecord;
import cn.norrovia.utils.ULGetDeviceId;
import cn.norrovia.utils.ULTool;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * 头条广告-激励视频
 **/
public class ULAdvMToutiaoVideo extends ULAdvObjectBase {
    private static final String TAG = ULAdvMToutiaoVideo.class.getSimpleName();
    /**
     * Set by onRewardVerify or onVideoComplete; at close it decides whether the show counts as a
     * success or a failed play.
     */
    private boolean completed = false;
    /**
     * Limits click reporting to the first click of each show.
     */
    private boolean clicked = false;
    /**
     * Makes the close handling run once per show, even if the SDK calls onRewardedAdClosed more
     * than once.
     */
    private boolean closed = false;

    public ULAdvMToutiaoVideo(String arg) {
        // The third value is the class name, an underscore and the arg; for example, arg "123"
        // gives "ULAdvMToutiaoVideo_123".
        super(arg, ULAdvManager.typeExp.video.name(), String.format("%s%s%s", ULAdvMToutiaoVideo.class.getSimpleName(), "_", arg));
        this.setStatisticsAdvertiser("ULMToutiaoAdv");
    }

    @Override
    protected void initAdv() {
        // All three guards come before isInit is set, so a call that returns early, with no
        // activity yet or init state false, can run again later through receiveInitState or
        // receiveSetVersion.
        if (NorroViaManager.getGameActivity() == null)
            return;
        if (!initState)
            return;
        if (isInit) return;
        // Set before the callbacks are built, so any later call returns at the check above.
        isInit = true;
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", getArg()));
        // 竖屏为1，横屏为2
        String screenOrientation = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "screen_orientation", "portrait");
        // Any other value, for example "landscape", gives 2; a missing key falls back to
        // "portrait" and gives 1.
        if (screenOrientation.equals("portrait"))
            orientation = 1;
        else
            orientation = 2;

        // Registered by loadAdv only while the config is not yet loaded; onDisposeModule
        // unregisters it.
        mSettingConfigCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                ULLog.i(TAG, "configLoad");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "configLoad", getArg()));
                // config加载完毕后直接加载广告（等待config期间已是加载中状态）
                loadAdv();
            }
        };
        //创建广告加载回调监听，加载广告结果的回调
        mAdLoadCallback = new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                String errMsg = ULAdvMToutiao.getErrMsg(adError);
                ULLog.e(TAG, "onRewardVideoLoadFail:" + errMsg);
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onError", getArg(), errMsg));
                // Kept so that a later showAdv in state 3 reports this same message.
                onLoadFailMsg = errMsg;
                setPreLoadState(3);
                // The failure is counted and reported before the reload starts.
                ULAdvManager.addAdvFailCount(getAdvKey());
                ULAdvManager.onAdvObjectLifeCycleRequestFailed(getAdvKey(), errMsg);
                reLoadAdv();
            }

            @Override
            public void onRewardVideoAdLoad() {
                //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
                ULLog.i(TAG, "onRewardVideoAdLoad:");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onRewardVideoAdLoad", getArg()));
            }

            @Override
            public void onRewardVideoCached() {
                ULLog.i(TAG, "onRewardVideoCached:");
                // It is caching, not onRewardVideoAdLoad, that marks the ad ready (state 1) and
                // reports the request as successful.
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onRewardVideoCached", getArg()));
                //视频广告缓存成功的回调，如果是下载类型的广告，缓存成功后可以开始下载，此时用户再点击下载的响应速度更快
                setPreLoadState(1);
                ULAdvManager.onAdvObjectLifeCycleRequestSuccess(getAdvKey());
            }
        };

        mAdListener = new GMRewardedAdListener() {

            @Override
            public void onRewardedAdShow() {
                ULLog.i(TAG, "onRewardedAdShow:");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onRewardedAdShow", getArg()));
                // The sound paused here is resumed on show failure, on video error or on close.
                ULAdvManager.pauseSound();
                statisticVideoPlayStart();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                String errMsg = ULAdvMToutiao.getErrMsg(adError);
                ULLog.i(TAG, "onRewardedAdShowFail:" + errMsg);
                // A failed show rolls back the opened state, reports the failure, marks state 3,
                // reloads, and skips using the data stored by showAdv.
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onRewardedAdShowFail", errMsg, getArg()));
                // 解除暂停声音
                ULAdvManager.resumeSound();
                // 关闭广告展示状态
                setOpened(false);
                dispatchFailMsgToMc("eventShowToutiaoAdvCallBack", errMsg);
                setPreLoadState(3);
                reLoadAdv();
                advSkip(getShowData(), errMsg);
            }

            @Override
            public void onRewardClick() {
                ULLog.i(TAG, "onRewardClick:");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onRewardClick", getArg()));
                // Each show reports its first click only, because showAdv resets the flag before
                // showing.
                if (!clicked) {
                    clicked = true;
                    ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "点击广告", null, getShowData());
                }
            }

            @Override
            public void onRewardedAdClosed() {
                //视频广告的关闭回调，有玩法的广告需要在此回调中发激励
                ULLog.i(TAG, "onRewardedAdClosed:");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onRewardedAdClosed", getArg()));
                if (!closed) {
                    closed = true;
                    // A close with no earlier reward verify or video completion is reported as a
                    // failed play; otherwise the show is reported as successful and the completion
                    // statistic is recorded.
                    if (!completed)
                        ULAdvManager.onAdvObjectLifeCycleFail(getAdvKey(), ULAdvManager.ADV_VIDEO_PLAY_FAIL_MSG, getShowData());
                    else {
                        ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", null, getShowData());
                        // 视频播放完成
                        statisticVideoPlayComplete();
                    }
                    // These steps run whatever the outcome, and the preload that follows readies
                    // the next ad.
                    ULAdvManager.resumeSound();
                    setOpened(false);
                    ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
                    preLoadAdv();
                }
            }

            @Override
            public void onVideoError() {
                //视频广告播放错误时的回调
                ULLog.e(TAG, "onVideoError:");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onVideoError", getArg()));
                //解除暂停声音
                ULAdvManager.resumeSound();
                // 关闭广告展示状态
                setOpened(false);

                // A playback error takes the same path as a failed show: failure message, skip,
                // state 3 and reload.
                dispatchFailMsgToMc("eventShowToutiaoAdvCallBack", "play error");
                advSkip(getShowData(), "play error");
                setPreLoadState(3);
                reLoadAdv();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                //视频广告完成后的奖励回调，有玩法的广告需要在此回调中发激励
                ULLog.i(TAG, "onRewardVerify:");
                // Either this or onVideoComplete marks the show complete, because the reward can
                // arrive before playback ends.
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onRewardVerify", getArg()));
                //该广告不一定播放完毕，触发奖励时，记得更新一下是否播放完毕，isComplete。
                completed = true;
            }

            @Override
            public void onSkippedVideo() {
                //视频广告跳过时的回调
                ULLog.i(TAG, "onSkippedVideo:");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onSkippedVideo", getArg()));
            }

            @Override
            public void onVideoComplete() {
                //视频广告播放完成的回调，有玩法的广告需要在此回调中发激励
                ULLog.i(TAG, "onVideoComplete:");
                ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "initAdv", "onVideoComplete", getArg()));
                //该广告一定是播放完毕了
                completed = true;
            }
        };

        preLoadAdv();
    }

    @Override
    protected void loadAdv() {
        //判断config配置是否存在，若存在，则直接load广告，若不存在，则先请求config
        if (GMMediationAdSdk.configLoadSuccess()) {
            ULLog.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadVideoAd();
        } else {
            ULLog.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            // State 2 makes showAdv skip while the config loads; configLoad then calls loadAdv
            // again, which takes the direct branch.
            setPreLoadState(2);
            //注册config回调以及加载广告
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadVideoAd() {
        // Any earlier ad is destroyed before a new one is created, so only one instance is held at
        // a time.
        if (mRewardAd != null)
            mRewardAd.destroy();
        mRewardAd = new GMRewardAd(NorroViaManager.getGameActivity(), getArg());
        mRewardAd.setRewardAdListener(mAdListener);

        // The slot is muted, names the reward "金币" with amount 3, uses the user id from the
        // device-id helper and the orientation chosen in initAdv.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder().setMuted(true)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3) //奖励的数量
                .setUserID(ULGetDeviceId.getUserId(NorroViaManager.getGameActivity()))//用户id,必传参数
                .setOrientation(orientation)//设置横竖屏
                .build();
        mRewardAd.loadAd(adSlot, mAdLoadCallback);
    }

    @Override
    protected void receiveMainActivityCreate() {

    }

    @Override
    protected void receiveSetVersion() {
        // Retries initAdv, which does nothing once isInit is true.
        initAdv();
    }

    @Override
    public String getMainClassName() {
        return ULAdvMToutiao.class.getSimpleName();
    }

    @Override
    public void showAdv(JsonObject jsonObject) {
        // The checks run in order: not initialized, then still waiting for config (2), then failed
        // (3). Each one skips with its own reason and does not touch the opened state.
        if (!isInit) {
            ULLog.e(TAG, "广告对象还未创建，初始化还未完成,无法展示广告");
            dispatchFailMsgToMc("eventShowToutiaoAdvCallBack", "广告对象还未创建，初始化还未完成,无法展示广告");
            advSkip(jsonObject, "adv not init");
            return;
        }
        if (preLoadState == 2) {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            dispatchFailMsgToMc("eventShowToutiaoAdvCallBack", "adv is loading");
            advSkip(jsonObject, "adv is loading");
            return;
        }
        if (preLoadState == 3) {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            dispatchFailMsgToMc("eventShowToutiaoAdvCallBack", onLoadFailMsg);
            advSkip(jsonObject, onLoadFailMsg);
            return;
        }

        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", getArg()));
        setOpened(true);
        setShowData(jsonObject);
        // The per-show flags are reset before showing, so callbacks from an earlier show cannot
        // affect this one.
        clicked = false;
        completed = false;
        closed = false;
        // In any state other than 2 or 3, the ad must still report ready; if not, the opened state
        // is rolled back, the show is skipped and a new preload starts.
        if (mRewardAd != null && mRewardAd.isReady())
            mRewardAd.showRewardAd(NorroViaManager.getGameActivity());
        else {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示:isReady=false");
            setOpened(false);
            dispatchFailMsgToMc("eventShowToutiaoAdvCallBack", "广告未加载就绪");
            advSkip(getShowData(), "adv not ready");
            preLoadAdv();
        }
    }

    @Override
    public void closeAdv(JsonValue jsonValue) {

    }

    @Override
    public String onJsonAPI(String s) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String s) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject jsonObject) {
        return null;
    }

    @Override
    public void receiveInitState(boolean state) {
        // Stored before initAdv because initAdv returns early while initState is false; a false
        // value is only recorded.
        initState = state;
        if (state) initAdv();
    }

    @Override
    public void onInitModule() {

    }

    @Override
    public void onDisposeModule() {
        // The config callback is unregistered and the ad released; the field is set to null so
        // that loadVideoAd will not destroy it a second time.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mRewardAd != null) {
            mRewardAd.destroy();
            mRewardAd = null;
        }
    }

    private GMRewardedAdLoadCallback mAdLoadCallback;
    private GMSettingConfigCallback mSettingConfigCallback;
    private GMRewardAd mRewardAd;
    private GMRewardedAdListener mAdListener;
    /**
     * Set by initAdv to 1 for portrait and 2 otherwise, and passed to every ad slot built in
     * loadVideoAd.
     */
    private int orientation;
}
