/*
 * Reports app analytics to the Tracking SDK from static, process-wide state: ad clicks and shows,
 * one-off milestone events, reward-completion counts and foreground play time. Init must succeed
 * first, because it sets mInit, which the ad, login, register, splash, reward and eCPM methods
 * check before calling the SDK. Init also registers activity lifecycle callbacks and starts a
 * one-second loop on mHandler. The callbacks keep nActivityCount current, the loop reads it to
 * fire the 3- and 5-minute events, and StartHandle and StopHandle add foreground time to
 * mPlayTime, which AppExit reports when the main activity is destroyed.
 */
package com.ss.fire.model.TrackingIO;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.ss.fire.utils.StoreInfo;
import com.ss.lib_ads.utils.ADLog;

public class TrackingIOManager {
    static public  String Tag = "TrackingIOManager";
    // 开屏完成事件
    public static final String EVENT_SPLASH_FINISH="event_1";
    // 激励完成事件
    public static final String EVENT_REWARD_FINISH_1="event_2";
    public static final String EVENT_REWARD_FINISH_2="event_5";
    public static final String EVENT_REWARD_FINISH_3="event_6";
    // 时长，5分钟结束
    public static final String EVENT_DURATION_5MIN_FINISH="event_3";
    // 时长，3分钟结束
    public static final String EVENT_DURATION_3MIN_FINISH="event_4";
    // eCPM 达成
    public static final String EVENT_ECPM_FINISH="event_7";

    /**
     * Set by Init before initGlobeActivity, which registers nothing while this is null.
     */
    public static Application mContext=null;
    public static Activity currActivity=null;
    /**
     * Stays false when the app key is missing or the package lookup fails, so every method guarded
     * by it becomes a no-op.
     */
    public static boolean mInit =false;//是否初始化成功
    public static String mAccount = "";//上报的AccountID
    /**
     * Incremented on each activity start and decremented on stop; the loop checks its time
     * thresholds only while this is above zero.
     */
    public static int nActivityCount= 0;
    public static long mInitTime =0;
    /**
     * Accumulated milliseconds; StopHandle adds each interval since the last StartHandle, and
     * AppExit passes the total to the SDK.
     */
    public static long mPlayTime =0;

    public static boolean mSplashTask =false;
    /**
     * The lifecycle callbacks compare activity class names with these two values; a destroyed
     * activity matching mMainClassName triggers AppExit.
     */
    public static String mLaunchClassName = "com.ss.fire.activitys.LaunchActivity";
    public static String mMainClassName = "com.fire.unitybridge.MainActivity";

    // 完成事件
    public static int nFinishRewardCount=0;

    /**
     * 广告平台
     */
    public enum AdPlatform {
        /**
         * Each constant carries the numeric firm id that callers pass to AdClick and AdShow;
         * name() of the matched constant is the platform string sent to the SDK.
         */
        csj(15),                // 穿山甲
        ylh(8),                 // 优量汇
        ks(28),                 // 快手
        sigmob(29),             // sigmob
        mintegral(6),           // mintegral
        oneway(17),             // oneway
        UNKNOWN(-1);        // 未知

        public int firmId;

        AdPlatform(int id) {
            this.firmId = id;
        }

        /**
         * Linear search over all constants; an unmatched id such as 99 gives UNKNOWN rather than
         * null, so callers can call name() on the result.
         */
        public static AdPlatform getPlatform(int firmId) {
            for (AdPlatform platform : AdPlatform.values()) {
                if (platform.getFirmId() == firmId) {
                    return platform;
                }
            }

            return AdPlatform.UNKNOWN;
        }

        public int getFirmId() {
            return firmId;
        }
    }

    public static void SetDebugMode(boolean isDebug) {
        Tracking.setDebugMode(isDebug);
    }
    /**
     * 上报广告点击事件
     * @param firm 广告类型
     * @param adsourceId 广告ID
     */
    public static void AdClick(int firm,String adsourceId) {
        ADLog.d(Tag, "AdClick firmId="+firm+",AdsourceId="+adsourceId);
        // Reports made before a successful Init are dropped here, after only the first log line is
        // written.
        if (mInit == false){
            return;
        }
        String adPlatform = AdPlatform.getPlatform(firm).name();
        ADLog.d(Tag, "AdClick adPlatform="+adPlatform+",firmId="+firm+",AdsourceId="+adsourceId);
        Tracking.setAdClick(adPlatform,adsourceId);
    }

    /**
     * 上报广告展示事件
     * @param firm 广告类型
     * @param AdsourceId 广告ID
     */
    public static void AdShow(int firm,String AdsourceId) {
        ADLog.d(Tag, "AdShow firmId="+firm+",AdsourceId="+AdsourceId);
        if (mInit == false){
            return;
        }
        String adPlatform = AdPlatform.getPlatform(firm).name();
        ADLog.d(Tag, "AdShow adPlatform="+adPlatform+",firmId="+firm+",AdsourceId="+AdsourceId);
        Tracking.setAdShow(adPlatform,AdsourceId,"1");
    }

