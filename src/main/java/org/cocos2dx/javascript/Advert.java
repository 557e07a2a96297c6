/*
 * Static methods that hand game requests on to the SMGameAPI singleton, to the running
 * AppActivity, or to utility libraries, and return simple fixed or looked-up values. Each method
 * reaches the activity through GameApplication.getInstance().getGameActivity(), so
 * GameApplication.onCreate and setGameActivity must have run before any of them is called. Calls
 * that touch ads or leave the app are posted with runOnUiThread and return at once. The login
 * result goes back to the script by evaluating a cc.game.emit call on the GL thread.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.yxkj.smsdk.api.SMGameAPI;
import com.yxkj.smsdk.api.callback.LoginCallback;
import com.zsrun.apkdownloader.ApkDownloaderAPI;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class Advert{

    private static final String TAG = "Advert";

    /**
     * 获取设备id
     * @param message
     * @return：设备id
     */
    public static String getDeviceId(String message) {
        // The message is only logged and plays no part in the lookup.
        Log.i(TAG, "getDeviceId:" + message);

        // The id is read with the application context, so it does not depend on the activity being
        // alive.
        String deviceId = SMGameAPI.getInstance().getDeviceId(GameApplication.getInstance());
        Log.i(TAG, "getDeviceId: " + deviceId);
        return deviceId;
    }

    /**
     * 获取设备的宽度
     * @param unUse
     * @return
     */
    public static int getDeviceWidth(int unUse){
        // Width comes from the SDK in pixels, while getDeviceHeight asks the activity, so the two
        // values come from different sources; the argument is ignored.
        int w = SMGameAPI.getInstance().getDeviceWidthPx();
        Log.i(TAG, "getDeviceWidth: " + w);
        return w;
    }

    /**
     * 获取设备的高度
     * @param unUse
     * @return
     */
    public static int getDeviceHeight(int unUse){
        int h = GameApplication.getInstance().getGameActivity().getAppHeight();
        Log.i(TAG, "getDeviceHeight: " + h);
        return h;
    }

    /**
     * 复制文本到剪贴板
     * @param wxNumber
     * @return
     */
    public static boolean setClipboardData(String wxNumber) {
        Log.i(TAG, "setClipboardData: " + wxNumber);
        // Returns true whatever the SDK call does with the text.
        SMGameAPI.getInstance().setClipboardData(GameApplication.getInstance().getGameActivity(), wxNumber);
        return true;
    }

    /**
     * 微信登录
     * @param info
     * @return
     */
    public static String wechatLogin(String info) {
        Log.i(TAG, "wechatLogin: " + info);

        // Login is asynchronous: this method returns its fixed string right away, and the user
        // data only arrives later through the callback.
        SMGameAPI.getInstance().wechatLogin(GameApplication.getInstance().getGameActivity(), new LoginCallback() {
            @Override
            public void LoginSuccess(Map<String, String> paramsMap) {
                // The bridge evaluation is queued on the GL thread with runOnGLThread instead of
                // running inside the SDK callback.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {

                        // Each map entry becomes a string property, e.g. a map {a=1} becomes
                        // {"a":"1"}.
                        String data = new JSONObject(paramsMap).toString();

                        Log.i(TAG, "run: " + data);
                        // 以转义后的字符串字面量传给JS，防止数据中的引号破坏脚本
                        Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('BindSuccess',"+ JSONObject.quote(data) +");");
                    }
                });
            }

            // Errors and cancellation are ignored, so the script gets no event in those cases.
            @Override
            public void loginError(String message) {
            }

            @Override
            public void loginCancel() {
            }
        });

        return "WeChat successfully";
    }

    /*
     * 获取渠道
     * 
     */
    public static String getChannel(){
        String channel = SMGameAPI.getInstance().getChannel(GameApplication.getInstance().getGameActivity());
        Log.i(TAG, "getChannel: " + channel);
        return channel;
    }

    /*
     * 友盟统计
     * eventId:事件id
     */
    public static int event(String eventId){
        // Returns the fixed value 123 whether or not the event was recorded.
        Log.i(TAG, "umengStatistics: event-->" + eventId);
        SMGameAPI.getInstance().umengEvent(GameApplication.getInstance().getGameActivity(), eventId);
        return 123;
    }

    /*
     * 友盟统计
     * eventId:事件id
     * json:{"key":"_","key2":"_"}
     */
    public static int attributes(String eventId, String json){
        Log.i(TAG, "umengStatistics: event-->" + eventId);
        Log.i(TAG, "umengStatistics: json-->" + json);
        // The JSON text goes to the SDK unchanged; this method does not check it against the
        // key/value shape shown above.
        SMGameAPI.getInstance().umengCustomEventJson(GameApplication.getInstance().getGameActivity(), eventId, json);
        return 123;
    }

    /*
     * 关闭背景
     * number:仅记录日志
     */
    public static int closeBg(String number){
        Log.i(TAG, "closeBg: " + number);
        // The argument is only logged; the activity decides what closing the background means.
        GameApplication.getInstance().getGameActivity().closeBg();
        return 123;
    }

    /**
     * 检测是否安装了某个包名的apk
     * 已安装则启动，未安装则开始下载
     * @param url
     * @param fileName
     * @param title
     * @param packageName
     * @return
     */
    public static int downloadApk(String url,String fileName,String title,String packageName){
        Log.i(TAG, "downloadApk: " + url);
        Log.i(TAG, "downloadApk: " + fileName);
        Log.i(TAG, "downloadApk: " + title);
        // Installed apps are launched and give 0; otherwise a download starts and gives 1, e.g. a
        // missing package returns 1. Neither path reports whether the launch or download worked.
        if (AppUtils.isAppInstalled(packageName)) {
            AppUtils.launchApp(packageName);
            return 0;//跳转
        }
        // packageName is used only for the install check; the download is driven by url, fileName
        // and title.
        ApkDownloaderAPI.download(GameApplication.getInstance().getGameActivity(),url,fileName,title);
        return 1;//下载中...
    }

    /** 获取版本名称 */
    public static String getVersionName(int unUse){
        Log.i(TAG, "getVersionName: " + unUse);
        return AppUtils.getAppVersionName();
    }

    /**
     * 保存应用信息
     * @param info
     * @return
     */
    public static String saveAppsInfo(String info){
        // Stored under the key "AppsInfo" in SPUtils' default store, replacing any earlier value;
        // the return value is fixed.
        SPUtils.getInstance().put("AppsInfo", info);
        return "666";
    }

    /**
     * 打开微信
     * @return 固定返回1
     */
    public static int openWechat(int i){
        // The argument is ignored, and 1 is returned whether or not the app was found.
        SMGameAPI.getInstance().openAppIfExist(GameApplication.getInstance().getGameActivity(), "com.tencent.mm");
        return 1;
    }

    /**
     * 应用内打开网址
     * @param url
     * @return
     */
    public static int openInnerWebUrl(String url){
        // Returns 1 without waiting for the page to load.
        SMGameAPI.getInstance().openWebView(GameApplication.getInstance().getGameActivity(), url);
        return 1;
    }

    public static void killSystem(int i){
        GameApplication.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On versions above ECLAIR_MR1 the home screen is started first, so the user lands
                // on the launcher, then the process ends; on older versions nothing happens.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GameApplication.getInstance().getGameActivity().startActivity(intent);
                    System.exit(0);
                }
            }
        });
    }
    
    public static String isAppsExists(String packageNames){
        // The names go to the SDK as a single string, and its reply is returned unchanged.
        return SMGameAPI.getInstance().isExistsApps(packageNames);
    }
    
    public static void debugLog(String str){
        // Shows the text as a toast on screen rather than writing it to the log.
        GameApplication.getInstance().getGameActivity().showToast(str);
    }

    /**
     * The ad is shown later on the UI thread, so 123 says nothing about whether it appeared.
     */
    public static int showAd(int index){
        Log.i(TAG, "showAd: " + index);
        GameApplication.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameApplication.getInstance().getGameActivity().showAd(index);
            }
        });
        return 123;
    }

    /**
     * Position and size are passed through unchanged; their units are whatever showDobberAd
     * expects.
     */
    public static int showDobberAd(int index,int x,int y,int width,int height){

        GameApplication.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameApplication.getInstance().getGameActivity().showDobberAd(index,x,y,width,height);

            }
        });
        return 123;
    }

    /**
     * Same posting pattern as showAd, so the returned 123 is fixed.
     */
    public static int closeAd(int index){
        Log.i(TAG, "closeAd: " + index);
        GameApplication.getInstance().getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameApplication.getInstance().getGameActivity().closeAd(index);
            }
        });
        return 123;
    }

}
