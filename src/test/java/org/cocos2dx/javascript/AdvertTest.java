/*
 * Drives Advert's static methods the way the game's script calls them and checks their effects
 * through Robolectric shadows: log lines, started activities, the package manager, the clipboard,
 * the download manager and preferences. Each test gets a fresh application and an AppActivity
 * taken through setup. The application's onCreate line and the launch splash are therefore the
 * first two SMGameAPI log lines, which is why later checks slice the log from index 2. Effects
 * that SMGameAPI posts to the main looper appear only after the test idles it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.*;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each Advert method as the game's script calls it, on the app that Robolectric starts from the manifest.
 * GameApplication is instrumented so that its clock is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", instrumentedPackages = "org.cocos2dx.javascript.GameApplication")
public class AdvertTest {

    /**
     * Both fields are rebuilt in start before every test.
     */
    private Application app;
    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app); // utilcodex keeps the first test's app: give it this test's, as in a new process
        SystemClock.setCurrentTimeMillis(1_800_000_000_000L); // wall clock time, as on a device
        // SMGameAPI reads ANDROID_ID both as the device id and as the WeChat openid, so "a1b2"
        // reappears in those assertions.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // The clock and ANDROID_ID are set first so that the activity's create and start, run here
        // by setup, already see them.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static List<String> log(String tag) {
        // Only the message text is kept, in logging order; errors logged with Log.e are included
        // too.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private void install(String packageName) {
        // A MAIN/LAUNCHER filter on an activity makes the package count as installed and gives it
        // a launch intent, which the open and download paths need.
        ComponentName main = new ComponentName(packageName, "Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private Intent nextStarted() {
        // Removes and returns the oldest recorded activity start, or null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    private Object cover() {
        // The cover is the only child of the content frame, because Cocos2dxActivity sets no
        // content of its own. getChildAt returns null once it has been removed.
        return ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void appStartsWithCoverAndSdkParams() {
        assertSame(controller.get(), GameApplication.getInstance().getGameActivity());
        assertTrue(cover() instanceof ImageView);
        // xxhdpi scales by 3, so 360 dp gives 1080 px and 270 dp gives 810 px.
        assertEquals("onApplicationCreate: flow ad 1080x810", log("SMGameAPI").get(0)); // 360 x 270 dp
    }

    @Test
    public void splashOnFirstStartAndAfterMoreThanFiveSecondsInBackground() {
        String splash = "showAd: YOUR_SPLASH_PLACEMENT_ID";
        assertEquals(List.of(splash), log("SMGameAPI").subList(1, 2));
        controller.pause().stop();
        // idleFor moves the clock that the instrumented GameApplication reads. 3000 ms stays under
        // five seconds, so the restart adds no splash, while a further 6000 ms does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        controller.restart().stop();
        assertEquals(1, log("SMGameAPI").stream().filter(splash::equals).count());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        controller.restart();
        assertEquals(2, log("SMGameAPI").stream().filter(splash::equals).count());
    }

    @Test
    public void deviceIdScreenSizeChannelAndVersion() {
        assertEquals("a1b2", Advert.getDeviceId("id"));
        // 360 x 640 dp at a factor of 3 gives 1080 x 1920 px.
        assertEquals(1080, Advert.getDeviceWidth(0));
        assertEquals(1920, Advert.getDeviceHeight(0));
        // The channel is the UMENG_CHANNEL meta-data that SMGameAPI.getChannel reads from the
        // manifest.
        assertEquals("num", Advert.getChannel());
        assertEquals("1.0.1", Advert.getVersionName(0));
    }

    @Test
    public void clipboard() {
        assertTrue(Advert.setClipboardData("wx_123"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx_123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void wechatLoginEmitsBindSuccessOnlyAfterTheLooperRuns() {
        // The call returns at once, but LoginSuccess is posted to the main looper, so nothing
        // reaches the script bridge until idle runs it.
        assertEquals("WeChat successfully", Advert.wechatLogin("login"));
        assertTrue(log("Cocos2dxJavascriptJavaBridge").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The login map is turned into JSON, escaped into a JavaScript string literal and handed
        // to cc.game.emit.
        assertEquals(List.of("cc.game.emit('BindSuccess',\"{\\\"openid\\\":\\\"a1b2\\\",\\\"appid\\\":\\\"YOUR_WECHAT_APP_ID\\\"}\");"),
                log("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void statisticsLogEventsAndSurviveBadJson() {
        assertEquals(123, Advert.event("level_start"));
        assertEquals(123, Advert.attributes("level_done", "{\"level\":\"3\"}"));
        // Malformed JSON does not escape the call: SMGameAPI catches the JSONException and logs
        // "bad attributes", and the result is unchanged.
        assertEquals(123, Advert.attributes("level_done", "{level"));
        assertEquals(List.of("umengEvent: level_start", "umengCustomEventJson: level_done {\"level\":\"3\"}",
                "umengCustomEventJson: level_done bad attributes {level"), log("SMGameAPI").subList(2, 5));
    }

    @Test
    public void closeBgRemovesTheCover() {
        assertEquals(123, Advert.closeBg("1"));
        // No looper idle is needed here, so the cover is removed within the call itself.
        assertNull(cover());
    }

    @Test
    public void downloadApkLaunchesInstalledAppOrDownloadsMissingOne() {
        // When the app is not installed, the call returns 1 and enqueues a download of the URL.
        assertEquals(1, Advert.downloadApk("https://example.com/a.apk", "a.apk", "A", "com.example.a"));
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://example.com/a.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        install("com.example.a");
        // Once the app is installed, the call returns 0 and launches it instead. The request count
        // stays at 1, so no second download is queued.
        assertEquals(0, Advert.downloadApk("https://example.com/a.apk", "a.apk", "A", "com.example.a"));
        assertEquals("com.example.a", nextStarted().getComponent().getPackageName());
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void saveAppsInfoReplacesEarlierValue() {
        assertEquals("666", Advert.saveAppsInfo("[1]"));
        Advert.saveAppsInfo("[2]");
        // The key holds only the latest string, because a second save overwrites it.
        assertEquals("[2]", SPUtils.getInstance().getString("AppsInfo"));
    }

    @Test
    public void openWechatAndInstalledApps() {
        Advert.openWechat(0);
        // Without WeChat installed, nothing is started.
        assertNull(nextStarted());
        install("com.tencent.mm");
        install("com.example.b");
        assertEquals(1, Advert.openWechat(0));
        assertEquals("com.tencent.mm", nextStarted().getComponent().getPackageName());
        // Names that are not installed are dropped, and the rest keep their input order, joined by
        // commas.
        assertEquals("com.example.b,com.tencent.mm", Advert.isAppsExists("com.example.b,com.example.x,com.tencent.mm"));
    }

    @Test
    public void openInnerWebUrl() {
        assertEquals(1, Advert.openInnerWebUrl("https://example.com/page"));
        Intent intent = nextStarted();
        // The page is opened with an ACTION_VIEW intent that carries the URL as its data.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/page", intent.getDataString());
    }

    @Test
    public void killSystemGoesHomeThenEndsTheProcess() {
        SecurityManager before = System.getSecurityManager();
        // System.exit would end the test JVM. This manager vetoes exit with a SecurityException
        // and allows every other permission, including putting the old manager back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            assertThrows(SecurityException.class, () -> Advert.killSystem(0));
        } finally {
            System.setSecurityManager(before);
        }
        // The home intent is recorded even though exit was vetoed, so it is started before the
        // process is asked to end.
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void debugLogShowsToast() {
        Advert.debugLog("hello");
        // ShadowToast records the text of the last toast shown.
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsAskTheSdkForTheIndexedPlacementOnly() {
        assertEquals(123, Advert.showAd(2));
        Advert.closeAd(1);
        Advert.showDobberAd(3, 10, 20, 300, 200);
        // Out-of-range indices (6 here, and 4 for the dobber ad) log nothing. That leaves the two
        // startup lines plus three, five in all.
        Advert.showAd(6);
        Advert.showDobberAd(4, 10, 20, 300, 200);
        // Dobber index 3 maps to DOBBER_AD_ID_3, which is logged as 0 here.
        assertEquals(List.of("showAd: YOUR_INTERSTITIAL_PLACEMENT_ID", "closeAd: YOUR_BANNER_PLACEMENT_ID",
                "showDobberAd: 0 at 10,20 size 300x200"), log("SMGameAPI").subList(2, 5));
        assertEquals(5, log("SMGameAPI").size());
    }
}
