package com.galtara.ui2;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.e;

/**
 * Fluent helper for positioning one actor; every method returns this so calls can be chained.
 */
public final class Aligner {
   public b_2 actor;

   public static Aligner of(b_2 actor) {
      Aligner aligner = new Aligner();
      aligner.actor = actor;
      return aligner;
   }
   
   /**
    * Centres the actor on x using its current width, so the size must be set first.
    */
   private Aligner centerX(float x) {
      actor.b(x - actor.g() / 2);
      return this;
   }
   
   private Aligner centerY(float y) {
      actor.c(y - actor.h() / 2);
      return this;
   }
   
   public final Aligner dim() {
      b color = actor.r_2;
      // Keeps the RGB channels and sets alpha to 0.8.
      actor.b(color.I, color.J, color.K, 0.8f);
      return this;
   }
   
   /**
    * 240 is the fixed horizontal centre these layouts use.
    */
   public final Aligner placeAt(float y) {
      return centerX(240.0f).centerY(y);
   }
   
   public final Aligner placeAbove(b_2 other, float spacing) {
      // Uses only the other actor's y, so both actors end up on the same baseline plus spacing.
      actor.c(other.j_3 + spacing);
      return this;
   }
   
   public final Aligner addTo(e group) {
      group.b(actor);
      return this;
   }
   
   public final Aligner centerOrigin() {
      actor.d(actor.g() / 2, actor.h() / 2);
      return this;
   }
   
   public final Aligner centerOn(b_2 other) {
      // Centres horizontally on the other actor; the vertical position is unchanged.
      return centerX(other.i_3 + other.g() / 2);
   }
   
   public final Aligner placeRightOf(b_2 other, float spacing) {
      actor.b(other.i_3 + spacing);
      return this;
   }
   
   public final Aligner centerOnBoth(b_2 other) {
      return centerOn(other).centerY(other.j_3 + other.h() / 2);
   }
}
