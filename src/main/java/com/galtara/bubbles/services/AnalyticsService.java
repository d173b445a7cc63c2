package com.galtara.bubbles.services;

public final class AnalyticsService {
  /**
   * Left null here; whatever assigns it decides the implementation, and no fallback is created.
   */
  public static AnalyticsApi api;
  
  /**
   * User properties go to the analytics logger the platform sets (Analytics.logger).
   */
  public static void sendParam(Analytics.AnalyticsEvent event, String value) {
    Analytics.logUserProperty(event, value);
  }
  
  /**
   * Declares no methods, so callers can only test it for null.
   */
  public interface AnalyticsApi {
    
  }
}
