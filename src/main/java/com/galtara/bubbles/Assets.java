package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.bubbles.BubbleUtils.BubbleType;
import com.galtara.sound.SoundManager;

/**
 * The game's files: one texture atlas (also seen through the skin), the fonts, the sounds, the
 * textures opened by path, the localized strings and the level data.
 */
public final class Assets {
	/**
	 * RATINGS is read straight from the internal files in finishLoading, not through the manager.
	 */
	private static final String ATLAS = "game.atlas", SPLASH = "splash.png", RATINGS = "ratings.idx";
	/** Local copy of the level pack: a downloaded update is written here and read first. */
	public static String levelsPath = "levels.wad";

	public static AssetManager manager;
	public static TextureAtlas atlas;
	public static Skin skin;
	public static BitmapFont font, smallFont, labelFont, headerFont, scoreFont, trophyFont, coinFont;
	/** Fonts of the localized texts (the rate request's title and two lines). */
	public static BitmapFont[] fonts;
	public static I18NBundle bundle;
	public static TextureAtlas.AtlasRegion overlay;
	public static TextureRegion splash;
	/** Bubble and aim-dot sprites of the current theme, indexed by BubbleType (and BubbleColor) ordinal. */
	public static TextureAtlas.AtlasRegion[] bubbleRegions, guideRegions;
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
		// A new manager on each call; everything queued here must be finished loading before
		// finishLoading calls get.
		manager = new AssetManager();
		manager.load(ATLAS, TextureAtlas.class);
		manager.load(SPLASH, Texture.class);
		for (String texture : BackgroundHelper.getRequiredTextures())
			manager.load(texture, Texture.class);
		for (BackgroundHelper.Background background : BackgroundHelper.Background.values())
			manager.load(background.path, Texture.class);
		// The FreeType loaders must be set before any .ttf file is queued; AssetManager.load fails
		// for a type with no loader.
		manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(manager.getFileHandleResolver()));
		manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(manager.getFileHandleResolver()));
		// Each font file name serves both as the asset key and as fontFileName, so get takes the
		// same string.
		for (String fontFile : GameConfig.fontFiles) {
			FreetypeFontLoader.FreeTypeFontLoaderParameter font = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
			font.fontFileName = fontFile;
			manager.load(fontFile, BitmapFont.class, font);
		}
		for (String sound : SoundFx.popSounds)
			manager.load(sound, Sound.class);
		for (String sound : SoundFx.bonusSounds)
			manager.load(sound, Sound.class);
		for (String sound : new String[] { "button_press", "button_back", "down", "win", "lose", "cannon_pop",
				"bub_park", "bub_impact_3", "target_reached", "suspense" })
			manager.load("sounds/" + sound + ".mp3", Sound.class);
		SoundManager.loadSounds(manager);
	}

	/** Assigns what load() queued, once the manager has loaded it, and reads the strings and level data. */
	public static void finishLoading() {
		atlas = manager.get(ATLAS);
		// The skin is built on the same atlas, so its regions are the atlas regions.
		skin = new Skin(atlas);
		overlay = atlas.findRegion("misc/overlay");
		splash = new TextureRegion(manager.get(SPLASH, Texture.class));
		// One font per file, at the generator's default size.
		font = smallFont = labelFont = headerFont = scoreFont = trophyFont = coinFont = manager.get(GameConfig.fontFiles[0]);
		// GameConfig.fontFiles needs at least two entries. Index 1 is the localized font, shared
		// by all six slots.
		BitmapFont translated = manager.get(GameConfig.fontFiles[1]);
		fonts = new BitmapFont[] { translated, translated, translated, translated, translated, translated };
		bundle = I18NBundle.createBundle(Gdx.files.internal("localized/keys"));
		// reload reads atlas, so it must run after atlas is assigned.
		reload();
		BackgroundHelper.loadBackgrounds();
		levelData = loadFile(levelsPath);
		levelRatings = new LevelIndex(Gdx.files.internal(RATINGS));
	}

	/** Reads the level pack: the local copy when there is one, else the one shipped with the game. */
	public static LevelDataReader loadFile(String name) {
		FileHandle local = Gdx.files.local(name);
		// Only existence is checked: any local file with this name is read instead of the shipped
		// one.
		return new LevelDataReader(local.exists() ? local : Gdx.files.internal(name));
	}

	/** Re-reads the bubble tables after the theme or the colour-blind setting changed. */
	public static void reload() {
		// Region names are theme_label_mode. For example, NEW with a colour labelled blue looks up
		// new_blue_ followed by the mode name.
		String theme = GameSettings.getBubbleRegion().key + "_";
		String mode = "_" + (GameSettings.isColorBlind() ? GameConfig.blindModeName : GameConfig.regularModeName);
		BubbleType[] types = BubbleType.values();
		// The arrays are rebuilt on each call, so their length always matches BubbleType.values().
		bubbleRegions = new TextureAtlas.AtlasRegion[types.length];
		guideRegions = new TextureAtlas.AtlasRegion[types.length];
		for (BubbleType type : types) {
			BubbleColor color = BubbleUtils.toBubbleColor(type);
			String name = type.name().toLowerCase();
			// Types with no colour use their lower-case name. findRegion returns null for a
			// missing name, so a missing sprite goes unnoticed until drawn.
			bubbleRegions[type.ordinal()] = atlas.findRegion(color == null ? name : theme + color.label + mode);
			guideRegions[type.ordinal()] = atlas.findRegion("aim/" + name);
		}
	}

	public static TextureAtlas.AtlasRegion getBubbleSprite(BubbleType type) {
		// Valid only once finishLoading or reload has run; before that the array is null.
		return bubbleRegions[type.ordinal()];
	}

	public static TextureAtlas.AtlasRegion getAimSprite(BubbleType type) {
		return guideRegions[type.ordinal()];
	}

	/** Releases the loaded assets with their manager. */
	public static void dispose() {
		manager = null;
	}
}
