/*
 * Shows floating score labels and particle bursts for cleared bubbles, using a full-screen,
 * non-touchable scene2d group that listens to bubble events. A batch-start event formats the
 * shared score text and resets a fade timer. Each individual death then spawns particles and a
 * pooled label that rises, fades and removes itself, which returns it to the pool. Deaths rely on
 * a batch start coming first for their text and fade length.
 */
package com.galtara.bubbles.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.StringBuilder;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.DieEffect;
import com.galtara.bubbles.events.BatchDeathStart;
import com.galtara.bubbles.events.BubbleEventType;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.state.LevelEventType;
import com.galtara.events.EventListener;
import com.galtara.events.PooledEvent;

public final class BubbleGroup extends Group implements EventListener {

	/**
	 * pendingDelay is the extra fade time given to the next label, and riseDuration is both its
	 * reset value and the rise time of every label.
	 */
	private float pendingDelay = 0, riseDuration = 2;
	private Label.LabelStyle[] labelStyles;
	/**
	 * Reused for every batch and handed to labels as their text, so all labels of one batch show
	 * the same amount.
	 */
	private StringBuilder scoreBuilder = new StringBuilder(20);

	/**
	 * Wraps a label in a movable parent actor that is obtained from and returned to a shared pool.
	 */
	public static class PooledBubble extends Group 
	implements Pool.Poolable {

		public static Pool<PooledBubble> POOL = Pools
				.get(PooledBubble.class);
		
		public Label label = new Label("?",
				new Label.LabelStyle(Assets.fonts[0],
						Color.WHITE));
		public PooledBubble() {
			label.setBounds(-100,-100,200,200);
			label.setPosition(1, 1);
			
			addActor(label);
		}

		@Override
		public final boolean remove() {
			// Freeing on removal lets the RemoveActorAction at the end of each label's sequence
			// recycle it.
			POOL.free(this);
			return super.remove();
		}

		@Override
		public final void reset() {
			// Undoes the fade and any scaling and drops leftover actions, so a reused label starts
			// opaque with no actions.
			setColor(1,1,1,1);
			setScale(1);
			clearActions();
		}
	}

	private static float LIGHT_FACTOR = 0.9f;
	private static Color[] LIGHT_TINTS = new Color[] {
		new Color(1, LIGHT_FACTOR, LIGHT_FACTOR, 1), 
		new Color(LIGHT_FACTOR, 1, LIGHT_FACTOR, 1), 
		new Color(LIGHT_FACTOR, LIGHT_FACTOR, 1, 1), 
		new Color(LIGHT_FACTOR, 1, 1, 1), 
		new Color(1, LIGHT_FACTOR, 1, 1), 
		new Color(1, 1, LIGHT_FACTOR, 1) };

	private static float DARK_FACTOR = 0.6f;
	private static Color[] DARK_TINTS = new Color[] {
		new Color(DARK_FACTOR, 0, 0, 1),
		new Color(0, DARK_FACTOR, 0, 1), 
		new Color(0, 0, DARK_FACTOR, 1), 
		new Color(0, DARK_FACTOR, DARK_FACTOR, 1), 
		new Color(DARK_FACTOR, 0, DARK_FACTOR, 1), 
		new Color(DARK_FACTOR, DARK_FACTOR, 0, 1) };

	private DieEffect particles = new DieEffect(
			Assets.atlas.findRegion("stone"), 400);

	public BubbleGroup() {
		setBounds(0, 0, Dimensions.width, Dimensions.height);
		
		this.setTouchable(Touchable.disabled);

		// Builds one white style per loaded font. A dying bubble's ordinal picks the style, so
		// ordinals must stay below the font count.
		labelStyles = new Label.LabelStyle[Assets.fonts.length];
		for (int i = 0; i < labelStyles.length; i ++) {
			labelStyles[i] = new Label.LabelStyle(Assets.fonts[i], Color.WHITE);
		}
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		// The particle effect is not a child actor, so it is advanced here and drawn after the
		// children, on top of them.
		particles.act(delta);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		particles.draw(batch);
	}

	@Override
	public final void onEvent(Object event) {
		PooledEvent wrapper = (PooledEvent)event;
		if (wrapper.getType() instanceof BubbleEventType) {
			switch ((BubbleEventType)wrapper.getType()) {
			case BATCH_DEATH_START:
				BatchDeathStart batchEvent = (BatchDeathStart) event;

				// For example, a batch of size 3 at index 1 gives (3 + 1) * 5 = 20, shown as +20.
				int value = (batchEvent.size + batchEvent.index) * 5;
				
				scoreBuilder.setLength(0);
				scoreBuilder.append("+");
				scoreBuilder.append(value);
				
				// Each new batch restarts the fade stretch at riseDuration (2s), and every bubble that
				// dies afterwards shortens it.
				pendingDelay = riseDuration;
				
				break;
			case INDIVIDUAL_DIE:
				IndividualDieEvent dieEvent = (IndividualDieEvent) event;

				particles.spawn(Assets.getBubbleSprite(dieEvent.bubble), dieEvent.x, dieEvent.y, 2);
				
				float x = dieEvent.x, y = dieEvent.y;
				int colorIndex = dieEvent.bubble.ordinal();
				
					PooledBubble scoreImage = PooledBubble.POOL.obtain();
					scoreImage.label.setStyle(labelStyles[colorIndex]);
					
					// Reapplied on each obtain because reset does not restore the label's bounds.
					scoreImage.label.setBounds(-100,-100,200,200);
					scoreImage.label.setPosition(1, 1);
					scoreImage.setPosition(x, y);
					scoreImage.label.setText(scoreBuilder);
					DelayAction delay = Actions.delay(0f);
					float start = scoreImage.getX();
					MoveToAction lift = Actions.action(MoveToAction.class);
					lift.setX(start);
					lift.setY(200);
					// The label rises to y = 200 over riseDuration seconds, while after 0.3s it fades
					// out in parallel.
					lift.setDuration(riseDuration);
					lift.setInterpolation(Interpolation.linear);
					// fade out after a short wait, taking longer while more bubbles are pending
					float fadeDuration = pendingDelay + 0.3f;
					AlphaAction fade = Actions.action(AlphaAction.class);
					fade.setAlpha(0);
					fade.setDuration(fadeDuration);
					fade.setInterpolation(Interpolation.linear);
					DelayAction delayedFade = Actions.action(DelayAction.class);
					delayedFade.setDuration(0.3f);
					delayedFade.setAction(fade);
					ParallelAction drain = Actions.parallel(lift, delayedFade);
					RemoveActorAction remove = Actions.removeActor();
					SequenceAction sequence = Actions.action(SequenceAction.class);
					sequence.addAction(delay);
					sequence.addAction(drain);
					sequence.addAction(remove);
					scoreImage.addAction(sequence);
					
				// After each label the extra fade time drops by 0.4s but not below 0.2s. After a
				// batch start, the fade lengths run 2.3, 1.9, 1.5, 1.1 and 0.7, then 0.5 for every
				// later bubble.
				pendingDelay = Math.max(pendingDelay - 0.4f, 0.2f);
				
				this.addActor(scoreImage);
				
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
