package com.selvanor.main;

/**
 * Build constants of this Android build; DeviceService reports buildNumber through GameActivity.
 */
public final class BuildInfo
{
  // The build of this tree, version code 141 (version name 3.0.3).
  public static final int buildNumber = 141;
}
