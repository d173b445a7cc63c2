/*
 * Animates the two-bubble shooter preview: the current bubble is drawn at the source x, and the
 * next bubble is drawn scaled by ratio at the travel x, offset vertically. Calling shrink() starts
 * a two-step animation, SHRINK then MOVE, which update() advances each frame from the anchor y it
 * is passed. setSprites() is ignored until both state machines are IDLE, so the sprites stay fixed
 * for the length of an animation.
 */
package com.galtara.bubbles.preview;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.ui2.Drawer;

/** State class for state transitions of a "shooter" at the bottom of the screen. */
@SuppressWarnings("javadoc")
public final class PiecePreview implements Preview {	
	
	public final float shrinkDuration = 0.1f, moveDuration = 0.1f, slideDuration = 0.07f;
	
	/**
	 * travel is the next bubble's x; it rests at target and, while animating, runs from target to
	 * target plus distance before snapping back.
	 */
	protected float source, target, inputY, drawY, offset, travel, ratio, size, firstScale, secondScale;
	
	protected ShrinkState shrinkState = ShrinkState.IDLE;	
	protected SlideState slideState = SlideState.IDLE;	
	
	protected TextureRegion firstSprite = null, secondSprite = null;
	
	public PiecePreview(float source, float target, float offsetY, float size, float ratio) {		
		this.source = source;
		this.target = target;
		this.offset = offsetY;
		this.ratio = ratio;
		this.size = size;
		this.travel = target;
		// inputY is still 0 here, so drawY equals offset until the first update().
		this.drawY = inputY + offset;
		this.firstScale = 1.0f;
		this.secondScale = 1.0f;
	}
		
	@Override
	public final void shrink() {	
		shrinkState = ShrinkState.SHRINK;
	}
	
	@Override
	public final void update(float delta, float nextInputY) {
		inputY = nextInputY;
		
		// During MOVE, drawY is set by the interpolation below instead of the resting offset.
		if (shrinkState != ShrinkState.MOVE) {
			drawY = inputY + offset;
		}
		
		switch (shrinkState) {		
		case SHRINK:			
			// With delta 0.05 and shrinkDuration 0.1, firstScale drops from 1 to 0.5; once it
			// clamps at 0 the state moves to MOVE.
			firstScale = Math.max(firstScale - delta / shrinkDuration, 0);
			if (firstScale == 0) {
				shrinkState = ShrinkState.MOVE;
			}			
			break;
			
		case MOVE:				
			// With source 240 and target 340, distance is 100, travel advances 1000 per second and
			// reaches 440 after 0.1 s.
			float slope = offset / (target - source);
			float distance = Math.abs(source - target);
			// Clamped to target + distance so the equality check below can detect completion exactly;
			// travel then snaps back to target.
			travel = Math.min(travel + delta / moveDuration * distance, target + distance);
			drawY = inputY + slope * (travel - source) ;
			// secondScale rises toward 1/ratio, so at its cap the next bubble is drawn at full
			// size.
			secondScale = Math.min(1 / ratio * ((travel + delta / moveDuration * distance) / (target + distance)), 1 / ratio);
									
			if (travel == target + distance) {
				shrinkState = ShrinkState.IDLE;				
				travel = target;	
				drawY = inputY + offset;
				secondScale = 1.0f;
				firstScale = 1.0f;				
			}			
			break;					
		default:			
		}		
		
		// SLIDE repeats the MOVE motion with slideDuration, after HIDE sets firstScale to 0 for
		// one frame.
		switch(slideState) {
		case HIDE:
			firstScale = 0.0f;
			slideState = SlideState.SLIDE;
			break;
			
		case SLIDE:
			float slope = offset / (target - source);
			float distance = Math.abs(source - target);
			travel = Math.min(travel + delta / slideDuration * distance, target + distance);
			drawY = inputY + slope * (travel - source) ;
			secondScale = Math.min(1 / ratio * ((travel + delta / slideDuration * distance) / (target + distance)) , 1 / ratio);
									
			if (travel == target + distance) {
				slideState = SlideState.IDLE;				
				travel = target;
				drawY = inputY + offset;
				secondScale = 1.0f;
				firstScale = 1.0f;					
			}			
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public final void draw(Batch batch) {
		// Nothing is drawn until setSprites has supplied both regions.
		if (firstSprite == null || secondSprite == null) { return; }
		
		Drawer.drawCentered(batch, source, inputY, size * firstScale, firstSprite);
		Drawer.drawCentered(batch, travel, drawY, size * ratio * secondScale, secondSprite);
	}
	
	@Override
	public final void setSprites(TextureRegion current, TextureRegion next) {	
		if (shrinkState == ShrinkState.IDLE && slideState == SlideState.IDLE) {
			this.firstSprite = current;
			this.secondSprite = next;
		}
	}
		
	protected enum ShrinkState { SHRINK, MOVE, IDLE }
	protected enum SlideState { HIDE, SLIDE, IDLE }
}
