/*
 * Forwards game analytics calls through static methods to one shared AnalyticsLogger held in the
 * public logger field. Each static method goes through getLogger, which installs a
 * ConsoleAnalyticsLogger on first use if nothing was assigned. A platform logger must therefore be
 * stored in logger before the first call for that call to reach it. AnalyticsEvent supplies the
 * string names reported for user properties.
 */
package com.galtara.bubbles.services;

import java.util.Map;

public final class Analytics {

	/**
	 * Contract a platform implements; the console logger below only prints each call.
	 */
	public interface AnalyticsLogger {
		void logRetention();
		void logUserProperty(AnalyticsEvent analyticsEvent, String property);
		void logCurrentlyWatching(String screen);
		void logLevelUp(String character, int level);
		void logSelectContent(String contentType, String contentId);
		void logEvent(String category, String action, String label, Long value);
		void logEventWithParams(String eventName,	Map<String , String> params);
	}

	public enum AnalyticsEvent {
		DIFFICULTY_LEVEL("difficulty_level"),
		BUBBLE_SIZE("bubble_size"),
		START_BUBBLE_SIZE("start_bubble_size"),
		START_DIFFICULTY_LEVEL("start_difficulty_level"),
		START_GAME_MODE("start_game_mode"),
		SOUND_PREFERENCE("sound_preference"),
		START_CLASSIC("start_classic"),
		WIN_CLASSIC("win_classic"),
		NEW_GAME_CLASSIC("new_game_classic"),
		LOSE_CLASSIC("lose_classic"),
		START_ARCADE("start_arcade"),
		ARCADE_LEVEL("level_arcade"),
		START_PUZZLE("start_puzzle"),
		PUZZLE_LEVEL("level_puzzle"),
		START_BLASTER("start_blaster"),
		BLASTER_LEVEL("level_blaster"),
		START_POPPER("start_popper"),
		START_PIGGY("start_piggy"),
		PIGGY_LEVEL("level_piggy"),
		POPPER_LEVEL("level_popper"),
		FIRST_SESSION_TIME("first_session_time"),
		GROUP("group"),
		SIGN_UP_METHOD("sign_up_method");

		/**
		 * String reported in place of the constant's name, e.g. ARCADE_LEVEL reports
		 * "level_arcade".
		 */
		public final String eventName;

		AnalyticsEvent(String eventName) {
			this.eventName = eventName;
		}
	}

	/**
	 * Public and unsynchronized; assigning it replaces the logger for every later static call.
	 */
	public static AnalyticsLogger logger;

	/**
	 * A null field gets a console logger once, and that logger stays until logger is reassigned.
	 */
	public static AnalyticsLogger getLogger() {
		if (logger == null) {
			logger = new ConsoleAnalyticsLogger();
		}
		return logger;
	}

	public static void logUserProperty(AnalyticsEvent analyticsEvent, String property) {
		getLogger().logUserProperty(analyticsEvent, property);
	}

	public static void logCurrentlyWatching(String screen) {
		getLogger().logCurrentlyWatching(screen);
	}

	public static void logLevelUp(String character, int level) {
		getLogger().logLevelUp(character, level);
	}

	public static void logSelectContent(String contentType, String contentId) {
		getLogger().logSelectContent(contentType, contentId);
	}

	/**
	 * The primitive long is autoboxed to the interface's Long, so this path never hands the logger
	 * a null value.
	 */
	public static void logEvent(String category, String action, String label, long value){
		getLogger().logEvent(category, action, label, value);
	}

	public static void logEventWithParams(String eventName, Map<String, String> params) {
		getLogger().logEventWithParams(eventName, params);
	}

	/**
	 * Writes each call as one line to standard output.
	 */
	public static final class ConsoleAnalyticsLogger  implements AnalyticsLogger {


		@Override
		public void logRetention() {
			System.out.println("Logging  Retension");
		}

		@Override
		public void logUserProperty(AnalyticsEvent analyticsEvent, String property) {
			System.out.println("Logging user property: " + analyticsEvent.eventName + " " + property);
		}

		@Override
		public void logCurrentlyWatching(String screen) {
			System.out.println("User is currently watching " + screen);
		}

		@Override
		public void logLevelUp(String character, int level) {
			System.out.println("Logging  level up CE: " + character + " " + level);
		}

		@Override
		public void logSelectContent(String contentType, String contentId) {
			// Appends a constant 1 after the content id.
			System.out.println("Logging  Select Content CE: " + contentType + " " + contentId + " " + 1);
		}

		@Override
		public void logEvent(String category, String action, String label, Long value) {
			System.out.println("Logging CE: " + category + " " + action+ " " + label+ " " + value);
		}

		@Override
		public void logEventWithParams(String eventName, Map<String, String> params) {
			// Calling toString on params means a null map throws NullPointerException here.
			System.out.println("Logging CE: " + eventName + " " + params.toString());
		}
	}
}
