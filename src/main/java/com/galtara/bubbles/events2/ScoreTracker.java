/*
 * Keeps the running score for one mode and broadcasts changes on the bus. A START_GAME sets the
 * score and sends a ResetScoreEvent. Each BATCH_DEATH_START adds a mode-specific combo amount and
 * sends an UpdateScoreEvent. The Factory picks the scoring formula by GameMode, and every variant
 * shares the same batchBonus progression.
 */
package com.galtara.bubbles.events2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.events.BatchDeathStart;
import com.galtara.bubbles.events.BubbleEventType;
import com.galtara.events.EventDispatcher;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;
import com.galtara.events.ResetScoreEvent;
import com.galtara.events.StartGameEvent;
import com.galtara.events.UpdateScoreEvent;

public abstract class ScoreTracker extends Group implements EventListener<PooledEvent> {



    protected int score = 0;

    private EventDispatcher<PooledEvent> bus;

    public final int getScore() {
        return score;
    }


    @Override
    public final void onEvent(PooledEvent event) {

        if(event.getType() == EventType.START_GAME) {
            // The score is set to the start event's level field, and that same value goes out in
            // the reset event.
            final int level = score = ((StartGameEvent)event).level;

            ResetScoreEvent resetEvent = PooledEvent.obtain(ResetScoreEvent.class);
            resetEvent.score = level;
            // bus must be non-null, since it is dispatched to without a check.
            bus.dispatch(resetEvent);

        }

        if(event.getType() instanceof BubbleEventType) {
            switch ((BubbleEventType)event.getType()) {
                case BATCH_DEATH_START:

                    BatchDeathStart e = (BatchDeathStart)event;

                    // The event's index (popped count) becomes batchSize and its size (dropped
                    // count) becomes chainSize. comboScore adds to the current score, so points
                    // accumulate over the game.
                    this.score = comboScore(e.index, e.size);

                    UpdateScoreEvent updateEvent = PooledEvent.obtain(UpdateScoreEvent.class);
                    updateEvent.score = score;
                    bus.dispatch(updateEvent);

                    break;
            }
        }
    }

    /**
     * Not called from this class. Only PUZZLE and DELUXE return a non-zero amount.
     */
    public abstract int baseScore(int shots);
    abstract int comboScore(int batchSize, int chainSize);

    public ScoreTracker(EventDispatcher<PooledEvent> eventBus) {
        this.bus = eventBus;
    }

    public static final class Factory {
        /**
         * Modes without a case, such as PIGGY_FLOATING_CAM and POPPER, get the default formula.
         */
        public static ScoreTracker create(GameMode mode, EventDispatcher<PooledEvent> eventBus) {

            switch (mode) {

                case CLASSIC:
                    return new ScoreTracker(eventBus) {

                        // 20 for up to two, 30 for three, then each step adds (n - 2) * 10. So 4
                        // gives 50, 5 gives 80 and 6 gives 120.
                        private int batchBonus(int batchSize){
                            if(batchSize <= 2) return 20;
                            if(batchSize == 3) return 30;
                            return batchBonus(batchSize - 1) + (batchSize - 2) * 10;
                        }


                        @Override
                        public final int baseScore(int shots) {
                            return 0;
                        }

                        @Override
                        protected final int comboScore(int batchSize, int chainSize) {
                            // For example, 4 popped and 2 dropped adds 50 + 200 = 250.
                            return score + batchBonus(batchSize) + chainSize * 100;
                        }

                    };
                case ARCADE:
                    return new ScoreTracker(eventBus) {

                        private int batchBonus(int batchSize){
                            if(batchSize <= 2) return 20;
                            if(batchSize == 3) return 30;
                            return batchBonus(batchSize - 1) + (batchSize - 2) * 10;
                        }

                        @Override
                        public final int baseScore(int shots) {
                            return 0;
                        }

                        @Override
                        protected final int comboScore(int batchSize, int chainSize) {
                            // Dropped bubbles are worth 200 each here. For example, 3 popped and 2
                            // dropped adds 30 + 400 = 430.
                            return score + batchBonus(batchSize) + chainSize * 200;
                        }

                    };
                case PUZZLE: case DELUXE:
                    return new ScoreTracker(eventBus) {

                        private int batchBonus(int batchSize){
                            if(batchSize <= 2) return 20;
                            if(batchSize == 3) return 30;
                            return batchBonus(batchSize - 1) + (batchSize - 2) * 10;
                        }


                        @Override
                        public final int baseScore(int shots) {
                            // Fewer shots score more. 90 shots gives 10² = 100, 80 gives 400, and
                            // 0 gives 10000. From 91 shots upward the floor of 100 applies.
                            int result =  100 - shots;
                            if(result <= 0) return 100;
                            return (int)Math.max(Math.pow(result,2),100);
                        }

                        @Override
                        protected final int comboScore(int batchSize, int chainSize) {
                            return score + batchBonus(batchSize) + chainSize * 100;
                        }

                    };
                default:
                    return new ScoreTracker(eventBus) {

                        private int batchBonus(int batchSize){
                            if(batchSize <= 2) return 20;
                            if(batchSize == 3) return 30;
                            return batchBonus(batchSize - 1) + (batchSize - 2) * 10;
                        }

                        @Override
                        public final int baseScore(int shots) {
                            return 0;
                        }

                        @Override
                        protected final int comboScore(int batchSize, int chainSize) {
                            return score + batchBonus(batchSize) + chainSize * 100;
                        }

                    };


            }



        }
    }



}
