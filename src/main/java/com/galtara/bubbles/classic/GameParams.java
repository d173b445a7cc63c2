package com.galtara.bubbles.classic;

import com.galtara.bubbles.BubbleUtils.BubbleColor;

import java.util.Arrays;

/**
 * Start settings of a classic round. The bubble size sets the grid width and how many rows start
 * filled; the difficulty sets the colors and how many shots without a pop bring a new row down.
 */
public final class GameParams {
	public enum BubbleSize {
		/**
		 * Columns and filled rows pass to GameParams unchanged; smaller bubbles fit more columns.
		 */
		SMALL("small", 12, 7),
		MEDIUM("medium", 10, 6),
		LARGE("large", 8, 5);

		public String label;
		private final int columns;
		private final int rows;

		private BubbleSize(String label, int columns, int rows) {
			this.label = label;
			this.columns = columns;
			this.rows = rows;
		}
	}

	public enum Difficulty {
		/**
		 * colorCount must not exceed the number of BubbleColor values, or Arrays.copyOf pads
		 * colors with nulls.
		 */
		EASY("easy", 4, new int[] {8, 7, 6}),
		NORMAL("normal", 5, new int[] {7, 6, 5}),
		HARD("hard", 6, new int[] {6, 5, 4}),
		EXTREME("extreme", 6, new int[] {4, 3, 3});

		public String label;
		private final int colorCount;
		/** Shots per row drop; ClassicGame cycles through the first three entries. */
		private final int[] shotSequence;

		private Difficulty(String label, int colorCount, int[] shotSequence) {
			this.label = label;
			this.colorCount = colorCount;
			this.shotSequence = shotSequence;
		}
	}

	/** The only start layout: the top rows filled with random colors. */
	public enum Preset {
		DEFAULT
	}

	public BubbleColor[] colors;
	public int columns;
	public int rows;
	public int[] shotSequence;

	public static GameParams create(Difficulty difficulty, BubbleSize size, Preset preset) {
		GameParams params = new GameParams();
		params.columns = size.columns;
		params.rows = size.rows;
		// The first colors of BubbleColor, as many as the difficulty plays with.
		params.colors = Arrays.copyOf(BubbleColor.values(), difficulty.colorCount);
		// The enum's array is shared, not copied, so writing into it changes every later game of
		// this difficulty.
		params.shotSequence = difficulty.shotSequence;
		return params;
	}
}
