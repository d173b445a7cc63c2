/*
 * Persists per-level progress for one GameMode in response to game events. Starting a level
 * creates a locked, zero-score entry if none exists. Winning marks the entry unlocked and keeps
 * the best score and star rating. Entries are read through the static ProgressStore.getLevelEntry
 * and written through the injected store, both keyed by mode.getPrefixedKey() and the level
 * number.
 */
package com.galtara.bubbles.events2;

import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.progress.ProgressStore;
import com.galtara.bubbles.rules.LevelRatingCalculator;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.GameOutcome;
import com.galtara.events.PooledEvent;
import com.galtara.events.StartGameEvent;
import com.galtara.events.WinGameEvent;

public final class CacheRecorder implements EventListener {

    private GameMode mode;
    private ProgressStore cache;

    public CacheRecorder (ProgressStore cache, GameMode mode) {
        this.mode = mode;
        this.cache = cache;
    }

    @Override
    public final void onEvent(Object o) {

        PooledEvent event = (PooledEvent) o;

        if (event.getType() instanceof EventType) {
            switch ((EventType) event.getType()) {

                case START_GAME:
                    StartGameEvent startEvent = (StartGameEvent) event;
                    // An existing entry is left untouched, so replaying a level never wipes its
                    // stored score or unlock state.
                    if (ProgressStore.getLevelEntry(mode.getPrefixedKey(), startEvent.value) == null) {

                        ProgressStore.LevelEntry entry = new ProgressStore.LevelEntry();
                        entry.score = 0;
                        entry.time = System.currentTimeMillis();
                        entry.unlocked = false;
                        cache.saveLevelEntry(mode.getPrefixedKey(), startEvent.value, entry);
                    }

                    break;

                case WIN_GAME:

                    WinGameEvent win = (WinGameEvent) event;

                    // winEntry must be non-null here, as an entry created by START_GAME for the
                    // same level would be.
                    ProgressStore.LevelEntry winEntry = ProgressStore.getLevelEntry(mode.getPrefixedKey(), win.level);
                    winEntry.unlocked = true;

                    if(win instanceof GameOutcome) {
                        winEntry.score = Math.max(winEntry.score, win.getScore());
                        // calculateStars gets the level minus one, and one is subtracted from its
                        // result. The max keeps a worse replay from lowering stored stars.
                        winEntry.stars = Math.max(winEntry.stars,
                                LevelRatingCalculator.calculateStars(mode, win.level - 1, win.score) - 1);
                    }

                    cache.saveLevelEntry(mode.getPrefixedKey(), win.level, winEntry);
                    break;

            }
        }
    }


}
