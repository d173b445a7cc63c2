/*
 * Keeps ScreenTracker told the category, score and start count of the current game: once on
 * construction with a start count of zero, then on each win or loss. START_GAME only raises the
 * counter, which nothing resets, so it counts every start since this tracker was built.
 */
package com.galtara.bubbles.events2;

import com.galtara.bubbles.ScreenTracker;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.LoseGameEvent;
import com.galtara.events.PooledEvent;
import com.galtara.events.WinGameEvent;

public final class StatsTracker implements EventListener {
    private ScreenTracker.ScreenType category;
    private int score;
    private int startCount = 0;

    public StatsTracker(ScreenTracker.ScreenType category, int score) {
        this.score = score;
        this.category = category;
        ScreenTracker.getInstance().setScreen(this.category, this.score, 0);
    }

    @Override
    public void onEvent(Object event) {
        PooledEvent incoming = (PooledEvent) event;

        if (incoming.getType() instanceof EventType) {
            switch ((EventType) incoming.getType()) {
                case START_GAME:
                    startCount++;
                    break;
                case WIN_GAME:
                    WinGameEvent winGameEvent = (WinGameEvent) incoming;
                    // The event's index replaces the stored score: a win with index 7 after two
                    // starts reports the category, 7 and 2.
                    score = winGameEvent.index;
                    ScreenTracker.getInstance().setScreen(category, score, startCount);
                    break;
                case LOSE_GAME:
                    LoseGameEvent loseGame = (LoseGameEvent) incoming;
                    score = loseGame.index;
                    ScreenTracker.getInstance().setScreen(category, score, startCount);
                    break;
            }
        }
    }
}
