/*
 * Fluent helper that wraps one actor to position, tint or attach it; each method returns the same
 * Aligner, so calls chain, as in of(a).placeAt(y).addTo(g). Centering subtracts half the actor's
 * current size, so width and height must be set before any centering call.
 */
package com.galtara.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class Aligner {
   public Actor actor;

   public static Aligner of(Actor actor) {
      Aligner aligner = new Aligner();
      aligner.actor = actor;
      return aligner;
   }
   
   private Aligner centerX(float x) {
      actor.setX(x - actor.getWidth() / 2);
      return this;
   }
   
   private Aligner centerY(float y) {
      actor.setY(y - actor.getHeight() / 2);
      return this;
   }
   
   public final Aligner dim() {
      Color color = actor.getColor();
      actor.setColor(color.r, color.g, color.b, 0.8f);
      return this;
   }
   
   public final Aligner placeAt(float y) {
      // Centres on x = 240, then vertically on y; a 100-wide actor gets x = 190.
      return centerX(240.0f).centerY(y);
   }
   
   public final Aligner placeAbove(Actor other, float spacing) {
      // Places the bottom edge spacing above the other actor's bottom edge, not above its top.
      actor.setY(other.getY() + spacing);
      return this;
   }
   
   public final Aligner addTo(Group group) {
      group.addActor(actor);
      return this;
   }
   
   public final Aligner centerOrigin() {
      actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
      return this;
   }
   
   public final Aligner centerHorizontallyOn(Actor other) {
      return centerX(other.getX() + other.getWidth() / 2);
   }
   
   public final Aligner placeRightOf(Actor other, float spacing) {
      actor.setX(other.getX() + spacing);
      return this;
   }
   
   public final Aligner centerOnBoth(Actor other) {
      return centerHorizontallyOn(other).centerY(other.getY() + other.getHeight() / 2);
   }
}
