package com.galtara.services;

import com.galtara.bubbles.services.SocialService;

/**
 * The Android side of SocialService; its API declares no calls, so there is nothing to do here.
 */
public final class AndroidSocialService implements SocialService.SocialApi {
}
