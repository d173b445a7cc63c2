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
					ReachDeadEndStep winEvent = (ReachDeadEndStep) event;
					// Dead-end fields are reused for the report: cellX as level, cellY as score,
					// depth as moves and limit as undo sprees.
					Analytics.logEvent(levelName + " Lost",//NLS-1$
							winEvent.cellX + "",//NLS-1$
							Integer.toString(winEvent.depth),
							winEvent.cellY);//NLS-1$

					AnalyticsEvent bubbleString = new AnalyticsEvent(
							"lose",//NLS-1$
							"1",//NLS-1$
							levelName,
							winEvent.cellX);
					bubbleString.append("score",//NLS-1$
							EventKind.CONTINUOUS,
							winEvent.cellY);
					bubbleString.append("moves",//NLS-1$
							EventKind.DISCRETE,
							winEvent.depth);
					bubbleString.append("undo_sprees",//NLS-1$
							EventKind.DISCRETE,
							winEvent.limit);

					AnalyticsSender.sendEvent(bubbleString);

					lastReportTime = System.currentTimeMillis();
				}
				break;
			}
		}
		
		if (wrapper.getType() instanceof EventType)  {
			switch ((EventType)wrapper.getType()) {
			// Wins are never rate-limited, unlike losses.
			case WIN_GAME:
				ScoreStep scoreEvent = (ScoreStep) event;

				Analytics.logEvent(levelName + " Won",//NLS-1$
						scoreEvent.level + "",//NLS-1$
						Integer.toString(scoreEvent.moves),
						scoreEvent.score2);//NLS-1$
				Analytics.logLevelUp(levelName,//NLS-1$
						scoreEvent.level);
				AnalyticsEvent bubbleString = new AnalyticsEvent(
						"win",//NLS-1$
						"1",//NLS-1$
						levelName,
						scoreEvent.level);
				bubbleString.append("score",//NLS-1$
						EventKind.CONTINUOUS,
						scoreEvent.score2);
				bubbleString.append("moves",//NLS-1$
						EventKind.DISCRETE,
						scoreEvent.moves);
				bubbleString.append("undo_sprees",//NLS-1$
						EventKind.DISCRETE,
						scoreEvent.undoSprees);

				AnalyticsSender.sendEvent(bubbleString);
				break;
			case START_GAME:
				// The cast assumes START_GAME events are StartGameEvent instances; anything else
				// throws ClassCastException.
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
