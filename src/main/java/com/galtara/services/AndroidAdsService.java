/*
 * Routes ad requests to Android ad providers registered through Builder, indexed both by ad type
 * and by provider name. Show calls first check that a provider with that name is registered for
 * the type. They then post the view work to the activity's UI thread and return at once, so true
 * means the request was posted. Lifecycle calls and the personalization setting go to each
 * provider in the name index, so a provider registered for several types is called once.
 */
package com.galtara.services;

import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.Array;
import com.selvanor.main.GameActivity;
import com.galtara.bubbles.services.AdsService;
import com.galtara.services.ads.AdsProvider;

import java.util.HashMap;

public final class AndroidAdsService implements LifecycleListener, AdsService.Manager {
	protected GameActivity activity;
	protected RelativeLayout bannerLayout;
	protected HashMap<AdsService.AdType, Array<AdsProvider>> adsByType = new HashMap<AdsService.AdType, Array<AdsProvider>>();
	protected HashMap<String, AdsProvider> adsByName = new HashMap<String, AdsProvider>();
	/**
	 * The banner view currently attached to bannerLayout, or null; only the UI-thread runnable in
	 * showBanner changes it.
	 */
	protected View currentBanner = null;
	 
	protected AndroidAdsService () {
		
	}
	
	public static final class Builder {
		public AndroidAdsService service = new AndroidAdsService();
		public Builder (final GameActivity activity, final RelativeLayout bannerLayout) {
			this.service.activity = activity;
			this.service.bannerLayout = bannerLayout;
		}
		public final Builder addAd (final Array<AdsService.AdType> types, final AdsProvider provider) {
			for(final AdsService.AdType type : types){
				// A type's list is created on first use, and later providers append to it.
				if(! this.service.adsByType.containsKey(type)){
					this.service.adsByType.put(type, new Array<AdsProvider>());
				}
				this.service.adsByType.get(type).add(provider);
				// The name entry is rewritten on each pass with the same provider. A provider
				// given no types is never indexed by name, and a later provider with the same name
				// replaces the earlier one in this index.
				this.service.adsByName.put(provider.getProviderName(), provider);
			}
			return this;
		}
	}

	@Override
	public final void pause () {
		// Each provider in the name index is paused; resume and dispose below follow the same
		// pattern.
		for (final AdsProvider provider : this.adsByName.values()) {
			provider.pause();
		}
	}
	@Override
	public final void setAdsEnabled (final boolean enable) {
		for (final AdsProvider provider : this.adsByName.values()) {
			provider.setPersonalizedAds(enable);
		}
	}
	@Override
	public final boolean showInterstitial (final String provider, final AdsService.InterstitialListener listener) {
		boolean result = false;
		Gdx.app.debug("com.galtara.services.AndroidAdsServiceImpl", "Show Interstitial");
		// A type that was never registered has no list, so the result stays false and nothing is
		// shown.
		if (this.adsByType.get(AdsService.AdType.INTERSTITIAL) != null) {
			for (final AdsProvider current : this.adsByType.get(AdsService.AdType.INTERSTITIAL)) {
				if(current.getProviderName().equals(provider)){
					result = true;
				}
			}
		}
		Gdx.app.debug("com.galtara.services.AndroidAdsServiceImpl", "Show Interstitial");
		if(result){
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public final void run () {
					// The provider is looked up by name when the runnable runs, so the one shown
					// is whichever the name index holds.
					AndroidAdsService.this.adsByName.get(provider).showInterstitial(listener);
				}
			});
		}
		return result;
	}
	@Override
	public final boolean showBanner (final String provider, final boolean show) {
		boolean result = false;

		if (this.adsByType.get(AdsService.AdType.BANNER) != null) {
			for (final AdsProvider current : this.adsByType.get(AdsService.AdType.BANNER)) {
				if(current.getProviderName().equals(provider)){
					result = true;
				}
			}
		}
		if(result){
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public final void run () {
					//init
					if(show && AndroidAdsService.this.currentBanner == null) {
						// On first show, the provider's view is attached and raised above the
						// layout's other children.
						AndroidAdsService.this.currentBanner = AndroidAdsService.this.adsByName.get(provider).getBannerView();
						AndroidAdsService.this.bannerLayout.addView(AndroidAdsService.this.currentBanner);
						AndroidAdsService.this.currentBanner.bringToFront();
					}
					//change provider
					if(show && AndroidAdsService.this.currentBanner != AndroidAdsService.this.adsByName.get(provider).getBannerView()) {
						// Showing a different provider swaps the views. Right after the first
						// block attached this provider's view, the comparison matches and nothing
						// is swapped, provided getBannerView returns the same view on each call.
						AndroidAdsService.this.bannerLayout.removeView(AndroidAdsService.this.currentBanner);
						AndroidAdsService.this.bannerLayout.addView(AndroidAdsService.this.adsByName.get(provider).getBannerView());
						AndroidAdsService.this.adsByName.get(provider).getBannerView().bringToFront();
						AndroidAdsService.this.currentBanner = AndroidAdsService.this.adsByName.get(provider).getBannerView();
						
					}
					//hide existing banner
					if(!show && AndroidAdsService.this.currentBanner == AndroidAdsService.this.adsByName.get(provider).getBannerView()) {
						// Hiding detaches the banner only when it belongs to this provider;
						// another provider's banner stays up and the call still returns true.
						AndroidAdsService.this.bannerLayout.removeView(AndroidAdsService.this.currentBanner);
						AndroidAdsService.this.currentBanner = null;
					}
				}
			});
		}
		return result;
	}
	@Override
	public final void resume () {
		for (final AdsProvider provider : this.adsByName.values()) {
			provider.resume();
		}
	}
	@Override
	public final void dispose () {
		for (final AdsProvider provider : this.adsByName.values()) {
			provider.dispose();
		}
	}
	
}
