package com.galtara.services.ads;

import android.view.ViewGroup;

import com.badlogic.gdx.m;
import com.badlogic.gdx.utils.h;
import com.galtara.bubbles.services.AdsService;
import com.galtara.bubbles.services.DeviceService;

/**
 * Base for ad providers; lifecycle hooks a, b and c default to no-ops.
 */
public abstract class AdsProvider implements m {
    public boolean personalizedAds;

    public AdsProvider() {
        personalizedAds = true;
    }

    public abstract String getProviderName();

    @Override
    public void a() {}

    @Override
    public void b() {}

    @Override
    public void c() {}

    // the plain names AndroidAdsService calls for a, b and c
    public final void pause() { a(); }

    public final void resume() { b(); }

    public final void destroy() { c(); }

    public void showInterstitial(AdsService.InterstitialListener listener) {
        // Only debug builds fail loudly here; release builds quietly do nothing.
        if (DeviceService.isDebug()) {
            throw new h(getProviderName() + " Does not support interstitial ads");
        }
    }

    public ViewGroup getBannerView() {
        if (DeviceService.isDebug()) {
            throw new h(getProviderName() + " Does not support banners");
        }
        // Outside debug builds a provider without banners returns null, so callers must handle
        // null.
        return null;
    }

    public void setPersonalizedAds(boolean enable) {
        personalizedAds = enable;
    }

}
