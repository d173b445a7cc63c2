package com.galtara.bubbles.services;

/**
 * Ad-consent (GDPR) front end for the menus; it asks ConsentService.instance, and without one no
 * consent form exists.
 */
public final class AdConsent {
  /**
   * Holds no state; every call reads ConsentService.instance again, so a service set later is
   * picked up.
   */
  private static final AdConsent instance = new AdConsent();
  
  public static AdConsent getInstance() {
    return instance;
  }
  
  public boolean needsConsentForm() {
    // False while no platform service is set, so the menus offer no form.
    return ConsentService.instance != null && ConsentService.instance.needsConsentForm();
  }
  
  public boolean isConsentRequired() {
    return ConsentService.instance != null && ConsentService.instance.isConsentRequired();
  }
  
  /**
   * Without a platform there is no form to show: the request is answered as a closed form with
   * non-personalized ads, so the caller's waiting overlay goes away.
   */
  public static void requestConsent(Listener listener) {
    // With a service set, the platform decides which listener calls follow; nothing is sent from
    // here.
    if (ConsentService.instance != null) {
      ConsentService.instance.requestConsent(listener);
      return;
    }
    System.out.println("AdConsent: no consent service, non-personalized ads");
    // The preference is reported before the close, so a listener has it when onFormClosed arrives.
    listener.onNonPersonalizedAdsPrefer();
    listener.onFormClosed(Listener.Status.NON_PERSONALIZED);
  }
  
  public interface Listener {
    /**
     * Status codes passed to onFormClosed; any other code means the form closed without a choice.
     */
    public interface Status {
      /**
       * Both are non-zero and distinct; onFormClosed treats any other value as no choice.
       */
      int NON_PERSONALIZED = 1;
      int PERSONALIZED = 2;
    }
    
    public void onPersonalizedAdsPrefer();
    public void onNonPersonalizedAdsPrefer();
    /**
     * The user picked the ad-free option in the form.
     */
    public void onFormAvailable();
    public void onFormClosed(int status);
  }
}
