package ralnovio.shadowsong.bb.ad;

import adcallbacks.AppOpenContentCallback;
import adcallbacks.AppOpenLoadCallback;

import adrequest.AdRequestData;

import adsinternal.AdsLogger;
import adsinternal.AppOpenAdImpl;
import adsinternal.ContentCallbackWrapper;
import adsinternal.ParcelUtils;
import adsinternal.RemoteAppOpenAd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import common.AppState;

import dynamicwrapper.WrappedObject;

import java.util.Objects;

import ralnovio.shadowsong.bb.MainActivity;
import ralnovio.shadowsong.bb.app.ButtonApp;

import prefs.Prefs;

import requestbuilder.RequestBuilder;

import utils.AppUtils;

/**
 * Keeps track of the foreground activity through activity callbacks. When the process comes to the
 * foreground, it shows a loaded app-open ad or starts loading one.
 */
public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public final ButtonApp buttonApp;

    public AppOpenLoadCallback loadCallback;
    public AppOpenAdImpl appOpenAd;

    public long loadTime;

    public boolean isShowingAd;

    public Activity currentActivity;

    /**
     * It registers for activity callbacks so that currentActivity follows the screen in front. No
     * ad is loaded at construction.
     */
    public AppOpenManager(ButtonApp buttonApp) {
        this.buttonApp = buttonApp;

        buttonApp.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public final void fetchAd() {
        Log.d("app_open", "[fetchAd] start");
        // Have unused ad, no need to fetch another. A loaded ad is kept for four hours.
        if (appOpenAd != null && SystemClock.elapsedRealtime() - loadTime < 14400000L) {
            return;
        }

        loadCallback = new AppOpenLoadCallback(this);

        // A load error thrown here is ignored, and the start is still logged below.
        try {
            AppOpenAdImpl.load(buttonApp, new AdRequestData(new RequestBuilder(8, 0)), loadCallback);
        } catch (Exception ignored) {
        }

        Log.d("app_open", "[fetchAd] load ad.");

        AppUtils.logEvent("LOAD_AD_START", null);
    }

    /**
     * Show ad if available.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        Log.d("app_open", "[showAdIfAvailable] start try");

        Context context = AppState.appContext;
        Objects.requireNonNull(context);
        // If no install time is stored, the current time is used. That makes duration 0, so the ad
        // is delayed.
        final long installTime =
                ((Number) Prefs.get(context,
                        "app_install_timestamp", System.currentTimeMillis())).longValue();
        long nowTime = System.currentTimeMillis();
        long duration = nowTime - installTime;
        // 1800000 ms is 30 minutes.
        final boolean isWithinHalfHour = duration < 1800000L;

        if (isWithinHalfHour) {
            /*
              It means the user open the app within half an hour since the installation.
             */
            Log.d("app_open", "[showAdIfAvailable] we delay for the app open.");
        } else if (!(currentActivity instanceof MainActivity)) {
            /*
              Ads are only shown while the user is in Main Activity.
             */
            Log.d("app_open", "[showAdIfAvailable] we don't show ad except MainActivity");
        } else if (!isShowingAd && appOpenAd != null
                && SystemClock.elapsedRealtime() - loadTime < 14400000L) {
            // This point is reached only when no ad is showing and the cached ad is under four
            // hours old. A missing or stale ad goes to fetchAd instead.
            AppOpenContentCallback fullScreenContentCallback = new AppOpenContentCallback(this);

            // The callback is attached before the show call, so it is already in place when the ad
            // reports its events.
            appOpenAd.contentCallbackWrapper.callback = fullScreenContentCallback;

            Activity activity = currentActivity;

            // If this is null, nothing is shown or logged, and no fetch is started.
            if (activity != null) {
                AppOpenAdImpl ad = appOpenAd;
                // Shows the ad by passing the wrapped activity and callback to the remote ad.
                try {
                    RemoteAppOpenAd remoteAd = ad.remoteAd;
                    WrappedObject wrappedActivity = new WrappedObject(activity);
                    ContentCallbackWrapper callbackWrapper = ad.contentCallbackWrapper;
                    Parcel parcel = remoteAd.obtainData();
                    ParcelUtils.writeBinder(parcel, wrappedActivity);
                    ParcelUtils.writeBinder(parcel, callbackWrapper);
                    remoteAd.transact(parcel, RemoteAppOpenAd.SHOW);
                } catch (RemoteException e) {
                    AdsLogger.logRemoteException(e);
                }

                // This is logged even when the remote call threw and was only logged.
                AppUtils.logEvent("APP_OPEN_AD_SHOW", null);
                Log.d("app_open", "[showAdIfAvailable] try show ad.");
            }
        } else {
            fetchAd();
            Log.d("app_open", "[showAdIfAvailable] ad not available, fetch ad.");
        }

        Log.d("app_open", "[onStart] showAdIfAvailable");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // This is cleared when any activity is destroyed, even if another activity is still in
        // front.
        currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Empty because the interface requires it, but it doesn't need to do anything.
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Empty because the interface requires it, but it doesn't need to do anything.
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // The field is set on start as well as on resume, so it points at the new activity before
        // that activity is resumed.
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Empty because the interface requires it, but it doesn't need to do anything.
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Empty because the interface requires it, but it doesn't need to do anything.
    }
}
