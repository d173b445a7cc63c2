/*
 * Base for popups that fade a group in over a dark backdrop. The constructor builds popupGroup
 * around an oversized overlay. show adds the group and fades it from alpha 0 to 1 over
 * fadeDuration seconds. hide removes the group and leaves its alpha at 0.
 */
package com.galtara.bubbles.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.events.Event;

abstract class FadingPopup extends Popup 
{
	protected boolean visible = false;
	/**
	 * Length of the fade-in in seconds. The constructor always replaces this default.
	 */
	protected float fadeDuration=.3f;
	protected Group popupGroup;

	FadingPopup(Resizable screen, float fadeDuration) {
		super(screen);

		Image dark = new Image(Assets.overlay);
		dark.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
		// The overlay spans three screens each way, starting one screen left of and below the
		// origin, so it covers the view around the popup.
		dark.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
		// Touchable so that taps landing on the backdrop hit the overlay rather than actors behind
		// it.
		dark.setTouchable(Touchable.enabled);

		popupGroup = new Group();
		popupGroup.addActor(dark);
		
		this.fadeDuration = fadeDuration;
	}

	@Override
	public void show(Event event) 
	{
		super.show(event);
		
		visible = true;
		
		// Add fade in action
		AlphaAction colorFrom = new AlphaAction();
		colorFrom.setAlpha(0.f);
		// This zero-length step snaps alpha to 0 before the fade begins, so the group never shows
		// at full opacity first.
		colorFrom.setDuration(0);
		AlphaAction colorTo = new AlphaAction();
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
		// Resetting alpha to 0 means a later show starts from transparent.
		popupGroup.setColor( new Color(1.f, 1.f, 1.f, 0.f) );
	}
}
