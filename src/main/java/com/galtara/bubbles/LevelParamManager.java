/*
 * Lazily loads per-level arcade parameters from a JSON string in preferences, keyed by the level
 * number as a string. getArcadeParams returns the stored entry or a fresh default whose
 * slowdownVel is 0. A blocking sleep helper and a form-post helper round out the class.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.galtara.ui2.ResultHandler;

import java.util.HashMap;

public final class LevelParamManager
{
	private static Data sData;

	public static Data data()
	{
		if (sData == null)
		{
			String key = DATA_PREFS_KEY;
			Preferences prefs = GameSettings.getPrefs();
			// A missing key or a null parse result falls back to an empty map; the result is
			// cached in sData, so later calls skip preferences.
			sData = prefs.contains(key) ? new Json().fromJson(Data.class, prefs.getString(key)) : null;
			if (sData == null)
			{
				sData = new Data();
				sData.map = new HashMap<String, ArcadeLevelParams>();
			}
		}
		return sData;
	}

	public static ArcadeLevelParams getArcadeParams(int level)
	{
		ArcadeLevelParams params = data().map.get(String.valueOf(level));
		// The default is returned without being stored in the map.
		return params == null ? new ArcadeLevelParams() : params;
	}

	public static class ArcadeLevelParams
	{
		public float slowdownVel;
	}

	static class Data
	{
		public HashMap<String, ArcadeLevelParams> map;

		public Data() { }
	}

	public static void test()
	{
	}

	public static void maybeUpdate()
	{
	}

	// the ratios repeat every 48 levels
	private static float targetLoseWinRatio(int level)
	{
		float[] ratios = new float[]
		{
		0.5f, 1.5f, 1, 2,     0.5f, 1, 0.5f, 2, 2, 1, 3, 8,
		1,    1.5f, 1, 2,     5,    1, 0.5f, 2, 1, 4, 3, 10,
		0.5f, 1,    1.5f, 1,  2,    5, 1, 0.5f, 2, 2, 4, 3,
		15,   1,    1.5f, 1,  2,    5, 1, 0.5f, 2, 1, 4, 2};

		// Levels are 1-based and must be at least 1: level 1 maps to index 0 (0.5), and level 49
		// maps to index 0 again.
		int index = (level - 1) % ratios.length;
		return ratios[index];
	}

	public static void update()
	{
	}

	public static void wait(int millis)
	{
		try
		{
			// Blocks the calling thread; an interruption is printed and swallowed, so the method
			// returns early.
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	private static void dumbPost(String url, String... args)
	{
		NetUtils.postForm(new ResultHandler<String>()
		{
			@Override
			public void onResult(String value, boolean success)
			{
				// A failed post throws from inside the result callback.
				if (!success)
					throw new RuntimeException("BAD!");
			}
		},
			url,
			args);

		// short pause after each post
		wait(30);
	}

	private static String LOGTAG = "LevelParamManager";
	private static String DATA_PREFS_KEY = "LevelParams";
	private static String LAST_ARCADE_BATCH_START_KEY = "LastArcadeBatchStart";
	private static int BATCH_SIZE = 10;
}
