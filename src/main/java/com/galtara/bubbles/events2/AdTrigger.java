/*
 * Decides, for each game mode, when an ad should be requested after a game result. handleEvent
 * counts each WIN_GAME, each LOSE_GAME and each RESTART with a long enough delay into resultCount,
 * then asks the subclass policy shouldShow. On a yes it schedules a request for 0.7 s later. The
 * Builder picks one anonymous policy per GameMode. Policies share resultCount and fresh with
 * handleEvent and reset resultCount to 0 when they show. build supplies a policy that never shows
 * when configure matched no mode.
 */
package com.galtara.bubbles.events2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;
import com.galtara.events.RestartEvent;
import com.galtara.events.ValueHolder;

public abstract class AdTrigger extends Group implements EventListener {

    /**
     * Counted results since the last shown ad, or since creation. handleEvent increments it before
     * calling shouldShow, so the policy sees the current result already included.
     */
    protected int resultCount = 0;
    /**
     * Lets a policy show on its first qualifying result whatever resultCount is. handleEvent
     * clears it after the first counted result.
     */
    protected boolean fresh = true;
    protected String label = "";
    protected int streak = 0;


    @Override
    public void onEvent(Object event) {
        // Any listener payload that is not a PooledEvent fails this cast with a
        // ClassCastException.
        this.handleEvent((PooledEvent)event);
    }

    /**
     * True once the event's value reaches GameConfig.adsFromValue; the policies use this so ads
     * only start after enough progress.
     */
    public static boolean reachedThreshold(ValueHolder valueEvent) {
        return valueEvent.getValue() >= GameConfig.adsFromValue;
    }

    /**
     * Called by handleEvent only for counted event types, after resultCount has been incremented.
     * Returning true schedules exactly one ad request. Each policy here resets resultCount when it
     * returns true.
     */
    public abstract boolean shouldShow(PooledEvent event) ;

