/*
 * Label that shows how many frames it drew between runs of a timer task: draw increments a
 * counter, and the task writes the count into the text and resets it.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.Assets;

public final class FpsLabel extends Label {
	int frameCount = 0;
	
	public FpsLabel() {
		super("FPS: N/A", new Label.LabelStyle(Assets.font, new Color(0, 0, 0, 1)));
		
		// Shows the frames drawn since the last run and resets the counter
		Timer.post(new Timer.Task() {
			@Override
			public final void run() { 
                StringBuilder sb = FpsLabel.this.getText();
                sb.setLength(0);
                sb.append("FPS: ");
                sb.append(frameCount);

                frameCount = 0;
                // Editing the text buffer directly bypasses setText, so the layout has to be
                // invalidated by hand for the new width to take effect.
                FpsLabel.this.invalidateHierarchy();
            }
		});

		setPosition(10, 600);
	}
	
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		frameCount++;
		super.draw(batch, parentAlpha);
	}
}
