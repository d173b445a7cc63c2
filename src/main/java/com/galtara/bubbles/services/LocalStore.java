package com.galtara.bubbles.services;

import java.util.HashMap;

public final class LocalStore {
  /**
   * Supplies the string that getString returns for a missing key.
   */
  public static interface Store {
    public String getDefaultValue();
  }
  
  public static final class EmptyStore implements Store {
    @Override
    public final String getDefaultValue() {
      return "";
    }
  }
  
  private static Store provider;
  
  /**
   * A plain static map held only in memory; nothing here saves or loads it.
   */
  private static HashMap<String, String> store = new HashMap<String, String>();
    
  public static String getString(String key) {
    if (store.containsKey(key)) {
      // Only containsKey decides which path runs, so a key stored with a null value returns null.
      return store.get(key);
    } else {
      return getProvider().getDefaultValue();
    }
  }
  
  /**
   * <p>
   * Get long value from the store.
   * </p>
   * @param key key
   * @return value or 0 if not found.
   */
  public static long getLong(String key) {
    if (store.containsKey(key)) {
      // Throws NumberFormatException if the stored text is not a whole number.
      return Long.valueOf(store.get(key));
    } else {
      // Makes sure the default provider exists; the result is not used, and the default is always
      // 0.
      getProvider();
      
      return 0L;
    }
  }
  
  /**
   * <p>
   * Get boolean value from the store.
   * </p>
   * @param key key
   * @return value or false if not found.
   */
  public static boolean getBoolean(String key) {
    if (store.containsKey(key)) {
      // Any text other than "true" (case ignored) reads as false.
      return Boolean.valueOf(store.get(key));
    } else {
      getProvider();
      
      return false;
    }
  }
  
  /**
   * Returns the live map itself, so changes made by callers show up in every getter.
   */
  public static HashMap<String, String> getAll() {
    return store;
  }
  
  private static Store getProvider() { 
    if (provider == null) {
      provider = new EmptyStore();
    }
    return provider;
  }
}
