// Stand-in for the game SDK's application init parameters (ads, sign-in, statistics keys).
package com.yxkj.smsdk.api.params;

public class CommonAppInitParams {
    public String TTAppId, umengPushSecret, umengAppKey, wechatAppId, wechatAppSecret;
    public String cps_gid, cps_ad_type, cps_tg_key, toponAppKey, toponAppId;
    public String toponFlowPlacementId, toponBannerPlacementId, toponInterstitialPlacementId;
    public String toponRewardPlacementId, topon_interstitialVideoAdCodeId;
    public boolean TTShowLog, isUmShowLog, toponIsDebug;
    public int toponFlowPlacementExpectWpx, toponFlowPlacementExpectHpx;
}
