/*
 * Pulses an actor by setting its x and y scale each frame to 1 plus 0.05 times an easeWave of
 * elapsed time; act always returns false, so the action never finishes.
 */
package com.galtara.bubbles.pulse;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.galtara.ui2.MathUtil;

/** Action that makes its actor pulse by scaling it along two independent waves. */
public final class PulseActor extends Action {
	
	private float ampX, ampY, freqX, freqY, phaseX, phaseY, time, scale;
		
	{
		scale = 1.0f;
		freqX = 0.56f; freqY = -0.7f;
		ampX = 0.05f; ampY = 0.05f;
		// The random phase keeps separate actors out of step.
		phaseX = MathUtil.randomUnit();
	}
	
	@Override
	public final boolean act(float delta) {			
		ampX *= scale; ampY *= scale;
		float sx = MathUtil.easeWave(time * freqX + phaseX) * ampX + 1.0f;
		float sy = MathUtil.easeWave(time * freqY + phaseY) * ampY + 1.0f;

		getActor().setScale(sx, sy);
				
		time += delta;				
						
		return false;
	}
}
