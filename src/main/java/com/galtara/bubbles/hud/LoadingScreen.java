package com.galtara.bubbles.hud;

import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.scenes.scene2d.i;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;

/**
 * Full-screen loading overlay with a background and a spinning image.
 */
public final class LoadingScreen extends com.badlogic.gdx.scenes.scene2d.e {
    protected com.badlogic.gdx.scenes.scene2d.e content = new com.badlogic.gdx.scenes.scene2d.e();
    
    public LoadingScreen() {
        final com.badlogic.gdx.scenes.scene2d.ui.f backgroundImage = new com.badlogic.gdx.scenes.scene2d.ui.f(new m("layer_background.png")),
        	loadingImage = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/loading"));
        
        // The background is three screens wide and tall and offset by one screen, so it covers the
        // view around the screen.
        backgroundImage.c(GameConfig.screenWidth * 3.0F, GameConfig.screenHeight * 3.0F);
        backgroundImage.a(-GameConfig.screenWidth, -GameConfig.screenHeight);
        backgroundImage.f_3 = i.b;
        
        loadingImage.a(GameConfig.screenWidth / 2.0F - loadingImage.t / 2.0F, GameConfig.screenHeight / 2.0F - loadingImage.u / 2.0F);
        // The origin is moved to the image centre so the rotation spins it in place.
        loadingImage.m_3 = loadingImage.k_3 / 2.0F;
        loadingImage.n = loadingImage.l_3 / 2.0F;
        // Repeats a rotation of -10 forever.
        loadingImage.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.b(-10, 0)));
        
        content.b(backgroundImage);
        content.b(loadingImage);
    }
	
	public final void show() {
		// Fade in only when not already attached
		if(content.b_3 == null) {
           content.a(com.badlogic.gdx.scenes.scene2d.a.a.a(
               com.badlogic.gdx.scenes.scene2d.a.a.c(0, 0), 
               com.badlogic.gdx.scenes.scene2d.a.a.c(1, .2f)));
           this.b(content);
		}
	}
		
	public final void hide() { 
		// Detaches the content so a later show fades in again.
		content.d();
	}
}
