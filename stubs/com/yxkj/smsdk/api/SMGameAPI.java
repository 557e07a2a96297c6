// Stand-in for the game SDK (ads, WeChat sign-in, statistics, device helpers). Ads, sign-in and
// statistics are not rebuilt: they are logged, and sign-in answers with the configured app id and
// the device id. What Android itself does (clipboard, settings, package look-ups) is done for real.
package com.yxkj.smsdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.yxkj.smsdk.api.callback.LoginCallback;
import com.yxkj.smsdk.api.params.SMGParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one shared instance, and onApplicationCreate must run before getDeviceWidthPx or
 * wechatLogin, which read the application and params it stores. wechatLogin posts its success to
 * the main thread and never calls loginError or loginCancel. isExistsApps checks each
 * comma-separated package name and returns the installed ones joined by commas, or an empty string
 * when none are installed.
 */
public class SMGameAPI {

    private static final String TAG = "SMGameAPI";
    private static final SMGameAPI INSTANCE = new SMGameAPI();

    private Application application;
    private SMGParams params;

    public static SMGameAPI getInstance() {
        return INSTANCE;
    }

    public void onApplicationCreate(Application application, SMGParams params) {
        this.application = application;
        this.params = params;
        Log.i(TAG, "onApplicationCreate: flow ad " + params.appInitParams.toponFlowPlacementExpectWpx
                + "x" + params.appInitParams.toponFlowPlacementExpectHpx);
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getDeviceWidthPx() {
        return application.getResources().getDisplayMetrics().widthPixels;
    }

    public void setClipboardData(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public void wechatLogin(Activity activity, LoginCallback callback) {
        Map<String, String> result = new HashMap<>();
        result.put("appid", params.appInitParams.wechatAppId);
        result.put("openid", getDeviceId(activity));
        new Handler(Looper.getMainLooper()).post(() -> callback.LoginSuccess(result));
    }

    public String getChannel(Activity activity) {
        try {
            return activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void umengEvent(Activity activity, String eventId) {
        Log.i(TAG, "umengEvent: " + eventId);
    }

    public void umengCustomEventJson(Activity activity, String eventId, String json) {
        try {
            Log.i(TAG, "umengCustomEventJson: " + eventId + " " + new JSONObject(json));
        } catch (JSONException e) {
            Log.e(TAG, "umengCustomEventJson: " + eventId + " bad attributes " + json, e);
        }
    }

    public void openAppIfExist(Activity activity, String packageName) {
        if (AppUtils.isAppInstalled(packageName)) {
            AppUtils.launchApp(packageName);
        }
    }

    public void openWebView(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public String isExistsApps(String packageNames) {
        List<String> installed = new ArrayList<>();
        for (String name : packageNames.split(",")) {
            if (AppUtils.isAppInstalled(name)) {
                installed.add(name);
            }
        }
        return String.join(",", installed);
    }

    public void showAd(Activity activity, String placementId) {
        Log.i(TAG, "showAd: " + placementId);
    }

    public void closeAd(Activity activity, String placementId) {
        Log.i(TAG, "closeAd: " + placementId);
    }

    public void showDobberAd(Activity activity, int adId, int x, int y, int width, int height) {
        Log.i(TAG, "showDobberAd: " + adId + " at " + x + "," + y + " size " + width + "x" + height);
    }
}
