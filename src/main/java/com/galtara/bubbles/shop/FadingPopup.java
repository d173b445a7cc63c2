package com.galtara.bubbles.shop;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.events.Event;

abstract class FadingPopup extends Popup 
{
	protected boolean visible = false;
	protected float fadeDuration=.3f;
	protected com.badlogic.gdx.scenes.scene2d.Group popupGroup;

	FadingPopup(Resizable screen, float fadeDuration) {
		super(screen);

		com.badlogic.gdx.scenes.scene2d.ui.Image dark = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.overlay);
		dark.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
		dark.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
		dark.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

		popupGroup = new com.badlogic.gdx.scenes.scene2d.Group();
		popupGroup.addActor(dark);
		
		this.fadeDuration = fadeDuration;
	}

	@Override
	public void show(Event event) 
	{
		super.show(event);
		
		visible = true;
		
		// Add fade in action
		com.badlogic.gdx.scenes.scene2d.actions.AlphaAction colorFrom = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
		colorFrom.setAlpha(0.f);
		colorFrom.setDuration(0);
		com.badlogic.gdx.scenes.scene2d.actions.AlphaAction colorTo = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
		colorTo.setAlpha(1.f);
		colorTo.setDuration(fadeDuration);
		
		SequenceAction fadeIn = new SequenceAction(colorFrom, colorTo);
		popupGroup.addAction(fadeIn);
		addActor( popupGroup );
	}

	@Override
	public boolean isShown() {
		return visible;
	}

	@Override
	void hide() 
	{
		visible = false;
		popupGroup.remove();
		popupGroup.setColor( new com.badlogic.gdx.graphics.Color(1.f, 1.f, 1.f, 0.f) );
	}
}
