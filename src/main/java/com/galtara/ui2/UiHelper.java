/*
 * Builds and places scene2d actors: createButton wraps a region in an Image, adds the press effect
 * and sets its bottom-left corner, while moveCentered positions by centre and recentres the
 * origin.
 */
package com.galtara.ui2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class UiHelper {
   public static Image createButton(TextureRegion region, float x, float y) {
      Image button = new Image(region);
      addPressEffect(button);
      button.setPosition(x, y);
      return button;
   }
   
   public static void moveCentered(Actor actor, float x, float y) {
      actor.setPosition(x - actor.getWidth() / 2, y - actor.getHeight() / 2);
      actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
   }
   
   public static void addPressEffect(final Actor actor) {
      // A centred origin makes the 0.9 press scale shrink toward the middle; it uses the size at
      // this call, so size the actor first.
      actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
      actor.addListener(new InputListener() {
         @Override
         public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            actor.setScale(0.9f);
            actor.setColor(0.95f, 1, 1, 1.0f);
            // Returning true claims the touch, so touchUp is then delivered to this listener.
            return true;
         }

         @Override
         public final void touchUp(InputEvent event, float x,
                 float y, int pointer, int button) {
            actor.setScale(1);
            actor.setColor(1, 1, 1, 1.0f);
         }
      });
   }
}
