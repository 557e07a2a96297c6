/*
 * Hosts the game screen. onCreate registers the activity with GameApplication and lays a stretched
 * background image over the content, which stays until closeBg removes it. The ad helpers turn a
 * 1-based index into a BuildConfig placement before calling SMGameAPI. Work that touches views or
 * toasts goes through runOnUiThread, because Android allows that only on the main thread.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.lantero.gameyqtlb.BuildConfig;
import com.lantero.gameyqtlb.R;
import com.yxkj.smsdk.api.SMGameAPI;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen. It registers itself with GameApplication and covers the game until the script
 * calls closeBg.
 */
public class AppActivity extends Cocos2dxActivity {

    // showAd and closeAd index: 1 banner, 2 interstitial, 3 reward video, 4 flow, 5 full-screen video
    private static final String[] AD_IDS = {BuildConfig.BANNER_AD_ID, BuildConfig.INTERSTITIAL_AD_ID,
            BuildConfig.REWARD_AD_ID, BuildConfig.FLOW_AD_ID, BuildConfig.FULL_VIDEO_AD_ID};
    /**
     * showDobberAd's index 1 to 3 picks from these int ids, which go to the SDK together with a
     * position and a size.
     */
    private static final int[] DOBBER_AD_IDS = {BuildConfig.DOBBER_AD_ID_1, BuildConfig.DOBBER_AD_ID_2,
            BuildConfig.DOBBER_AD_ID_3};

    /**
     * The background image laid over the game; it stays attached to the content frame until
     * closeBg runs.
     */
    private ImageView cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onStart, where GameApplication asks this activity for the splash.
        GameApplication.getInstance().setGameActivity(this);

        cover = new ImageView(this);
        // FIT_XY stretches the image to the whole screen and ignores its aspect ratio.
        // addContentView adds it after any existing content, so it is drawn on top.
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        cover.setImageResource(R.drawable.game_bg);
        addContentView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getAppHeight() {
        // The app's usable screen height in pixels, as utilcodex measures it.
        return ScreenUtils.getAppScreenHeight();
    }

    public void closeBg() {
        // The cover was added to android.R.id.content, so it is removed from there. A second call
        // finds no such child and changes nothing.
        runOnUiThread(() -> ((ViewGroup) findViewById(android.R.id.content)).removeView(cover));
    }

    public void showToast(String text) {
        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
    }

    public void showAd(int index) {
        // Indices outside 1..5 are ignored without error. For example, 2 picks AD_IDS[1], the
        // interstitial placement, and 6 does nothing.
        if (index >= 1 && index <= AD_IDS.length) {
            SMGameAPI.getInstance().showAd(this, AD_IDS[index - 1]);
        }
    }

    public void closeAd(int index) {
        if (index >= 1 && index <= AD_IDS.length) {
            SMGameAPI.getInstance().closeAd(this, AD_IDS[index - 1]);
        }
    }

    public void showDobberAd(int index, int x, int y, int width, int height) {
        // Same 1-based mapping, over three ids. x, y, width and height pass through unchanged, and
        // an index of 4 is dropped.
        if (index >= 1 && index <= DOBBER_AD_IDS.length) {
            SMGameAPI.getInstance().showDobberAd(this, DOBBER_AD_IDS[index - 1], x, y, width, height);
        }
    }

    public void loadSplash() {
        // Uses the plain showAd call with the splash placement; there is no index here, so there
        // is no range check.
        SMGameAPI.getInstance().showAd(this, BuildConfig.SPLASH_ID);
    }
}
