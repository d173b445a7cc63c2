/*
 * Gives access to device facts through a static DeviceInfo. On first use, getInstance installs a
 * fallback if nothing was assigned. The static shortcuts all go through getInstance, so they never
 * see a null instance.
 */
package com.galtara.bubbles.services;

import java.util.UUID;

public final class DeviceService {
  public static DeviceInfo instance;
  
  public interface DeviceInfo {
    public String getDeviceId();
    public String getPlatform();
    public int getBuildNumber();
    
    public boolean isEmulator();
    
    /**
     * <p>Returns version code.</p>
     */
    public int getVersionCode();
    
    /**
     * The platforms hand the version name out as the device id ("3.0.3" on Android).
     */
    public default String getVersionName() {
      return getDeviceId();
    }
  }
  
  public static DeviceInfo getInstance() {
    if (instance == null) {
      instance = new DeviceInfo() {
        // The fallback creates its random id once, so repeated calls return the same value while
        // this instance stays in place.
        private final String deviceId = "DEV_" + UUID.randomUUID();
        
        @Override
        public final String getDeviceId() {
          return deviceId;
        }

        @Override
        public final String getPlatform() {
          return "unknown";
        }

        @Override
        public final int getBuildNumber() {
          return -1;
        }

        @Override
        public final boolean isEmulator() {
          // The fallback reports an emulator, so isDebug returns true whenever no real DeviceInfo
          // was set.
          return true;
        }

        @Override
        public final int getVersionCode() {
          return -1;
        }
      };
    }
    return instance;
  }
  
  public static boolean isDebug() {
    return getInstance().isEmulator();
  }
  
  // shortcut
  public static String getStoreName() {
    return getInstance().getPlatform();
  }
  
  // shortcut
  public static int getVersionCode() {
    return getInstance().getVersionCode();
  }
}
