package com.galtara.bubbles.preview;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.ui2.Drawer;

/** State class for state transitions of a "shooter" at the bottom of the screen. */
@SuppressWarnings("javadoc")
public final class PiecePreview implements Preview {	
	
	public final float shrinkDuration = 0.1f, moveDuration = 0.1f, slideDuration = 0.07f;
	
	protected float source, target, inputY, drawY, offset, travel, ratio, size, scale1, scale2;
	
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
		this.drawY = inputY + offset;
		this.scale1 = 1.0f;
		this.scale2 = 1.0f;
	}
		
	@Override
	public final void shrink() {	
		shrinkState = ShrinkState.SHRINK;
	}
	
	@Override
	public final void update(float delta, float nextInputY) {
		inputY = nextInputY;
		
		if (shrinkState != ShrinkState.MOVE) {
			drawY = inputY + offset;
		}
		
		switch (shrinkState) {		
		case SHRINK:			
			// Counts down from 1 to 0 over shrinkDuration seconds; clamping at 0 lets the exact
			// equality test below end the phase.
			scale1 = Math.max(scale1 - delta / shrinkDuration, 0);
			if (scale1 == 0) {
				shrinkState = ShrinkState.MOVE;
			}			
			break;
			
		case MOVE:				
			// Maps horizontal travel onto the vertical offset, so drawY runs linearly from inputY
			// to inputY + offset as travel moves from source to target.
			float sy = offset / (target - source);
			float d = Math.abs(source - target);
			// Clamped to target + d so the equality check below can detect completion exactly;
			// travel then snaps back to target.
			travel = Math.min(travel + delta / moveDuration * d, target + d);
			drawY = inputY + sy * (travel - source) ;
			// Scale is computed from the next frame's travel and capped at 1 / ratio, so the
			// sprite drawn at size * ratio never exceeds size.
			scale2 = Math.min(1 / ratio * ((travel + delta / moveDuration * d) / (target + d)), 1 / ratio);
									
			if (travel == target + d) {
				shrinkState = ShrinkState.IDLE;				
				travel = target;	
				drawY = inputY + offset;
				scale2 = 1.0f;
				scale1 = 1.0f;				
			}			
			break;					
		default:			
		}		
		
		switch(slideState) {
		case HIDE:
			// HIDE lasts only one update: it hides the first sprite and moves straight to SLIDE on
			// the same call.
			scale1 = 0.0f;
			slideState = SlideState.SLIDE;
			break;
			
		case SLIDE:
			// Same motion as MOVE above, but paced by slideDuration, so both state machines write
			// travel, drawY and the scales.
			float sy = offset / (target - source);
			float d = Math.abs(source - target);
			travel = Math.min(travel + delta / slideDuration * d, target + d);
			drawY = inputY + sy * (travel - source) ;
			scale2 = Math.min(1 / ratio * ((travel + delta / slideDuration * d) / (target + d)) , 1 / ratio);
									
			if (travel == target + d) {
				slideState = SlideState.IDLE;				
				travel = target;
				drawY = inputY + offset;
				scale2 = 1.0f;
				scale1 = 1.0f;					
			}			
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public final void draw(Batch batch) {
		// Nothing is drawn until setSprites has supplied both sprites.
		if (firstSprite == null || secondSprite == null) { return; }
		
		Drawer.drawCentered(batch, source, inputY, size * scale1, firstSprite);
		Drawer.drawCentered(batch, travel, drawY, size * ratio * scale2, secondSprite);
	}
	
	@Override
	public final void setSprites(TextureRegion sprite1, TextureRegion sprite2) {	
		// Sprite changes are ignored while any animation is running, so the swap stays on the old
		// pair until it ends.
		if (shrinkState == ShrinkState.IDLE && slideState == SlideState.IDLE) {
			this.firstSprite = sprite1;
			this.secondSprite = sprite2;
		}
	}
		
	protected enum ShrinkState { SHRINK, MOVE, IDLE }
	protected enum SlideState { HIDE, SLIDE, IDLE }
}
