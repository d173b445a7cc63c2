/*
 * Sends player settings and usage counts to AnalyticsService, reading and writing the stored prefs
 * through GameSettings. The play order string is state shared by initSession and logGameMode.
 * initSession seeds it with newPrefix when it is empty, and logGameMode appends only while that
 * prefix is present, so initSession has to run first. logFirstSession sets FIRST_LAUNCH_PROPERTY,
 * after which logSessionStart stops sending the date.
 */
package com.galtara.bubbles;

import com.galtara.bubbles.services.AnalyticsService;
import com.galtara.bubbles.services.Analytics.AnalyticsEvent;

import java.util.Arrays;
import java.util.Date;

public class AnalyticsTracker
{
	public static String newPrefix = "new_";

	public static void initSession()
	{
		String playOrder = GameSettings.getPlayOrder();
		if (playOrder.isEmpty())
		{
			GameSettings.setPlayOrder(newPrefix);
		}
	}

	public static void logSessionStart()
	{
		if (!GameSettings.getPrefs().contains("DATE"))
		{
			AnalyticsService.sendParam(AnalyticsEvent.FIRST_SESSION_TIME, "0");
		}
		// Both checks can fire in one call: with no DATE key and the flag unset, "0" is sent and
		// then the date's time.
		if (!GameSettings.getPrefs().getBoolean("FIRST_LAUNCH_PROPERTY", false))
		{
			AnalyticsService.sendParam(AnalyticsEvent.FIRST_SESSION_TIME, String.valueOf(GameSettings.getDate().getTime()));
		}
	}

	public static void logFirstSession()
	{
		GameSettings.getPrefs().putBoolean("FIRST_LAUNCH_PROPERTY", true);
		GameSettings.savePrefs();
		long firstLaunchTime = new Date().getTime();
		AnalyticsService.sendParam(AnalyticsEvent.FIRST_SESSION_TIME, String.valueOf(firstLaunchTime));
	}

	public static void logSoundPreference()
	{
		AnalyticsService.sendParam(AnalyticsEvent.SOUND_PREFERENCE, String.valueOf(GameSettings.isSoundOn()));
	}

	public static void logDifficulty()
	{
		AnalyticsService.sendParam(AnalyticsEvent.DIFFICULTY_LEVEL, GameSettings.getDifficulty().label);
	}

	public static void logBubbleSize()
	{
		AnalyticsService.sendParam(AnalyticsEvent.BUBBLE_SIZE, GameSettings.getBubbleSize().label);
	}

	public static void logInitialDifficulty()
	{
		if (!GameSettings.getPrefs().contains("DIFFICULTY"))
		{
			AnalyticsService.sendParam(AnalyticsEvent.START_DIFFICULTY_LEVEL, GameSettings.getDifficulty().label);
		}
	}

	public static void logGameMode(String modeName)
	{
		String playOrder = GameSettings.getPlayOrder();
		if (playOrder.startsWith(newPrefix))
		{
			playOrder = playOrder.substring(newPrefix.length());
			// Digits separate the modes, so the first piece is always empty. "" splits to [""],
			// giving index 0 and "0classic". "0classic1arcade" splits to ["", "classic",
			// "arcade"], so the next mode gets index 2.
			String[] list = playOrder.split("[0-9]");

			// at most three mode changes are recorded
			int cycleCount = list.length - 1;
			if (cycleCount < 3)
			{
				if (!Arrays.asList(list).contains(modeName))
				{
					playOrder += cycleCount;
					playOrder += modeName;

					// The stored value keeps the prefix; the sent value has it stripped.
					GameSettings.setPlayOrder(newPrefix + playOrder);
					AnalyticsService.sendParam(AnalyticsEvent.START_GAME_MODE, playOrder);
				}
			}
		}
	}

	public static void logInitialBubbleSize()
	{
		if (!GameSettings.getPrefs().contains("BUBBLE_SIZE"))
		{
			AnalyticsService.sendParam(AnalyticsEvent.START_BUBBLE_SIZE, GameSettings.getBubbleSize().label);
		}
	}

	public static void logEvent(AnalyticsEvent name)
	{
		// The per-event count is stored in the prefs under the event's name, starting from 0, so
		// the first call sends "1". It is saved before it is sent.
		int value = GameSettings.getPrefs().getInteger(name.eventName, 0);
		GameSettings.getPrefs().putInteger(name.eventName, value + 1);
		GameSettings.savePrefs();
		AnalyticsService.sendParam(name, String.valueOf(GameSettings.getPrefs().getInteger(name.eventName, 0)));
	}
}
