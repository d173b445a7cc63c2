package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.b.l;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.SoundFx;
import com.galtara.ui2.UiHelper;

public final class WidgetFactory extends UiHelper {
    /**
     * Builds a toggle whose off and on images come from the two skin names; the text colour has
     * zero alpha, so the text is invisible.
     */
    public static com.badlogic.gdx.scenes.scene2d.ui.a createToggleButton(String name1, String name2, boolean value, String text) {
  	  l off = new l(Assets.skin.b_3.a(name1));
  	  l on = new l(Assets.skin.b_3.a(name2));

  	  com.badlogic.gdx.scenes.scene2d.ui.d.a toggleStyle = new com.badlogic.gdx.scenes.scene2d.ui.d.a();
  	  toggleStyle.m = off;
  	  toggleStyle.n = on;
  	  toggleStyle.r = Assets.font;
  	  toggleStyle.s = new com.badlogic.gdx.graphics.b(1, 1, 1, 0);
  	  
  	  com.badlogic.gdx.scenes.scene2d.ui.d toggleButton = new com.badlogic.gdx.scenes.scene2d.ui.d(text, toggleStyle);
  	  toggleButton.b(value);

  	  return toggleButton;
    }
    
	/**
	 * Skin button at the given position that plays the press sound on every click.
	 */
	public static com.badlogic.gdx.scenes.scene2d.ui.f createTextButton(String name, float x, float y) {
  	  com.badlogic.gdx.scenes.scene2d.ui.f button = UiHelper.createButton(Assets.skin.b_3.a(name), x, y);
        
        button.a(new com.badlogic.gdx.scenes.scene2d.b.d() {

                @Override
                public final void a(com.badlogic.gdx.scenes.scene2d.f event) { SoundFx.playButtonPress(); }
                
            }
        );
        
        return button;
    }
    
    /**
     * Adds the press effect and press sound to an existing actor; the method builds nothing new.
     */
    public static void createBackButton(b_2 actor) {
        UiHelper.addPressEffect(actor);
        
        actor.a(new com.badlogic.gdx.scenes.scene2d.b.d() {
                
                @Override
                public final void a(com.badlogic.gdx.scenes.scene2d.f event) { SoundFx.playButtonPress(); }
                
            }
        );
    }
}
