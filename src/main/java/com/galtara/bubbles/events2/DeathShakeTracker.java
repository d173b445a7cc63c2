/*
 * Counts batch deaths between shot parks and, when a batch ends after at least three starts,
 * schedules a pooled timer task that calls SoundFx.playBonus 0.2 seconds later. START_GAME and
 * SHOT_PARK reset the counter, BATCH_DEATH_START raises it and BATCH_DEATH_END only reads it, so
 * the count keeps growing across batch ends until the next park. Tasks come from the libGDX pool
 * for ShakeTask and free themselves after running, which calls reset and clears their intensity
 * for reuse.
 */
package com.galtara.bubbles.events2;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.SoundFx;
import com.galtara.bubbles.events.BubbleEventType;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;

public final class DeathShakeTracker implements EventListener {
    int deathCount = 0;

    @Override
    public void onEvent(Object event) {
        PooledEvent incoming = (PooledEvent) event;

        if (incoming.getType() instanceof EventType) {
            switch ((EventType) incoming.getType()) {
                case START_GAME:
                    deathCount = 0;
                    break;
            }
        }

        if (incoming.getType() instanceof BubbleEventType) {
            switch ((BubbleEventType) incoming.getType()) {
                case SHOT_PARK:
                    deathCount = 0;
                    break;
                case BATCH_DEATH_START:
                    deathCount++;
                    break;
                case BATCH_DEATH_END:
                    if (deathCount >= 3) {
                        ShakeTask shakeTask = Pools.get(ShakeTask.class).obtain();
                        shakeTask.intensity = deathCount;

                        Timer.schedule(shakeTask, 0.2f);
                    }
            }
        }
    }

    private static class ShakeTask extends Timer.Task implements Pool.Poolable {
        int intensity = 0;

        @Override
        public void run() {
            // The bonus level is the count minus three: a count of 3 plays level 0, a count of 5
            // plays level 2.
            if (intensity >= 3)
                SoundFx.playBonus(intensity - 3);

            Pools.get(ShakeTask.class).free(this);
        }

        @Override
        public void reset() {
            intensity = 0;
        }
    }
}