    /**
     * Only WIN_GAME, LOSE_GAME and a RESTART whose delay exceeds GameConfig.adRestartDelay count;
     * any other event returns before shouldShow runs and leaves fresh unchanged.
     */
    public final void handleEvent(final PooledEvent event){

            // Events whose type is not an EventType skip counting, shouldShow and the fresh update
            // entirely.
            if (event.getType() instanceof EventType) {
                switch ((EventType) event.getType()) {
                    case WIN_GAME: resultCount++; break;
                    case LOSE_GAME: resultCount++; break;
                    case RESTART:
                        // The event must be a RestartEvent here. A quick restart (delay at or
                        // below adRestartDelay) is not counted, but it still breaks out to
                        // shouldShow and still clears fresh.
                        if (((RestartEvent)event).delay > GameConfig.adRestartDelay)
                            resultCount++;
                        break;
                    default: return;
                }

                if(shouldShow(event)){

                    // the ad is requested after a short delay
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.requestAd(200);
                                }
                            });

                        }
                    }, 0.7f);

                }
                // Cleared even when shouldShow refused, for example because the value was below
                // the threshold. A session whose first result misses the threshold must then wait
                // for resultCount to pass the policy's limit.
                fresh = false;
            }

    }

    /**
     * configure chooses a policy from the mode and build returns it. Only one trigger instance is
     * held, so repeated build calls return the same object.
     */
    public final static class Builder {

        /**
         * Stays null until configure matches a mode. build then substitutes the policy that never
         * shows.
         */
        protected AdTrigger trigger = null;
        protected boolean loaded = false;
        protected boolean ready = false;
        protected boolean paused = false;

        protected long lastShownTime = 0;
        protected int cooldownCount = 15;
        protected int minGap = 3;

        protected boolean enabled = false;
        protected int winCount = 0;
        protected int loseCount = 0;
        protected int restartCount = 0;
        protected int shownCount = 0;
        protected float ratio = 0.0f;
        protected boolean muted = false;

        protected boolean debug = false;

        protected GameMode.ModeTag settings;


        public final Builder configure ( final GameMode mode) {

            settings = mode.modeTag;

            // Modes with no case here leave trigger as it was. Calling configure again with a
            // listed mode replaces any earlier policy.
            switch (mode) {
                case ARCADE: case PIGGY_FLOATING_CAM: case PUZZLE:
                    // Policy for ARCADE, PIGGY_FLOATING_CAM and PUZZLE. Once a result's value
                    // reaches the threshold, it shows if fresh, otherwise on every third counted
                    // result. After a show resultCount is 0. The next three counted results make
                    // it 1, 2, 3, and the third (3 > 2) shows. Results below the threshold still
                    // count, so the count may already exceed 2 when the threshold is first
                    // reached.
                    trigger = new AdTrigger() {


                    @Override
                    public final void onEvent(Object event) {
                        super.onEvent(event);
                    }

                    @Override
                    public final boolean shouldShow(PooledEvent event) {

                        // Returning here skips any reset, so resultCount keeps growing while ads
                        // are off.
                        if(!GameSettings.isShowAds()) return false;

                        // Events that carry no value can never reach the threshold test and never
                        // show.
                        if (event instanceof ValueHolder) {

                            ValueHolder valueEvent = (ValueHolder) event;

                            if (event.getType() instanceof EventType) {
                                switch ((EventType) event.getType()) {
                                    case WIN_GAME:
                                        case LOSE_GAME:

                                            if (reachedThreshold(valueEvent)) {

                                                if (fresh) {
                                                    fresh = false;
                                                    resultCount = 0;
                                                    return true;
                                                } else if (resultCount > 2) {
                                                    resultCount = 0;
                                                    return true;
                                                }
                                            }
                                            return false;
                                    case START_GAME:
                                        return false;

                                }
                            }
                        }
                        return false;
                    }


                };
                    break;

                // Same rules as the ARCADE policy but with resultCount > 1, so after a show every
                // second counted result qualifies: 1, then 2 shows.
                case DELUXE:

                    trigger = new AdTrigger() {



                        @Override
                        public final void onEvent(Object event) {
                            super.onEvent(event);
                        }

                        @Override
                        public final boolean shouldShow(PooledEvent event) {
                            if(!GameSettings.isShowAds()) return false;

                            if (event instanceof ValueHolder) {

                                ValueHolder valueEvent = (ValueHolder) event;

                                if (event.getType() instanceof EventType) {
                                    switch ((EventType) event.getType()) {
                                        case WIN_GAME:
                                            case LOSE_GAME:

                                                if (reachedThreshold(valueEvent)) {

                                                    if (fresh) {
                                                        fresh = false;
                                                        resultCount = 0;
                                                        return true;
                                                    } else if (resultCount > 1) {
                                                        resultCount = 0;
                                                        return true;
                                                    }
                                                }
                                        return false;
                                        case START_GAME:
                                            return false;
                                    }
                                }
                            }
                            return false;
                        }

                    };
                    break;

                // Policy for CLASSIC. It shows on every WIN_GAME or LOSE_GAME while ads are on,
                // ignoring the threshold, fresh and resultCount. It never resets resultCount, so
                // that count only grows here. Counted RESTARTs never show.
                case CLASSIC:

                    trigger = new AdTrigger() {


                        @Override
                        public final void onEvent(Object event) {
                            super.onEvent(event);
                        }

                        @Override
                        public final boolean shouldShow(PooledEvent event) {
                            if(!GameSettings.isShowAds()) return false;

                            if (event.getType() instanceof EventType) {
                                switch ((EventType) event.getType()) {
                                    case WIN_GAME:
                                    case LOSE_GAME:
                                        return GameSettings.isShowAds();
                                    case START_GAME:
                                        return false;
                                }
                            }
                            return false;
                        }


                    };
                    break;

                // Policy for POPPER. Same threshold and every-third rule as ARCADE, but counted
                // RESTART results can also trigger a show, provided the restart event is also a
                // ValueHolder.
                case POPPER:
                    trigger = new AdTrigger() {



                        @Override
                        public final void onEvent(Object event) {
                            super.onEvent(event);
                        }

                        @Override
                        public final boolean shouldShow(PooledEvent event) {

                            if(!GameSettings.isShowAds()) return false;

                            if (event instanceof ValueHolder) {

                                ValueHolder valueEvent = (ValueHolder) event;

                                if (event.getType() instanceof EventType) {
                                    switch ((EventType) event.getType()) {


                                        case RESTART: case WIN_GAME: case LOSE_GAME:

                                            if (reachedThreshold(valueEvent)) {

                                                if (fresh) {
                                                    fresh = false;
                                                    resultCount = 0;
                                                    return true;
                                                } else if (resultCount > 2) {
                                                    resultCount = 0;
                                                    return true;
                                                }
                                            }
                                            return false;

                                    }
                                }
                            }
                            return false;
                        }


                    };
                    break;

            }

            return this;
        }



        /**
         * Falls back to a policy that never shows when configure left trigger null.
         */
        public final AdTrigger build () {
            if(this.trigger == null) {
                trigger = new AdTrigger() {


                    @Override
                    public final void onEvent(Object event) {
                        super.onEvent(event);
                    }

                    @Override
                    public final boolean shouldShow(PooledEvent event) {

                        return false;
                    }


                };
            }
            return this.trigger;
        }

    }


}
