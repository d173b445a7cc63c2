package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.g;
import com.badlogic.gdx.utils.ag;
import com.badlogic.gdx.utils.aj;
import com.galtara.bubbles.Assets;

/**
 * Debug label counting frames drawn between two runs of the scheduled task.
 */
public final class FpsLabel extends g {
	int frameCount = 0;
	
	public FpsLabel() {
		super("FPS: N/A", new g.a(Assets.font, new com.badlogic.gdx.graphics.b(0, 0, 0, 1)));
		
		// Shows the frames drawn since the last run and resets the counter
		aj.a(new aj.a() {
			@Override
			public final void run() { 
                ag sb = FpsLabel.this.u;
                sb.b(0);
                sb.a("FPS: ");
                sb.c(frameCount);

                frameCount = 0;
                FpsLabel.this.e_();
            }
		});

		a(10, 600);
	}
	
	@Override
	public final void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
		// Counting happens in draw, so frames where the label is not drawn are not counted.
		frameCount++;
		super.a(batch, parentAlpha);
	}
}
