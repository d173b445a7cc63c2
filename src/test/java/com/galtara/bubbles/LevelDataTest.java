package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleUtils.BubbleType;
import com.galtara.bubbles.rules.Bounds;
import com.galtara.bubbles.rules.Config;
import com.galtara.bubbles.rules.TileConfig;
import com.sun.management.UnixOperatingSystemMXBean;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.management.ManagementFactory;
import java.util.HashSet;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LevelDataTest {
	@ClassRule
	public static TemporaryFolder dir = new TemporaryFolder();

	@BeforeClass
	public static void readShippedData() {
		// Built before the loads below, which read through Gdx.files; the class rule's folder
		// serves as the host's root.
		new HeadlessHost(new ApplicationAdapter() {}, 480, 800, dir.getRoot());
		Assets.levelData = Assets.loadFile(Assets.levelsPath);
		Assets.levelRatings = new LevelIndex(Gdx.files.internal("ratings.idx"));
	}

	private static LevelMap level(GameMode mode, int level) {
		// A level is read by its mode's start level and the index regionIndex gives it within that
		// group, as the screens read it.
		return Assets.levelData.readLevel(mode.startLevel, PuzzleMath.regionIndex(mode.startLevel, level));
	}

	/** Colours on the board; fails on a tile the readers do not know or a colour on a cell the hex grid lacks. */
	private static Set<BubbleType> colours(Config map) {
		Set<BubbleType> colours = new HashSet<BubbleType>();
		for (int y = 0; y < map.getRows(); y++)
			for (int x = 0; x < map.getColumns(); x++) {
				BubbleType type = map.getBlockTypeForLevel(x, y);
				// Only types with a bubble colour are counted, so other tiles on a board never
				// make up the two colours a level needs.
				if (type != null && BubbleUtils.toBubbleColor(type) != null)
					colours.add(type);
				// Odd rows are one cell shorter, so a tile in the last column of an odd row lies
				// on a cell the hex grid lacks.
				assertTrue(type == null || y % 2 == 0 || x < map.getColumns() - 1);
			}
		return colours;
	}

	// Each mode with level data fills a level-select page with boards that have bubbles and a rating.
	@Test
	public void everyModeFillsALevelPage() throws Exception {
		// One page holds rows times columns of level cells, and every mode must fill at least that
		// many.
		int page = GameConfig.levelGridRows * GameConfig.levelGridColumns;
		for (GameMode mode : new GameMode[] { GameMode.PUZZLE, GameMode.ARCADE, GameMode.DELUXE }) {
			assertTrue(mode + " levels", Assets.levelData.getCellCount(mode.startLevel) >= page);
			for (int n = 1; n <= page; n++)
				assertTrue(mode + " " + n, colours(new TileConfig(level(mode, n))).size() >= 2);
			LevelIndex.PackedEntry rating = Assets.levelRatings.readRange(mode.startLevel, 1, 1).get(0);
			// The first level's rating needs a positive high that stays strictly below low.
			assertTrue(mode + " rating", 0 < rating.high && rating.high < rating.low);
		}
	}

	// Reading levels leaves no file open, a map row is as long as the map is wide, and a range past a group's end is empty.
	@Test
	public void levelFilesAreReadWithinBoundsAndClosed() throws Exception {
		// The cast holds only on Unix-like JVMs, where the open descriptor count can be read.
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		long open = os.getOpenFileDescriptorCount();
		for (int n = 1; n <= 20; n++)
			level(GameMode.PUZZLE, n);
		// A slack of 10 allows for files the JVM opens meanwhile, but 20 reads that each left a
		// file open would exceed it.
		assertTrue(os.getOpenFileDescriptorCount() < open + 10);

		// no thresholds, 1 wide and 2 high, tiles 3 then 4
		LevelMap tall = LevelMap.read(new DataInputStream(new ByteArrayInputStream(new byte[] {0, 1, 2, 1, 3, 1, 4})));
		// With a width of 1, the second tile has to land in row 1.
		assertEquals(4, tall.tileAt(0, 1));

		// write(false) replaces any earlier file rather than appending to it.
		try (DataOutputStream out = new DataOutputStream(Gdx.files.local("two.idx").write(false))) {
			// two groups of one entry each
			for (int entry : new int[] {2, 1, 0x00050009, 1, 0x00060007})
				out.writeInt(entry);
		}
		// This asks for entries 0 and 1 of group 0, which holds only one entry.
		Array<LevelIndex.PackedEntry> range = new LevelIndex(Gdx.files.local("two.idx")).readRange(0, 0, 1);
		// High is read from the upper 16 bits, so 0x00050009 gives 5.
		assertEquals(5, range.get(0).high);
		// The second slot stays empty rather than reading group 1's entry.
		assertNull(range.get(1));
	}

	// The first puzzle board fills the play field's width and can be cleared in the first round's shots.
	@Test
	public void firstPuzzleLevelIsClearable() {
		TileConfig first = new TileConfig(level(GameMode.PUZZLE, 1));
		assertEquals(GameConfig.puzzleColumns, first.getColumns());
		Set<BubbleType> colours = colours(first);
		assertTrue(colours.contains(first.getPrimaryType()) && colours.contains(first.getSecondaryType()));
		// There must be at least one shot in the first window for each colour on the board.
		assertTrue(first.getPrimarySize() >= colours.size());
	}

	// The first arcade ceiling closes in until pops push it back, so the level can be lost and won.
	@Test
	public void firstArcadeLevelCloses() {
		Bounds first = new Bounds(level(GameMode.ARCADE, 1));
		assertEquals(GameConfig.arcadeColumns, first.getColumns());
		assertEquals(3, colours(first).size());
		// Both of the first two values are negative, and the first is the smaller.
		assertTrue(first.getFirstValue() < first.getSecondValue() && first.getSecondValue() < 0);
		assertTrue(first.getThirdValue() > 0 && first.getFourthValue() > 0);
	}
}
