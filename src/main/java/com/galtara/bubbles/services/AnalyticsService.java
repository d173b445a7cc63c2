package com.galtara.bubbles.services;

public final class AnalyticsService {
  /**
   * Left null here; whatever assigns it decides the implementation, and no fallback is created.
   */
  public static AnalyticsApi api;
  
  /**
   * Declares no methods, so callers can only test it for null.
   */
  public interface AnalyticsApi {
    
  }
}
