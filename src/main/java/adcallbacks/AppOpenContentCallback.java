package adcallbacks;

import ralnovio.shadowsong.bb.ad.AppOpenManager;

/** Follows a shown app-open ad: once it is dismissed, the ad is dropped and a new one fetched. */
public final class AppOpenContentCallback {
    private final AppOpenManager manager;

    public AppOpenContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    public void onAdShowedFullScreenContent() {
        manager.isShowingAd = true;
    }

    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        manager.fetchAd();
    }
}
