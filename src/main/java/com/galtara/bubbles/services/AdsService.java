package com.galtara.bubbles.services;

import com.galtara.bubbles.GameSettings;

/**
 * Static front end for the platform's ads; every call is dropped while no manager is set, which
 * is the case off Android and whenever the platform built no ads.
 */
public final class AdsService {
  /**
   * Set by the platform once its ad providers are built.
   */
  public static Manager instance;
  
  /**
   * The provider name the banner and interstitial requests go to (AdMobAdsProvider).
   */
  private static final String PROVIDER = "admob";
  
  public enum AdType {
    BANNER,
    INTERSTITIAL
  }
  
  public interface InterstitialListener {
  }
  
  public interface Manager {
    public void setAdsEnabled(boolean enable);
    public boolean showInterstitial(String provider, InterstitialListener listener);
    public boolean showBanner(String provider, boolean show);
  }
  
  public static void setBannerVisible(boolean visible) {
    if (instance != null) {
      // showBanner's boolean result is ignored.
      instance.showBanner(PROVIDER, visible);
    }
  }
  
  /**
   * The manager passes the choice to every provider, which reloads its ads when it changes.
   */
  public static void setPersonalizedAds(boolean personalized) {
    if (instance != null) {
      instance.setAdsEnabled(personalized);
    }
  }
  
  /**
   * Shows an interstitial unless the ads-free product has been bought.
   */
  public static void showInterstitial() {
    if (instance != null
            && !GameSettings.getPrefs().getBoolean(PurchaseService.PurchaseProduct.FREE_ADS.productId, false)) {
      // No listener is passed, so the caller is not told when the ad closes.
      instance.showInterstitial(PROVIDER, null);
    }
  }
}
