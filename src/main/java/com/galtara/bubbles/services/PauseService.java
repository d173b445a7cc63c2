/*
 * Static slot for a PauseHandler that registers callables under an id; MockPauseHandler only logs
 * the id and never calls the callable.
 */
package com.galtara.bubbles.services;

import com.badlogic.gdx.Gdx;
import java.util.concurrent.Callable;

public final class PauseService {
  public static PauseHandler handler;
  
  public interface PauseHandler {
    public void register(String id, Callable<Void> handler);
  }
  
  /**
   * <p>
   * Mockup handler that only logs the registration.
   * </p>
   */
  public static final class MockPauseHandler implements PauseHandler {
    @Override
    public final void register(String id, Callable<Void> handler) {
      Gdx.app.log("SessionEndHandler", "mockup service register on pause: " + id);
    }
  }
}
