package com.galtara.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Polls touch once per frame so that press and release edges can be detected.
 */
public final class TouchTracker {
   public boolean wasPressed;
   public boolean pressed;
   public Actor actor;
   public Vector2 touchPos = new Vector2();
   /**
    * Setting this false switches input off: no press is read until the screen is no longer
    * touched, so the touch that hit a button does not carry into the game.
    */
   public boolean active = true;
   /** Number of frames that this button will still be considered released*/
   public int holdFrames;
   
   public TouchTracker(Actor actor) {
      this.actor = actor;
   }
   
   public final void update() {
      touchPos.set(Gdx.input.getX(), Gdx.input.getY());
      // The screen point is converted in place into the actor's coordinates.
      actor.screenToLocalCoordinates(touchPos);
      
      wasPressed = pressed;
      // While holdFrames is above zero the touch reads as released, which suppresses a
      // carried-over press.
      if (holdFrames == 0) {
         pressed = Gdx.input.isTouched(0);
      }
      else {
         pressed = false;
         --holdFrames;
      }
      if (!active) {
         active = !pressed;
         pressed = wasPressed = false;
      }
   }
   
   public final boolean isJustPressed() {
      return pressed && !wasPressed;
   }
   
   public final boolean isJustReleased() {
      return wasPressed && !pressed;
   }
}
