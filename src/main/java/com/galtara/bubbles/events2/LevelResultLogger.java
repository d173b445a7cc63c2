/*
 * Turns game start, win and lose events into analytics calls tagged with the level name given at
 * construction. A start logs one named event; a win logs a named event, a level-up and a
 * field-by-field report sent through AnalyticsSender; a loss sends the same named event and report
 * without the level-up. Each case casts the event to the class its type implies, so an event whose
 * type and class disagree throws ClassCastException.
 */
package com.galtara.bubbles.events2;

import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.AnalyticsSender;
import com.galtara.bubbles.AnalyticsSender.AnalyticsEvent;
import com.galtara.bubbles.events.LevelEndEvent;
import com.galtara.bubbles.events.RoundSummaryEvent;
import com.galtara.bubbles.services.Analytics;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;
import com.galtara.events.StartGameEvent;

public final class LevelResultLogger implements EventListener {
    String levelName;

    public LevelResultLogger(String levelName) {
        this.levelName = levelName;
    }

    @Override
    public void onEvent(Object event) {
        PooledEvent incoming = (PooledEvent) event;

        if (incoming.getType() instanceof EventType) {
            switch ((EventType) incoming.getType()) {
                case START_GAME:
                    StartGameEvent start = (StartGameEvent) incoming;
                    // The start value becomes the second argument as text; the third is empty and
                    // the fourth is zero.
                    Analytics.logEvent(levelName + " Start",
                            "" + start.value, "", 0L);
                    break;
                case WIN_GAME:
                    LevelEndEvent win = (LevelEndEvent) incoming;
                    // The level name plus a suffix labels the event, e.g. a level name "Desert"
                    // gives "Desert Won"; levelIndex goes in as text and bounceCount as a long.
                    Analytics.logEvent(levelName + " Won", ""
                                    + win.level,
                            Integer.toString(win.levelIndex),
                            Long.valueOf(win.bounceCount));

                    Analytics.logLevelUp(levelName, win.level);

                    AnalyticsEvent winReport = new AnalyticsEvent("win", DeviceService.getInstance().getPlatform(), levelName, win.level);
                    winReport.append("shots", AnalyticsEvent.EventKind.DISCRETE, win.shotCount);
                    // roof_moves carries levelIndex, the same value sent as the label in the named
                    // event above.
                    winReport.append("roof_moves", AnalyticsEvent.EventKind.DISCRETE, win.levelIndex);
                    winReport.append("score", AnalyticsEvent.EventKind.DISCRETE, win.score);
                    // Only pops and falls are marked CONTINUOUS; they carry droppedCount and
                    // comboCount.
                    winReport.append("pops", AnalyticsEvent.EventKind.CONTINUOUS, win.droppedCount);
                    winReport.append("falls", AnalyticsEvent.EventKind.CONTINUOUS, win.comboCount);

                    AnalyticsSender.sendEvent(winReport);
                    break;
                case LOSE_GAME:
                    RoundSummaryEvent lose = (RoundSummaryEvent) incoming;
                    Analytics.logEvent(levelName + " Lost", ""
                                    + lose.level,
                            Integer.toString(lose.levelIndex),
                            Long.valueOf(lose.bounceCount));

                    // The loss report is built field for field like the win report, read from a
                    // RoundSummaryEvent.
                    AnalyticsEvent loseReport = new AnalyticsEvent("lose", DeviceService.getInstance().getPlatform(), levelName, lose.level);
                    loseReport.append("shots", AnalyticsEvent.EventKind.DISCRETE, lose.shotCount);
                    loseReport.append("roof_moves", AnalyticsEvent.EventKind.DISCRETE, lose.levelIndex);
                    loseReport.append("score", AnalyticsEvent.EventKind.DISCRETE, lose.score);
                    loseReport.append("pops", AnalyticsEvent.EventKind.CONTINUOUS, lose.droppedCount);
                    loseReport.append("falls", AnalyticsEvent.EventKind.CONTINUOUS, lose.comboCount);

                    AnalyticsSender.sendEvent(loseReport);

                    break;
            }
        }
    }
}
