/*
 * Loading overlay made of an enlarged background and a spinner that rotates forever, both held in
 * one content group. show attaches the group with a fade-in and hide detaches it. The actors and
 * the spin action are built once in the constructor and reused by every show and hide cycle.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;

public final class LoadingScreen extends Group {
    protected Group content = new Group();
    
    public LoadingScreen() {
        final Image backgroundImage = new Image(new Texture("layer_background.png")),
        	loadingImage = new Image(Assets.atlas.findRegion("misc/loading"));
        
        // Three screens wide and high and offset by one screen, so the background covers the
        // visible area with a one-screen margin on every side.
        backgroundImage.setSize(GameConfig.screenWidth * 3.0F, GameConfig.screenHeight * 3.0F);
        backgroundImage.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
        backgroundImage.setTouchable(Touchable.disabled);
        
        loadingImage.setPosition(GameConfig.screenWidth / 2.0F - loadingImage.getImageWidth() / 2.0F, GameConfig.screenHeight / 2.0F - loadingImage.getImageHeight() / 2.0F);
        loadingImage.setOriginX(loadingImage.getWidth() / 2.0F);
        loadingImage.setOriginY(loadingImage.getHeight() / 2.0F);
        // With its origin at the image centre, the spinner turns about its middle; a zero-duration
        // rotateBy completes on each act call, so forever turns it -10 degrees per frame and the
        // speed follows the frame rate.
        loadingImage.addAction(Actions.forever(Actions.rotateBy(-10, 0)));
        
        content.addActor(backgroundImage);
        content.addActor(loadingImage);
    }
	
	public final void show() {
		// Fade in only when not already attached
		if(content.getParent() == null) {
           content.addAction(Actions.sequence(
               Actions.alpha(0, 0), 
               Actions.alpha(1, .2f)));
           this.addActor(content);
		}
	}
		
	public final void hide() { 
		content.remove();
	}
}
