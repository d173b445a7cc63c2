package com.galtara.bubbles.shop;

import com.badlogic.gdx.scenes.scene2d.a.o;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.events.Event;

abstract class FadingPopup extends Popup 
{
	protected boolean visible = false;
	protected float fadeDuration=.3f;
	protected com.badlogic.gdx.scenes.scene2d.e popupGroup;

	FadingPopup(Resizable screen, float fadeDuration) {
		super(screen);

		com.badlogic.gdx.scenes.scene2d.ui.f dark = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.overlay);
		dark.a(-GameConfig.screenWidth, -GameConfig.screenHeight);
		dark.c(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
		dark.f_3 = com.badlogic.gdx.scenes.scene2d.i.a;

		popupGroup = new com.badlogic.gdx.scenes.scene2d.e();
		popupGroup.b(dark);
		
		this.fadeDuration = fadeDuration;
	}

	@Override
	public void show(Event event) 
	{
		super.show(event);
		
		visible = true;
		
		// Add fade in action
		com.badlogic.gdx.scenes.scene2d.a.c colorFrom = new com.badlogic.gdx.scenes.scene2d.a.c();
		colorFrom.d = 0.f;
		colorFrom.f = 0;
		com.badlogic.gdx.scenes.scene2d.a.c colorTo = new com.badlogic.gdx.scenes.scene2d.a.c();
		colorTo.d = 1.f;
		colorTo.f = fadeDuration;
		
		o fadeIn = new o(colorFrom, colorTo);
		popupGroup.a(fadeIn);
		b( popupGroup );
	}

	@Override
	public boolean isShown() {
		return visible;
	}

	@Override
	void hide() 
	{
		visible = false;
		popupGroup.d();
		popupGroup.a( new com.badlogic.gdx.graphics.b(1.f, 1.f, 1.f, 0.f) );
	}
}
