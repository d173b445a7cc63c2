/*
 * Button helpers built on UiHelper that add the game's skin images and click sound. The toggle
 * builder makes a CheckBox from two atlas regions. The skin-button builder wraps
 * UiHelper.createButton with a region from the skin's atlas and plays the button-press sound on
 * click. addButtonEffects gives any actor UiHelper's press effect and the same sound.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.SoundFx;
import com.galtara.ui2.UiHelper;

public final class WidgetFactory extends UiHelper {
    /**
     * Builds a toggle whose checked and unchecked images come from the two skin names; the text
     * colour has zero alpha, so the text is invisible.
     */
    public static Button createToggleButton(String checkedName, String uncheckedName, boolean checked, String text) {
  	  TextureRegionDrawable checkedImage = new TextureRegionDrawable(Assets.skin.getAtlas().findRegion(checkedName));
  	  TextureRegionDrawable uncheckedImage = new TextureRegionDrawable(Assets.skin.getAtlas().findRegion(uncheckedName));

  	  CheckBox.CheckBoxStyle toggleStyle = new CheckBox.CheckBoxStyle();
  	  toggleStyle.checkboxOn = checkedImage;
  	  toggleStyle.checkboxOff = uncheckedImage;
  	  toggleStyle.font = Assets.font;
  	  toggleStyle.fontColor = new Color(1, 1, 1, 0);
  	  
  	  CheckBox toggleButton = new CheckBox(text, toggleStyle);
  	  toggleButton.setChecked(checked);

  	  return toggleButton;
    }
    
	public static Image createSkinButton(String name, float x, float y) {
  	  // The sound listener is added after any listeners UiHelper.createButton attaches, and
  	  // scene2d fires listeners in the order they were added, so on a click it runs after them.
  	  Image button = UiHelper.createButton(Assets.skin.getAtlas().findRegion(name), x, y);
        
        button.addListener(new ClickListener() {

                @Override
                public final void clicked(InputEvent event, float x, float y) { SoundFx.playButtonPress(); }
                
            }
        );
        
        return button;
    }
    
    public static void addButtonEffects(Actor actor) {
        UiHelper.addPressEffect(actor);
        
        // The sound comes from a separate ClickListener, so it plays only on a completed click,
        // meaning a press followed by a release over the actor.
        actor.addListener(new ClickListener() {
                
                @Override
                public final void clicked(InputEvent event, float x, float y) { SoundFx.playButtonPress(); }
                
            }
        );
    }
}
