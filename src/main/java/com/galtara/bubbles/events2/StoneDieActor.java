/*
 * Draws a stone break effect where individual bubbles die: each INDIVIDUAL_DIE event spawns the
 * effect at the event's x and y with the sprite for the event's bubble type, and act and draw hand
 * the frame time and batch to the effect so it advances and renders with the stage.
 */
package com.galtara.bubbles.events2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.DieEffect;
import com.galtara.bubbles.events.BubbleEventType;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.events.EventListener;
import com.galtara.events.PooledEvent;

public final class StoneDieActor extends Actor implements EventListener {
    private DieEffect effect;

    public StoneDieActor() {
        effect = new DieEffect(Assets.atlas.findRegion("stone"), 400);
    }

    @Override
    public void act(float delta) {
        effect.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }

    @Override
    public void onEvent(Object event) {
        PooledEvent incoming = (PooledEvent) event;

        if (incoming.getType() instanceof BubbleEventType) {
            switch ((BubbleEventType) incoming.getType()) {
                case INDIVIDUAL_DIE:
                    // The cast requires INDIVIDUAL_DIE events to be IndividualDieEvent instances,
                    // as ParticleSystem sends.
                    IndividualDieEvent individualDieEvent = (IndividualDieEvent) incoming;

                    effect.spawn(Assets.getBubbleSprite(individualDieEvent.bubble),
                            individualDieEvent.x, individualDieEvent.y, 1);
                    break;
            }
        }
    }
}