    /**
     * 初始化系统
     * @param context 应用上下文
     * @param channel_id 渠道也
     */
    public static boolean Init(Application context,String channel_id){
        // After one success, repeated calls return true without touching the SDK or registering
        // callbacks again.
        if (mInit){
            ADLog.d(Tag,"Initialize only once");
            return true;
        }
        try
        {
            Tracking.setDebugMode(false);
            try
            {
                // GET_META_DATA is needed for metaData to be filled in; without it the key lookup
                // below would find nothing.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null )
                {
                    // The SDK key comes from the manifest's application meta-data; an empty or
                    // absent value makes Init return false with mInit still false.
                    String appkey = info.metaData.getString("REYUN_APP_KEY");
                    if (!TextUtils.isEmpty(appkey))
                    {
                        Tracking.initWithKeyAndChannelId(context, appkey, channel_id);
                        ADLog.d(Tag,"Reyun init success："+appkey+"\n"+channel_id);
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
                return false;
            }

            // Set before Register and Login below, both of which return at once while mInit is
            // false.
            mInit = true;
            // Must be assigned before initGlobeActivity, which reads it.
            mContext = context;
            mInitTime = System.currentTimeMillis();
            initGlobeActivity();

            // Also stamps lCountTime, so the first StopHandle measures play time from this point.
            StartHandle();
            ADLog.d(Tag,"mMainClassName="+mMainClassName+",mInitTime="+mInitTime+",mLaunchClassName"+mLaunchClassName);
            // The SDK's device id serves as the account id; an empty id makes Register and Login
            // skip their SDK calls.
            mAccount = Tracking.getDeviceId();
            Register(mAccount);
            Login(mAccount);
            return true;
        }catch(Exception e){

        }
        return false;
    }

    public static void Login(String account_id)
    {
        if( mInit==false )
            return ;
        if(!TextUtils.isEmpty(account_id)){
            Tracking.setLoginSuccessBusiness(account_id);
            ADLog.d(Tag,"Login="+account_id);
        }
    }

    public static void Register(String account_id)
    {
        if( mInit==false )
            return ;
        if(!TextUtils.isEmpty(account_id)){
            Tracking.setRegisterWithAccountID(account_id);
            ADLog.d(Tag,"Register="+account_id);
        }
    }

    public static void SplashFinishEvent(int firm,String AdsourceId)
    {
        if( mInit==false )
            return ;
        // The StoreInfo flag keeps the splash event to one send for as long as that flag stays
        // set.
        if( StoreInfo.hasPostSplashEvent() )
            return ;
        Tracking.setEvent(EVENT_SPLASH_FINISH);
        ADLog.d(Tag,"SplashFinishEvent event_1 firm="+firm+",AdsourceId="+AdsourceId);
        //记录已上报开屏完成
        StoreInfo.saveSplashEventPost();
    }

    public static void RewardFinishEvent(int firm,String AdsourceId)
    {
        if( mInit==false )
            return ;
        // Incremented before the threshold checks so they compare this call's count: the second
        // completion sends event_5, the third sends event_6, and every call also sends event_2.
        nFinishRewardCount +=1;
        RewardFinishEvent_X("reward_finish1",EVENT_REWARD_FINISH_2,2,firm,AdsourceId);
        RewardFinishEvent_X("reward_finish2",EVENT_REWARD_FINISH_3,3,firm,AdsourceId);

        ADLog.d(Tag,"RewardFinishEvent event_2 firm="+firm+",AdsourceId="+AdsourceId);
        Tracking.setEvent(EVENT_REWARD_FINISH_1);
    }

    /**
     * Sends Event only on the call where nFinishRewardCount equals nCount; counts below nCount
     * only log, counts above it return silently.
     */
    public static void RewardFinishEvent_X(String key,String Event,int nCount,int firm,String AdsourceId){
        if( mInit==false )
            return ;
        if( nFinishRewardCount>nCount )
            return;

        ADLog.d(Tag,"RewardFinishEvent_X "+Event+" firm="+firm+",AdsourceId="+AdsourceId+",count="+nFinishRewardCount);
        if( nFinishRewardCount==nCount )
        {
            ADLog.d(Tag,"RewardFinishEvent_X P "+Event+" firm="+firm+",AdsourceId="+AdsourceId+",count="+nFinishRewardCount);
            Tracking.setEvent(Event);
        }
    }

    //每秒一次循环
    public static Handler mHandler =new Handler();
    /**
     * Set when StartHandle posts mRunnable and cleared by StopHandle, so two loops never run at
     * once.
     */
    public static boolean bStartHandle =false;
    /**
     * These two flags keep each duration event to one send per process.
     */
    public static boolean bFinish5Min =false;
    public static boolean bFinish3Min =false;
    /**
     * Set once the 5-minute event fires; from then on StartHandle returns without restarting the
     * loop.
     */
    public static boolean bTaskFinish =false;
    /**
     * Ticks counted by mRunnable, one per second, reset to 0 only after the 5-minute event.
     */
    public static long nTimeCount =0;
    /**
     * Start of the interval that StopHandle adds to mPlayTime.
     */
    public static long lCountTime =0;
    /**
     * Synchronized so that two concurrent callers cannot both pass the StoreInfo check and post
     * the event twice.
     */
    public static synchronized void finishEcpmEvent() {
        if( mInit==false )
            return ;
        if( StoreInfo.hasPostEcpmEvent() )
            return ;
        ADLog.d(Tag,"Post ecpm achieve event");
        Tracking.setEvent(EVENT_ECPM_FINISH);
        StoreInfo.saveEcpmEventPost();
    }

    // 启动监听
    public static void StartHandle(){
        // Stamped even when the task is finished or already running, so StopHandle still measures
        // play time in those cases.
        lCountTime = System.currentTimeMillis();
        if( bTaskFinish ){
            ADLog.i(Tag,"任务已经完成");
            return ;
        }
        if( bStartHandle==false ){
            mHandler.postDelayed(mRunnable,1000);
            bStartHandle = true;
            ADLog.i(Tag,"开始任务");
        }else{
            ADLog.i(Tag,"任务已经开始");
        }
    }

    // 停止监听
    public static void StopHandle(){
        long lCurrTime = System.currentTimeMillis();
        // For example, StartHandle at 10,000 ms and StopHandle at 70,000 ms add 60,000 ms to
        // mPlayTime.
        long lAddTime = (lCurrTime - lCountTime);
        mPlayTime +=lAddTime;
        // Removing the pending tick stops the loop, and clearing the flag lets the next
        // StartHandle post it again, with nTimeCount carrying on from its last value.
        mHandler.removeCallbacks(mRunnable);
        bStartHandle =false;
        ADLog.i(Tag,"停止任务 时长:"+mPlayTime+" ms,addTime="+lAddTime);
    }

    // 应用退出
    public static void AppExit() {
        ADLog.d(Tag,"AppExit exitSdk mPlayTime="+mPlayTime/1000+"秒");
        // mPlayTime is passed in milliseconds; the seconds figure appears only in the log.
        Tracking.setAppDuration(mPlayTime);
    }

    /**
     * Not guarded by mInit; bFinish5Min alone keeps this to one send.
     */
    public static void SetActDuration5(){
        if( bFinish5Min ){
            return ;
        }
        ADLog.d(Tag,"SetActDuration event_3");
        Tracking.setEvent(EVENT_DURATION_5MIN_FINISH);
        bFinish5Min = true;
    }

    public static void SetActDuration3(){
        if( bFinish3Min ){
            return ;
        }
        ADLog.d(Tag,"SetActDuration1 event_4");
        Tracking.setEvent(EVENT_DURATION_3MIN_FINISH);
        bFinish3Min = true;
    }

    /**
     * Re-posts itself every 1000 ms. With an activity started, tick 180 sends event_4 once and
     * tick 300 sends event_3, then it returns without re-posting; bTaskFinish then blocks
     * StartHandle, so the loop ends for good.
     */
    public static Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Counted on every tick, including ticks where nActivityCount is zero and the
            // threshold checks are skipped.
            nTimeCount +=1;
            // 如果应用在后台，暂停统计
            if( nActivityCount>0 ){
                // 5分钟
                if( nTimeCount>=60*5){
                    SetActDuration5();
                    bTaskFinish = true;
                    nTimeCount = 0;
                    return ;
                }
                // 3分钟
                if( nTimeCount>=60*3 && !bFinish3Min){
                    SetActDuration3();
                }
            }
            mHandler.postDelayed(this,1000);
        }
    };


    /**
     * Hooks the application's lifecycle so foreground counting and the exit report work without
     * any activity calling this class.
     */
    public static void initGlobeActivity(){
        if( mContext==null )
            return ;
        ADLog.i(Tag,"app pkg="+mContext.getPackageName());

        mContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // currActivity is updated on create, start and resume, so it holds the most
                // recently active activity; nothing here clears it.
                currActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currActivity = activity;
                ADLog.i(Tag,"onActivityStarted:"+String.valueOf(nActivityCount)+" activity="+activity
                +" className="+activity.getClass().getName()+",main="+mMainClassName);
                // The logged value is the count before this increment.
                nActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                ADLog.i(Tag,"onActivityStopped:"+String.valueOf(nActivityCount)+" activity="+activity);
                if( activity.getClass().getName()!=mLaunchClassName )
                    nActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ADLog.i(Tag,"onActivityDestroyed:"+String.valueOf(nActivityCount)+" activity="+activity);
                //如果是主界面退出
                if( activity.getClass().getName().equals(mMainClassName) ){
                    ADLog.i(Tag,"进程退出 1");
                    AppExit();
                }
            }
        });
    }
}
