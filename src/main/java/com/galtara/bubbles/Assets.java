package com.galtara.bubbles;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.b.b;
import com.badlogic.gdx.c.a;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.h;
import com.badlogic.gdx.scenes.scene2d.ui.i;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.bubbles.BubbleUtils.BubbleType;
import com.galtara.sound.SoundManager;

/**
 * The game's files: one texture atlas (also seen through the skin), the fonts, the sounds, the
 * textures opened by path, the localized strings and the level data.
 */
public final class Assets {
	private static final String ATLAS = "game.atlas", SPLASH = "splash.png", RATINGS = "ratings.idx";
	/** Local copy of the level pack: a downloaded update is written here and read first. */
	public static String levelsPath = "levels.wad";

	public static e manager;
	public static TextureAtlas atlas;
	public static i skin;
	public static c font, smallFont, labelFont, headerFont, scoreFont, trophyFont, coinFont;
	/** Fonts of the localized texts (the rate request's title and two lines). */
	public static c[] fonts;
	public static com.badlogic.gdx.utils.i bundle;
	public static n.a overlay;
	public static o splash;
	/** Bubble and aim-dot sprites of the current theme, indexed by BubbleType (and BubbleColor) ordinal. */
	public static n.a[] bubbleRegions, guideRegions;
	public static LevelDataReader levelData;
	public static LevelIndex levelRatings;

	/** Bubble themes: region names are key_colour_regular or key_colour_blind. */
	public enum BubbleRegionPrefix {
		CLASSIC("classic"), NEW("new");

		public final String key;

		BubbleRegionPrefix(String key) {
			this.key = key;
		}
	}

	/** Queues everything the splash screen waits for. */
	public static void load() {
		manager = new e();
		manager.b(ATLAS, TextureAtlas.class);
		manager.b(SPLASH, Texture.class);
		for (String texture : BackgroundHelper.getRequiredTextures())
			manager.b(texture, Texture.class);
		for (BackgroundHelper.Background background : BackgroundHelper.Background.values())
			manager.b(background.path, Texture.class);
		for (String fontFile : GameConfig.fontFiles)
			manager.b(fontFile, c.class);
		for (String sound : SoundFx.popSounds)
			manager.b(sound, b.class);
		for (String sound : SoundFx.bonusSounds)
			manager.b(sound, b.class);
		for (String sound : new String[] { "button_press", "button_back", "down", "win", "lose", "cannon_pop",
				"bub_park", "bub_impact_3", "target_reached", "suspense" })
			manager.b("sounds/" + sound + ".mp3", b.class);
		SoundManager.loadSounds(manager);
	}

	/** Assigns what load() queued, once the manager has loaded it, and reads the strings and level data. */
	public static void finishLoading() {
		atlas = manager.a(ATLAS);
		skin = new i(atlas);
		overlay = atlas.a("misc/overlay");
		splash = new o(manager.a(SPLASH));
		// The BitmapFont stand-in has no sizes: one font per file.
		font = smallFont = labelFont = headerFont = scoreFont = trophyFont = coinFont = manager.a(GameConfig.fontFiles[0]);
		c translated = manager.a(GameConfig.fontFiles[1]);
		fonts = new c[] { translated, translated, translated, translated, translated, translated };
		bundle = com.badlogic.gdx.utils.i.a(h.e.b("localized/keys"));
		reload();
		BackgroundHelper.loadBackgrounds();
		levelData = loadFile(levelsPath);
		levelRatings = new LevelIndex(h.e.b(RATINGS));
	}

	/** Reads the level pack: the local copy when there is one, else the one shipped with the game. */
	public static LevelDataReader loadFile(String name) {
		a local = h.e.c(name);
		return new LevelDataReader(local.e() ? local : h.e.b(name));
	}

	/** Re-reads the bubble tables after the theme or the colour-blind setting changed. */
	public static void reload() {
		String theme = GameSettings.getBubbleRegion().key + "_";
		String mode = "_" + (GameSettings.isColorBlind() ? GameConfig.blindModeName : GameConfig.regularModeName);
		BubbleType[] types = BubbleType.values();
		bubbleRegions = new n.a[types.length];
		guideRegions = new n.a[types.length];
		for (BubbleType type : types) {
			BubbleColor color = BubbleUtils.toBubbleColor(type);
			String name = type.name().toLowerCase();
			bubbleRegions[type.ordinal()] = atlas.a(color == null ? name : theme + color.label + mode);
			guideRegions[type.ordinal()] = atlas.a("aim/" + name);
		}
	}

	public static n.a getBubbleSprite(BubbleType type) {
		return bubbleRegions[type.ordinal()];
	}

	public static n.a getAimSprite(BubbleType type) {
		return guideRegions[type.ordinal()];
	}

	/** Releases the loaded assets with their manager. */
	public static void dispose() {
		manager = null;
	}
}
