package com.galtara.bubbles.services;

/**
 * Holds the platform's ad-consent implementation; AdConsent hands its calls on to it.
 */
public final class ConsentService {
  /**
   * Null until the platform assigns it; AdConsent then reports that no consent is needed.
   */
  public static ConsentApi instance;
  
  /**
   * AdConsent's own fallback always ends with onFormClosed. An implementation that never calls it
   * leaves the caller's overlay up.
   */
  public interface ConsentApi {
    public boolean needsConsentForm();
    public boolean isConsentRequired();
    public void requestConsent(AdConsent.Listener listener);
  }
}
