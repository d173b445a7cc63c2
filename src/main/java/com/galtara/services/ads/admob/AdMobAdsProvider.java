/*
 * Drives AdMob banner, interstitial and rewarded video ads for a game activity. createBanner and
 * createInterstitial build the ad objects and start their first loads; after that, listener
 * callbacks request the next ad when one closes or leaves the app, and retry 30 seconds after a
 * load failure. SDK calls go to the UI thread through runOnUiThread, including the lifecycle
 * hooks. The personalized flag decides whether each request carries the non-personalized extras
 * bundle, and changing it forces every existing ad to reload. Rewarded video is paused, resumed,
 * destroyed and reloaded only when rewardedVideoAd is set.
 */
package com.galtara.services.ads.admob;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.selvanor.main.GameActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.bubbles.services.AdsService;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.services.ads.AdsProvider;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class AdMobAdsProvider extends AdsProvider {
    protected GameActivity activity;
    protected AdView bannerView;
    protected InterstitialAd interstitialAd;
    protected RewardedVideoAd rewardedVideoAd;
    protected AdsService.InterstitialListener interstitialListener;
    protected String videoAdUnitId;
    /**
     * Per-adapter extras added to every interstitial request; createInterstitial sets it to null,
     * so none are sent unless it is set after that call.
     */
    protected Map<Class <? extends MediationAdapter >, Bundle > networkExtras;
    protected RelativeLayout container;

    /**
     * Static, so one pending banner retry is shared by all instances of this provider; it is
     * cleared only when the retry runs.
     */
    private static boolean retryPending = false;

    /**
     * Timer for the pending interstitial retry; any old one is cancelled and replaced on each load
     * failure.
     */
    private Timer interstitialRetry;

    /**
     * No ads are created here; createBanner and createInterstitial must run before a banner or
     * interstitial can appear.
     */
    public AdMobAdsProvider(GameActivity activity, RelativeLayout container, boolean personalizedAds) {
        this.activity = activity;
        this.container = container;
        this.interstitialListener = null;
        this.personalizedAds = personalizedAds;
    }

    @Override
    public String getProviderName() { return "admob"; }

    /**
     * Loads an interstitial on the UI thread. With reload false it does nothing while an ad is
     * already loaded or loading, so repeated calls do not stack requests; reload true forces a
     * fresh request. Before createInterstitial it does nothing.
     */
    private void requestInterstitial(final boolean reload) {
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                if (interstitialAd != null && (reload || (!interstitialAd.isLoaded() && !interstitialAd.isLoading()))) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    // Network extras are added first, then the non-personalized bundle for
                    // AdMobAdapter goes onto the same builder.
                    if (networkExtras != null) {
                        for (Map.Entry<Class<? extends MediationAdapter>, Bundle> entry : networkExtras
                                .entrySet()) {
                            builder.addNetworkExtrasBundle(entry.getKey(), entry.getValue());
                        }
                    }

                    // "npa" asks AdMob for non-personalized ads
                    if (!personalizedAds) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                    }
                    interstitialAd.loadAd(builder.build());
                }
            }
        });
    }

    /**
     * With reload false, a request is skipped only while one is in flight, so a banner already
     * showing an ad gets a new one. Each branch builds a fresh request, so the current flag
     * applies.
     */
    private void requestBanner(final boolean reload) {
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                if (bannerView != null && (reload || !bannerView.isLoading())) {
                    if (!personalizedAds) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                        bannerView.loadAd(request);
                    } else {
                        bannerView.loadAd(new AdRequest.Builder().build());
                    }
                }
            }
        });
    }

    /**
     * Replaces any detached banner with a new smart banner for adUnitId and starts loading it. The
     * view is not added to container here; callers get it from getBannerView. A banner that is
     * still attached is never swapped: debug builds throw, and release builds report to Firebase
     * Crash and keep the old banner.
     */
    public final AdMobAdsProvider createBanner(String adUnitId) {
        if (bannerView != null) {
            if (bannerView.getParent() != null) {
                IllegalStateException error = new IllegalStateException("Cant change admob banner while attached to view");
                if (DeviceService.isDebug()) {
                    throw (error);
                }
                FirebaseCrash.report(error);
                return this;
            }
            bannerView.destroy();
        }
        bannerView = new AdView(activity);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setAdUnitId(adUnitId);
        bannerView.setAdListener(new AdListener() {
            @Override
            public final void onAdClicked() {}

            @Override
            public final void onAdFailedToLoad(int error) {
                // retry the banner once after 30 seconds, without stacking timers
                if (!retryPending) {
                    retryPending = true;
                    new Timer().schedule(new TimerTask() {
                        public final void run() {
                            activity.runOnUiThread(new Runnable() {
                                public final void run() {
                                    requestBanner(false);
                                    // Cleared after the request is issued, so the next failure can
                                    // schedule another retry.
                                    retryPending = false;
                                }
                            });
                        }
                    }, 30000L);
                }
            }

            @Override
            public final void onAdLoaded() {
                // The banner is raised above its siblings only when it sits in this provider's
                // container; banners attached elsewhere are left alone.
                if (bannerView.getParent() == container) {
                    bannerView.bringToFront();
                }
            }
        });

            // Full width, wrap height, centred at the bottom; these rules apply only inside a
            // RelativeLayout parent such as container.
            RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerView.setLayoutParams(lparams);

        requestBanner(false);
        return this;
    }

    /**
     * Creates a fresh interstitial for adUnitId and starts loading it. Its listener tries to keep
     * one ad ready: closing the ad or leaving the app requests the next one, and a load failure
     * retries after 30 seconds.
     */
    public final AdMobAdsProvider createInterstitial(String adUnitId) {
        // Clears extras, so extras set earlier are not sent with this ad's requests.
        networkExtras = null;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                super.onAdClosed();
                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdClosed");
                // With reload false the request is skipped if an ad is already loaded or loading.
                requestInterstitial(false);
            }

            @Override
            public final void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                // Each failure replaces the pending retry, and its timer thread, with one 30
                // seconds on.
                if (interstitialRetry != null) {
                    interstitialRetry.cancel();
                }
                interstitialRetry = new Timer();
                interstitialRetry.schedule(new TimerTask() {
                    public final void run() {
                        activity.runOnUiThread(new Runnable() {
                            public final void run() {
                                requestInterstitial(false);
                            }
                        });
                    }
                }, 30000L);
                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdFailedToLoad, error: " + error);
            }

            @Override
            public final void onAdLeftApplication() {
                super.onAdLeftApplication();
                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdLeftApplication");
                // Leaving the app also triggers a request, which is likewise skipped while one is
                // loaded or loading.
                requestInterstitial(false);
            }

            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdLoaded");
            }

            @Override
            public final void onAdOpened() {
                super.onAdOpened();
                Gdx.app.log("com.google.android.gms.ads.InterstitialAdListener", "onAdOpened");
            }
        });
        requestInterstitial(false);
        return this;
    }

    /**
     * The work is posted to the UI thread, so when called from the game thread it may run after
     * this method returns.
     */
    @Override
    public final void pause() {
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                if (rewardedVideoAd != null) {
                    rewardedVideoAd.pause(activity);
                }
                if (bannerView != null) {
                    bannerView.pause();
                }
            }
        });
    }

    @Override
    public final void resume() {
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                if (rewardedVideoAd != null) {
                    rewardedVideoAd.resume(activity);
                }
                if (bannerView != null) {
                    bannerView.resume();
                }
            }
        });
    }

    @Override
    public final void dispose() {
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                if (bannerView != null) {
                    bannerView.destroy();
                }
                if (rewardedVideoAd != null) {
                    rewardedVideoAd.destroy(activity);
                }
            }
        });
    }

    /**
     * Stores the listener and shows a ready ad. Otherwise it starts a load if none is running and
     * returns without showing, so the caller must try again later. With no interstitial created,
     * the call is ignored and the listener is not stored.
     */
    @Override
    public final void showInterstitial(AdsService.InterstitialListener interstitialListener) {
        if (interstitialAd != null) {
            this.interstitialListener = interstitialListener;
            if (interstitialAd.isLoaded()) {
                Gdx.app.debug("com.galtara.services.adsproviders.AdmobAdsProvider", "Show Interstitial");
                interstitialAd.show();
            } else if (!interstitialAd.isLoading()) {
                requestInterstitial(false);
            }
        }
    }

    @Override
    public final ViewGroup getBannerView() {
        return bannerView;
    }

    /**
     * Only a real change does anything. The flag is stored first, then the interstitial, banner
     * and rewarded video are reloaded with reload true, so already loaded ads are replaced by
     * requests built from the new flag.
     */
    @Override
    public final void setPersonalizedAds(boolean personalizedAds) {
        if (this.personalizedAds != personalizedAds) {
            super.setPersonalizedAds(personalizedAds);

            requestInterstitial(true);

            requestBanner(true);

            activity.runOnUiThread(new Runnable() {
                public final void run() {
                    if (rewardedVideoAd != null && (true || !rewardedVideoAd.isLoaded())) {
                        // Reads the field, which already holds the new value by the time this
                        // runnable runs.
                        if (!AdMobAdsProvider.this.personalizedAds) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                            AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                            rewardedVideoAd.loadAd(videoAdUnitId, request);
                        } else {
                            rewardedVideoAd.loadAd(videoAdUnitId, new AdRequest.Builder().build());
                        }
                    }
                }
            });
        }
    }
}
