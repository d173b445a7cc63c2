package com.selvanor.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * The game view's touch listener: hands every touch to the engine's input, which was the view's
 * listener before this one replaced it.
 */
public final class GameTouchListener implements View.OnTouchListener
{
  private final View.OnTouchListener input;

  public GameTouchListener(View.OnTouchListener input)
  {
    this.input = input;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    // The engine's return value decides whether Android treats the touch as consumed.
    return input.onTouch(view, event);
  }
}
