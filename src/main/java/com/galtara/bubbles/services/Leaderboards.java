/*
 * Maps classic-mode difficulty and bubble size to a leaderboard, and routes score submission and
 * display through a shared LeaderboardService. getInstance installs a mock that only logs if
 * nothing was assigned, so a real service must be stored in instance before the first call for
 * that call to reach it.
 */
package com.galtara.bubbles.services;

import com.badlogic.gdx.Gdx;
import com.galtara.bubbles.classic.GameParams.BubbleSize;
import com.galtara.bubbles.classic.GameParams.Difficulty;

public final class Leaderboards {

	public static LeaderboardService instance;

	public enum Leaderboard {
		CLASSIC_EASY_SMALL("CgkI4u6YsdAeEAIQCA"),
		CLASSIC_EASY_MEDIUM("CgkI4u6YsdAeEAIQCQ" ),
		CLASSIC_EASY_LARGE("CgkI4u6YsdAeEAIQCg" ),
		CLASSIC_NORMAL_SMALL("CgkI4u6YsdAeEAIQCw"),
		CLASSIC_NORMAL_MEDIUM("CgkI4u6YsdAeEAIQDA" ),
		CLASSIC_NORMAL_LARGE("CgkI4u6YsdAeEAIQDQ" ),
		CLASSIC_HARD_SMALL("CgkI4u6YsdAeEAIQDg" ),
		CLASSIC_HARD_MEDIUM("CgkI4u6YsdAeEAIQDw" ),
		CLASSIC_HARD_LARGE("CgkI4u6YsdAeEAIQEA" ),
		CLASSIC_EXTREME_SMALL("CgkI4u6YsdAeEAIQEQ" ),
		CLASSIC_EXTREME_MEDIUM("CgkI4u6YsdAeEAIQEg" ),
		CLASSIC_EXTREME_LARGE("CgkI4u6YsdAeEAIQEw" );

		/**
		 * Identifier handed to the service on submit and on show.
		 */
		public String leaderboardId;

		private Leaderboard(String id) {
			this.leaderboardId = id;
		}
	}

	public static LeaderboardService getInstance(){
		if (instance == null){
			instance = new MockLeaderboardService();
		}
		return instance;
	}

	/**
	 * Builds a two-digit code with the tens digit from difficulty and the units digit from bubble
	 * size, both one-based. Difficulty ordinal 2 with size ordinal 0 gives 3*10+1 = 31, which
	 * selects CLASSIC_HARD_SMALL. Any code outside the twelve cases falls back to
	 * CLASSIC_EASY_LARGE.
	 */
	public static Leaderboard getLeaderboard(Difficulty difficulty, BubbleSize bubbleSize) {
		switch((difficulty.ordinal() + 1) * 10 + (bubbleSize.ordinal() + 1)) {
			case 11 : return Leaderboard.CLASSIC_EASY_SMALL;
			case 12 : return Leaderboard.CLASSIC_EASY_MEDIUM;
			case 13 : return Leaderboard.CLASSIC_EASY_LARGE;
			case 21 : return Leaderboard.CLASSIC_NORMAL_SMALL;
			case 22 : return Leaderboard.CLASSIC_NORMAL_MEDIUM;
			case 23 : return Leaderboard.CLASSIC_NORMAL_LARGE;
			case 31 : return Leaderboard.CLASSIC_HARD_SMALL;
			case 32 : return Leaderboard.CLASSIC_HARD_MEDIUM;
			case 33 : return Leaderboard.CLASSIC_HARD_LARGE;
			case 41 : return Leaderboard.CLASSIC_EXTREME_SMALL;
			case 42 : return Leaderboard.CLASSIC_EXTREME_MEDIUM;
			case 43 : return Leaderboard.CLASSIC_EXTREME_LARGE;
			default : return Leaderboard.CLASSIC_EASY_LARGE;
		}
	}

	/**
	 * Writes through Gdx.app.log, so it needs the libGDX application to be running.
	 */
	public static final class MockLeaderboardService implements LeaderboardService {

		public final String logTag = "LeaderboardServiceMockup";

		@Override
		public void submitScore(Leaderboard leaderboard, long score) {
			Gdx.app.log(logTag, "mockup submitting score: " + score + " to " + leaderboard.leaderboardId);
		}

		@Override
		public void showLeaderboard(Leaderboard leaderboard) {
			Gdx.app.log(logTag, "mockup submitting showing leaderboard: " + leaderboard.leaderboardId);
		}
	}

	public interface LeaderboardService {
		void submitScore(Leaderboard leaderboard, long score);
		void showLeaderboard(Leaderboard leaderboard);
	}
}
