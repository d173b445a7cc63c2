/*
 * Abstract base that ad providers extend: it keeps the personalized-ads flag, and makes ad formats
 * a provider does not override throw in debug builds but do nothing in release builds.
 */
package com.galtara.services.ads;

import android.view.ViewGroup;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.galtara.bubbles.services.AdsService;
import com.galtara.bubbles.services.DeviceService;

/**
 * Base for ad providers; the lifecycle hooks pause, resume and dispose default to no-ops.
 */
public abstract class AdsProvider implements LifecycleListener {
    /**
     * Starts true in the constructor, and changes through setPersonalizedAds or directly in
     * subclasses.
     */
    public boolean personalizedAds;

    public AdsProvider() {
        personalizedAds = true;
    }

    public abstract String getProviderName();

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void dispose() {}

    /**
     * Unless overridden, this throws in debug builds; in release builds it returns without showing
     * anything and without calling the listener.
     */
    public void showInterstitial(AdsService.InterstitialListener listener) {
        if (DeviceService.isDebug()) {
            throw new GdxRuntimeException(getProviderName() + " Does not support interstitial ads");
        }
    }

    /**
     * In release builds a provider without banners returns null, so callers must handle null.
     */
    public ViewGroup getBannerView() {
        if (DeviceService.isDebug()) {
            throw new GdxRuntimeException(getProviderName() + " Does not support banners");
        }
        return null;
    }

    public void setPersonalizedAds(boolean enable) {
        personalizedAds = enable;
    }

}
