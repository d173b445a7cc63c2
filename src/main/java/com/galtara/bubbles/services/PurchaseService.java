/*
 * Routes product purchases to a static PurchaseHandler, which reports the outcome through a
 * PurchaseCallback as success, failure or cancel. If no handler was set, purchase installs the
 * mock on the first call, so every purchase then succeeds.
 */
package com.galtara.bubbles.services;

import com.badlogic.gdx.Gdx;


public final class PurchaseService {
  public static PurchaseHandler handler;
  
  public static void purchase(final PurchaseProduct product, PurchaseCallback callback) {
    if (handler == null) {
      handler = new MockPurchaseHandler();
    }
    handler.purchase(product, callback);
  }
  
  public enum PurchaseProduct {
    /**
     * Only FREE_ADS is non-consumable; the six coin packs are flagged consumable.
     */
    FREE_ADS("free_ads", false),
    XS_COIN_PACK("coins.extra_small", true),
    S_COIN_PACK("coins.small", true),
    M_COIN_PACK("coins.medium", true),
    L_COIN_PACK("coins.large", true),
    XL_COIN_PACK("coins.xlarge", true),
    XXL_COIN_PACK("coins.xxlarge", true)
    ;
    
    public String productId;
    public boolean consumable;
    
    PurchaseProduct(String id, boolean consumable) {
      productId = id;
      this.consumable = consumable;
    }
  }
  
  public interface PurchaseHandler {
    public void purchase(PurchaseProduct product, PurchaseCallback callback);
  }
  
  public static final class PurchaseResult {
    public String message;
    public int code;
    
    public PurchaseResult(int code, String msg) {
      this.message = msg;
      this.code = code;
    }
  }
  
  public interface PurchaseCallback {
    public void onSuccess(PurchaseResult result);
    public void onFailure(PurchaseResult result);
    public void onCancel();
  }
  
  public static final class MockPurchaseHandler implements PurchaseHandler {
    @Override
    public final void purchase(PurchaseProduct product, PurchaseCallback callback) {
      Gdx.app.debug("PurchaseService", "buying" + product.productId);
      // Calls onSuccess synchronously with code 0 before purchase returns, so callers get the
      // callback on the same thread.
      callback.onSuccess(new PurchaseService.PurchaseResult(0, "Mockup success"));
    }
  }
}
