package com.galtara.ui2;

/**
 * Receives the outcome of a background request; result is null when success is false.
 */
public interface ResultHandler<T> {
   /**
    * Check success before using result, because a failed request passes null.
    */
   void onResult(T result, boolean success);
}
