package com.galtara.bubbles.services;

/**
 * Static front end for crash-report logging; calls go to the reporter the platform sets, and to
 * standard output while none is set.
 */
public final class CrashLog {

	public interface Reporter {
		void log(String message);
		void report(Throwable exception);
	}

	/**
	 * Read on each call, so setting it later reroutes only later messages. While null, messages go
	 * to standard output.
	 */
	public static Reporter reporter;

	public static void log(String message) {
		if (reporter != null) {
			reporter.log(message);
		} else {
			System.out.println(message);
		}
	}

	public static void logException(Throwable exception) {
		if (reporter != null) {
			reporter.report(exception);
		} else {
			// Without a reporter, the trace goes to standard error.
			exception.printStackTrace();
		}
	}

	/**
	 * Screens go to the analytics logger, like Analytics.logCurrentlyWatching.
	 */
	public static void logScreen(String screen) {
		Analytics.logCurrentlyWatching(screen);
	}
}
