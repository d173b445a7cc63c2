package com.galtara.ui2;

import com.badlogic.gdx.h;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.scenes.scene2d.b_2;

/**
 * Polls touch once per frame so that press and release edges can be detected.
 */
public final class TouchTracker {
   public boolean wasPressed;
   public boolean pressed;
   public b_2 actor;
   public l touchPos = new l();
   /** Number of frames that this button will still be considered released*/
   public int holdFrames;
   
   public TouchTracker(b_2 actor) {
      this.actor = actor;
   }
   
   public final void update() {
      touchPos.a(h.d.c(), h.d.e());
      // The screen point is converted in place into the actor's coordinates.
      actor.a(touchPos);
      
      wasPressed = pressed;
      // While holdFrames is above zero the touch reads as released, which suppresses a
      // carried-over press.
      if (holdFrames == 0) {
         pressed = h.d.a(0);
      }
      else {
         pressed = false;
         --holdFrames;
      }
   }
   
   public final boolean isJustPressed() {
      return pressed && !wasPressed;
   }
   
   public final boolean isJustReleased() {
      return wasPressed && !pressed;
   }
}
