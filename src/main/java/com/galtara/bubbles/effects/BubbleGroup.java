package com.galtara.bubbles.effects;

import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.scenes.scene2d.a.k;
import com.badlogic.gdx.scenes.scene2d.a.o;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.g;
import com.badlogic.gdx.utils.ag;
import com.badlogic.gdx.utils.u;
import com.badlogic.gdx.utils.w;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.DieEffect;
import com.galtara.bubbles.events.BatchDeathStart;
import com.galtara.bubbles.events.BubbleEventType;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.state.LevelEventType;
import com.galtara.events.EventListener;
import com.galtara.events.PooledEvent;

public final class BubbleGroup extends e implements EventListener {

	private float pendingDelay = 0, popScale = 2;
	private com.badlogic.gdx.scenes.scene2d.ui.g.a[] bubbureImages;
	private ag scoreBuilder = new ag(20);

	public static class PooledBubble extends e 
	implements u.a {

		public static u<PooledBubble> POOL = w
				.a(PooledBubble.class);
		
		public g bubbleImage = new g("?",
				new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.fonts[0],
						b.c));
		public PooledBubble() {
			bubbleImage.a(-100,-100,200,200);
			bubbleImage.a(1, 1);
			
			b(bubbleImage);
		}

		@Override
		public final boolean d() {
			POOL.a(this);
			return super.d();
		}

		@Override
		public final void v_() {
			b(1,1,1,1);
			f(1);
			e();
		}
	}

	private static float LIGHT_FACTOR = 0.9f;
	private static b[] LIGHT_TINTS = new b[] {
		new b(1, LIGHT_FACTOR, LIGHT_FACTOR, 1), 
		new b(LIGHT_FACTOR, 1, LIGHT_FACTOR, 1), 
		new b(LIGHT_FACTOR, LIGHT_FACTOR, 1, 1), 
		new b(LIGHT_FACTOR, 1, 1, 1), 
		new b(1, LIGHT_FACTOR, 1, 1), 
		new b(1, 1, LIGHT_FACTOR, 1) };

	private static float DARK_FACTOR = 0.6f;
	private static b[] DARK_TINTS = new b[] {
		new b(DARK_FACTOR, 0, 0, 1),
		new b(0, DARK_FACTOR, 0, 1), 
		new b(0, 0, DARK_FACTOR, 1), 
		new b(0, DARK_FACTOR, DARK_FACTOR, 1), 
		new b(DARK_FACTOR, 0, DARK_FACTOR, 1), 
		new b(DARK_FACTOR, DARK_FACTOR, 0, 1) };

	private DieEffect particles = new DieEffect(
			Assets.atlas.a("stone"), 400);

	public BubbleGroup() {
		a(0, 0, Dimensions.width, Dimensions.height);
		
		this.f_3 = com.badlogic.gdx.scenes.scene2d.i.b;

		bubbureImages = new com.badlogic.gdx.scenes.scene2d.ui.g.a[Assets.fonts.length];
		for (int i = 0; i < bubbureImages.length; i ++) {
			bubbureImages[i] = new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.fonts[i], b.c);
		}
	}

	@Override
	public final void a(float delta) {
		super.a(delta);
		particles.act(delta);
	}

	@Override
	public final void a(com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		particles.draw(batch);
	}

	@Override
	public final void onEvent(Object event) {
		PooledEvent wrapper = (PooledEvent)event;
		if (wrapper.getType() instanceof BubbleEventType) {
			switch ((BubbleEventType)wrapper.getType()) {
			case BATCH_DEATH_START:
				BatchDeathStart batchEvent = (BatchDeathStart) event;

				// For example, a batch of size 3 at index 2 gives (3 + 2) * 5 = +25.
				int value = (batchEvent.size + batchEvent.index) * 5;
				
				scoreBuilder.b(0);
				scoreBuilder.a("+");
				scoreBuilder.c(value);
				
				// Each new batch restarts the fade stretch at popScale (2s), and every bubble that
				// dies afterwards shortens it.
				pendingDelay = popScale;
				
				break;
			case INDIVIDUAL_DIE:
				IndividualDieEvent dieEvent = (IndividualDieEvent) event;

				particles.spawn(Assets.getBubbleSprite(dieEvent.bubble), dieEvent.x, dieEvent.y, 2);
				
				// All labels share one builder, so each shows the score of the latest batch.
				ag scoreLabel = scoreBuilder;
				float x = dieEvent.x, y = dieEvent.y;
				int colorIndex = dieEvent.bubble.ordinal();
				
					// Images come from the pool and return to it when removed, so every field
					// shown is reset here before reuse.
					PooledBubble scoreImage = PooledBubble.POOL.d();
					scoreImage.bubbleImage.a(bubbureImages[colorIndex]);
					
					scoreImage.bubbleImage.a(-100,-100,200,200);
					scoreImage.bubbleImage.a(1, 1);
					scoreImage.a(x, y);
					scoreImage.bubbleImage.a(scoreLabel);
					com.badlogic.gdx.scenes.scene2d.a.d delay = com.badlogic.gdx.scenes.scene2d.a.a.a(0f);
					float start = scoreImage.i_3;
					com.badlogic.gdx.scenes.scene2d.a.g lift = com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.g.class);
					lift.d = start;
					lift.e = 200;
					// The label rises to y = 200 over popScale seconds, while after 0.3s it fades
					// out in parallel.
					lift.f = popScale;
					lift.g = com.badlogic.gdx.math.e.a;
					// fade out after a short wait, taking longer while more bubbles are pending
					float fadeDuration = pendingDelay + 0.3f;
					com.badlogic.gdx.scenes.scene2d.a.c fade = com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.c.class);
					fade.d = 0;
					fade.f = fadeDuration;
					fade.g = com.badlogic.gdx.math.e.a;
					com.badlogic.gdx.scenes.scene2d.a.d delayedFade = com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.d.class);
					delayedFade.d = 0.3f;
					delayedFade.a(fade);
					com.badlogic.gdx.scenes.scene2d.a.h drain = com.badlogic.gdx.scenes.scene2d.a.a.b(lift, delayedFade);
					k remove = com.badlogic.gdx.scenes.scene2d.a.a.a();
					o sequence = com.badlogic.gdx.scenes.scene2d.a.a.a(o.class);
					sequence.a(delay);
					sequence.a(drain);
					sequence.a(remove);
					scoreImage.a(sequence);
					
				// The fade shrinks by 0.4s per bubble, down to at least 0.2s. For example, fades
				// run 2.3, 1.9, 1.5 and so on until the 0.5s floor.
				pendingDelay = Math.max(pendingDelay - 0.4f, 0.2f);
				
				// Removal at the end of the sequence sends the image back to the pool.
				this.b(scoreImage);
				
				break;
			default:
				break;
			}
		} else if (wrapper.getType() instanceof LevelEventType) {
			switch ((LevelEventType) wrapper.getType()) {
			default:
				break;
			}
		}
	}
}
