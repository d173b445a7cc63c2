/*
 * Turns game-flow events into analytics reports for one named level set. Losses, wins and game
 * starts each go to the Analytics log, and losses and wins also build an AnalyticsEvent carrying
 * score, moves and undo sprees, which is sent through AnalyticsSender. The received object serves
 * as both the PooledEvent whose type picks the case and the step object the data is read from.
 * Loss reports are throttled with a timestamp kept across calls, but wins and starts are not
 * throttled.
 */
package com.galtara.bubbles.effects;

import com.galtara.bubbles.AnalyticsSender;
import com.galtara.bubbles.AnalyticsSender.AnalyticsEvent;
import com.galtara.bubbles.AnalyticsSender.AnalyticsEvent.EventKind;
import com.galtara.bubbles.services.Analytics;
import com.galtara.state.LevelEventType;
import com.galtara.state.ReachDeadEndStep;
import com.galtara.state.ScoreStep;
import com.galtara.events.EventListener;
import com.galtara.events.EventType;
import com.galtara.events.PooledEvent;
import com.galtara.events.StartGameEvent;
import com.galtara.events.ValueEvent;

public final class AnalyticsListener implements EventListener {
	/**
	 * Starts at zero, so the first dead end after construction always passes the one-minute check.
	 */
	private long lastReportTime = 0;

	String levelName;

	public AnalyticsListener(String worldName) {
		this.levelName = worldName;
	}

	@Override
	public final void onEvent(Object event) {
	    PooledEvent wrapper = (PooledEvent)event;
		if (wrapper.getType() instanceof LevelEventType)  {
			switch ((LevelEventType)wrapper.getType()) {
			case REACH_DEAD_END:
				// Report a loss only when at least a whole minute has passed since the last one:
				if ( ( (System.currentTimeMillis() - lastReportTime) / 1000 / 60) > 0.6) {
					// The event must itself be a ReachDeadEndStep, or this cast throws.
					ReachDeadEndStep deadEnd = (ReachDeadEndStep) event;
					Analytics.logEvent(levelName + " Lost",//NLS-1$
							deadEnd.level + "",//NLS-1$
							Integer.toString(deadEnd.moves),
							deadEnd.score);//NLS-1$

					AnalyticsEvent report = new AnalyticsEvent(
							"lose",//NLS-1$
							"1",//NLS-1$
							levelName,
							deadEnd.level);
					report.append("score",//NLS-1$
							EventKind.CONTINUOUS,
							deadEnd.score);
					report.append("moves",//NLS-1$
							EventKind.DISCRETE,
							deadEnd.moves);
					report.append("undo_sprees",//NLS-1$
							EventKind.DISCRETE,
							deadEnd.undoSprees);

					AnalyticsSender.sendEvent(report);

					// The time is stamped only after sending, so losses dropped inside the window
					// don't push it further out.
					lastReportTime = System.currentTimeMillis();
				}
				break;
			}
		}
		
		if (wrapper.getType() instanceof EventType)  {
			switch ((EventType)wrapper.getType()) {
			case WIN_GAME:
				ScoreStep scoreEvent = (ScoreStep) event;

				Analytics.logEvent(levelName + " Won",//NLS-1$
						scoreEvent.level + "",//NLS-1$
						Integer.toString(scoreEvent.moves),
						scoreEvent.score2);//NLS-1$
				// Wins also record a level-up for the level number, which losses do not.
				Analytics.logLevelUp(levelName,//NLS-1$
						scoreEvent.level);
				AnalyticsEvent report = new AnalyticsEvent(
						"win",//NLS-1$
						"1",//NLS-1$
						levelName,
						scoreEvent.level);
				report.append("score",//NLS-1$
						EventKind.CONTINUOUS,
						scoreEvent.score2);
				report.append("moves",//NLS-1$
						EventKind.DISCRETE,
						scoreEvent.moves);
				report.append("undo_sprees",//NLS-1$
						EventKind.DISCRETE,
						scoreEvent.undoSprees);

				AnalyticsSender.sendEvent(report);
				break;
			case START_GAME:
				// Only the start value is reported: the moves field is empty and the score is
				// zero.
				ValueEvent startEvent = (StartGameEvent) event;
				Analytics.logEvent(levelName + " Start",//NLS-1$
						startEvent.value + "",
						"",//NLS-1$
						0L);
				break;
			}
		}
	}
}
