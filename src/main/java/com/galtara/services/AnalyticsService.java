/*
 * Forwards analytics to a Google Analytics tracker and to Firebase Analytics. Either may be null
 * and is then skipped, except in logCurrentlyWatching, which needs a tracker. Instances come from
 * Builder, whose public fields are set before build(). Level-up and retention records also log a
 * select-content event through logSelectContent.
 */
package com.galtara.services;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.Timing;

import java.util.Date;
import java.util.Map;

public final class AnalyticsService implements Analytics.AnalyticsLogger {
    private Tracker tracker;
    private FirebaseAnalytics firebaseAnalytics;

    protected AnalyticsService(Tracker tracker, FirebaseAnalytics firebaseAnalytics) {
        this.tracker = tracker;
        this.firebaseAnalytics = firebaseAnalytics;
    }

    public static final class Builder {
        public Tracker tracker;
        public FirebaseAnalytics firebaseAnalytics;
        public final AnalyticsService build() {
            return new AnalyticsService(tracker, firebaseAnalytics);
        }
    }

    @Override
    public final void logEvent(final String category, final String action, final String label, Long value) {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
        }
        if (firebaseAnalytics != null) {
            Bundle payload = new Bundle();
            payload.putString("action", action);
            payload.putString("label", label);
            // Firebase event names take no spaces, so "Game Over" is logged as "Game_Over"; value
            // reaches only the tracker.
            firebaseAnalytics.logEvent(category.replaceAll(" ", "_"), payload);
        }
    }

	@Override
	public final void logLevelUp (String character, int level) {
		if (firebaseAnalytics != null) {
            Bundle payload = new Bundle();
            payload.putLong(FirebaseAnalytics.Param.LEVEL, level);
            payload.putString(FirebaseAnalytics.Param.CHARACTER, character);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, payload);
            // Runs only when Firebase is present: character "Hero" at level 5 logs type
            // "Hero_Level" with id "5", and the tracker part of that call runs too.
            logSelectContent(character + "_Level",  String.valueOf(level));
        }
	}

	@Override
	public final void logSelectContent (String contentType, String contentId) {
		if (firebaseAnalytics != null) {
		    Bundle payload = new Bundle();
		    payload.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
		    payload.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
		    // Each selection counts as one, both here and in the tracker hit below.
		    payload.putLong(FirebaseAnalytics.Param.VALUE, 1);
		    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, payload);
		}
		if(tracker != null) {
	        tracker.send(new HitBuilders.EventBuilder().setCategory("Select Content").setAction(contentType).setLabel(contentId).setValue(1).build());
		}
	}

	@Override
	public final void logCurrentlyWatching (String screen) {
		// Setting the screen name on the tracker first makes the screen-view hit that follows
		// carry it.
		tracker.set("&cd", screen);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public final void logEventWithParams(String name, Map<String, String> params) {
	}

	@Override
	public final void logRetention() {
	    if (firebaseAnalytics != null) {
	    	Date date = new Date();
	    	Date prevDate = GameSettings.getDate();

	    	// Whole days between now and the stored date, truncated and without direction, so 3.9
	    	// days gives 3.
	    	int diffInDays = (int)( Math.abs(date.getTime() - prevDate.getTime()) / Timing.dayMillis );
	    	// Logs only when the count beats the stored high mark. The default of -1 lets the
	    	// first check log even at 0 days, and a second check on the same day logs nothing.
	    	if (diffInDays > GameSettings.getPrefs().getInteger("RETENSION", -1)) {
             	GameSettings.getPrefs().putInteger("RETENSION", diffInDays);
	            Bundle bundle = new Bundle();
	            bundle.putLong("score", diffInDays);
	            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.POST_SCORE, bundle);
	            logSelectContent("Retension", String.valueOf(diffInDays));
	    	}
	    }
	}

    @Override
    public final void logUserProperty(Analytics.AnalyticsEvent event, String value) {
        if (firebaseAnalytics != null) {
            // The event's eventName serves as the user property name.
            firebaseAnalytics.setUserProperty(event.eventName, value);
        }
    }

}
