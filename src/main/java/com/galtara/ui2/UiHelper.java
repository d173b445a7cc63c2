package com.galtara.ui2;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.g;

public class UiHelper {
   /**
    * The press effect sets the origin from the current size, so the button's size must be set
    * before it is added.
    */
   public static com.badlogic.gdx.scenes.scene2d.ui.f createButton(o region, float x, float y) {
      com.badlogic.gdx.scenes.scene2d.ui.f button = new com.badlogic.gdx.scenes.scene2d.ui.f(region);
      addPressEffect(button);
      button.a(x, y);
      return button;
   }
   
   public static void moveCentered(b_2 actor, float x, float y) {
      // Places the actor so that (x, y) is its centre, and sets its origin to the middle so it
      // scales around that point.
      actor.a(x - actor.g() / 2, y - actor.h() / 2);
      actor.d(actor.g() / 2, actor.h() / 2);
   }
   
   public static void addPressEffect(final b_2 actor) {
      actor.d(actor.g() / 2, actor.h() / 2);
      actor.a(new g() {
         @Override
         public final boolean a(com.badlogic.gdx.scenes.scene2d.f event, float x, float y, int pointer, int button) {
            // On press, shrinks the actor to 90% and tints it; returning true lets this listener
            // receive the matching release.
            actor.f(0.9f);
            actor.b(0.95f, 1, 1, 1.0f);
            return true;
         }

         @Override
         public final void b(com.badlogic.gdx.scenes.scene2d.f event, float x,
                 float y, int pointer, int button) {
            // Restores the normal scale and white tint on release.
            actor.f(1);
            actor.b(1, 1, 1, 1.0f);
         }
      });
   }
}
