/*
 * Application subclass that stores itself in a static field, sets up SMGameAPI with ad, analytics
 * and login settings, and holds a weak reference to the current AppActivity, which Advert reads.
 * It counts started activities and records when the count drops to zero. When an activity starts
 * again after more than 5000 ms in the background, it asks the activity to load the splash screen.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.yxkj.smsdk.api.SMGameAPI;
import com.yxkj.smsdk.api.params.CommonActivityInitParams;
import com.yxkj.smsdk.api.params.CommonAppInitParams;
import com.yxkj.smsdk.api.params.SMGParams;

import java.lang.ref.WeakReference;

public class GameApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before that.
     */
    private static GameApplication instance;

    /**
     * Activities started but not yet stopped; zero means none is visible.
     */
    private int activityCount = 0;
    /**
     * Millisecond time at which the count last reached zero. It starts at 0, so the elapsed-time
     * test also passes on the very first start, and setGameActivity must already have run by then.
     */
    private long backgroundTime = 0;

    /**
     * Starts null and only holds the activity weakly, so getGameActivity needs setGameActivity
     * first and can return null once the activity is collected.
     */
    private WeakReference<AppActivity> gameActivity ;

    public AppActivity getGameActivity() {
        return gameActivity.get();
    }

    public void setGameActivity(AppActivity gameActivity) {
        this.gameActivity = new WeakReference<>(gameActivity);
    }

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before SDK setup so that getInstance works for anything running later.
        GameApplication.instance = this;

        CommonAppInitParams appInitParams = new CommonAppInitParams();

        appInitParams.TTAppId = "YOUR_TT_APP_ID";
        appInitParams.TTShowLog = true;
        appInitParams.umengPushSecret = "";
        appInitParams.umengAppKey = "YOUR_UMENG_APP_KEY";
        appInitParams.isUmShowLog = false;
        appInitParams.wechatAppId = "YOUR_WECHAT_APP_ID";
        appInitParams.wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
        appInitParams.cps_gid = "44";
        appInitParams.cps_ad_type = "csj";
        appInitParams.cps_tg_key = "YOUR_CPS_TG_KEY";

        appInitParams.toponAppKey = "YOUR_TOPON_APP_KEY";
        appInitParams.toponAppId = "YOUR_TOPON_APP_ID";
        appInitParams.toponIsDebug = true;
        appInitParams.toponFlowPlacementId = "YOUR_FLOW_PLACEMENT_ID";
        appInitParams.toponBannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
        appInitParams.toponInterstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
        appInitParams.toponRewardPlacementId = "YOUR_REWARD_PLACEMENT_ID";
        appInitParams.topon_interstitialVideoAdCodeId = "YOUR_FULL_VIDEO_PLACEMENT_ID";
        // Flow ads expect the full app width and a height of 270 dp in pixels, e.g. density 3.0
        // gives 810 px.
        appInitParams.toponFlowPlacementExpectWpx = ScreenUtils.getAppScreenWidth();
        appInitParams.toponFlowPlacementExpectHpx = Math.round(270 * getResources().getDisplayMetrics().density);

        SMGParams smgParams = new SMGParams(appInitParams, new CommonActivityInitParams());
        SMGameAPI.getInstance().onApplicationCreate(this, smgParams);

        // 应用从后台回到前台超过5秒时重新展示开屏
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) { }
            @Override public void onActivityDestroyed(@NonNull Activity activity) { }
            @Override public void onActivityPaused(@NonNull Activity activity) { }
            @Override public void onActivityResumed(@NonNull Activity activity) { }
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Example: the app goes to the background at 10000 ms; a start at 16000 ms (6000
                // elapsed) loads the splash, and a start at 13000 ms (3000 elapsed) does not.
                if(activityCount == 0
                        && System.currentTimeMillis() - backgroundTime > 5000){
                    gameActivity.get().loadSplash();
                }
                // Incremented after the check so the check sees the count as it was before this
                // start.
                activityCount += 1;
            }
            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityCount -= 1;
                // Zero is reached only after every started activity has stopped, which marks the
                // move to the background.
                if(activityCount == 0){
                    backgroundTime = System.currentTimeMillis();
                }
            }
        });

    }
}
