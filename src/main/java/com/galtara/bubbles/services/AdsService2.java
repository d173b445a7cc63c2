/*
 * Static holder for an AdsApi implementation, whose interface declares no methods.
 */
package com.galtara.bubbles.services;

public final class AdsService2 {
  public static AdsApi api;
  
  public interface AdsApi {
  }
}
