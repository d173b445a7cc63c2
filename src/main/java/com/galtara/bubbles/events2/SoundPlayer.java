/*
 * Plays sound effects for game and bubble events. Shots, parks, wins and losses each map to a
 * fixed sound. Individual bubble deaths play a randomly pitched pop, throttled by cooldown, which
 * counts seconds since the last pop and grows only when act is called.
 */
package com.galtara.bubbles.events2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.events.BubbleEventType;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;
import com.galtara.ui2.MathUtil;

public class SoundPlayer extends Actor implements EventListener<PooledEvent> {



    int consecutivePops = 0;
    /**
     * Starting large makes the first pop take the first branch.
     */
    float cooldown = 1000;
    /**
     * While this stays 0, the third pop branch never plays.
     */
    float popLimit = 0;

    @Override
    public final void act(float delta) {
        cooldown += delta;


    }

    @Override
    public void onEvent(PooledEvent event) {

        if(event.getType() instanceof BubbleEventType) {
            switch ((BubbleEventType) event.getType()) {
                case SHOOT:
                    SoundFx.playSound("sounds/cannon_pop.mp3");
                    break;
                case SHOT_PARK:
                    SoundFx.playSound("sounds/bub_park.mp3");
                    break;
                case INDIVIDUAL_DIE:

                    // After more than half a second of quiet, the pop streak restarts.
                    if (cooldown > 0.5f) {
                        consecutivePops = 0;
                        SoundFx.playRandomPop(
                                MathUtil.randomBetween(0.5f, 1.5f));
                        cooldown = 0;
                    } else if (cooldown > 0) {
                        consecutivePops = (consecutivePops <= 1) ?
                                0 : consecutivePops - 1;

                        SoundFx.playRandomPop(
                                MathUtil.randomBetween(0.5f, 1.5f));
                        cooldown = 0;
                    } else if (consecutivePops < popLimit) {
                        SoundFx.playRandomPop(
                                MathUtil.randomBetween(0.5f, 1.5f));
                        consecutivePops++;
                        cooldown = 0;
                    }
                    break;

                case BATCH_DEATH_START:

                    // Each new batch resets the throttle, so its first death always plays a pop.
                    cooldown = 1000;
                    break;

            }
        } else if(event.getType() instanceof EventType) {
            switch ((EventType) event.getType()) {

                case WIN_GAME:

                    SoundFx.playSound("sounds/win.mp3");
                    break;

                case LOSE_GAME:

                    SoundFx.playSound("sounds/lose.mp3");
                    break;



            }
        }


    }

}
