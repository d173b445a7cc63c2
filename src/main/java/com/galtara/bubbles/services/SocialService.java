/*
 * Static holder for a SocialApi implementation, whose interface declares no methods.
 */
package com.galtara.bubbles.services;

public final class SocialService {
  public static SocialApi api;
  
  public interface SocialApi {
    
  }
}
