/*
 * Loads an Image for each background whose fitToScreen flag is set into a static array indexed by
 * enum ordinal, then attaches it either straight to a group or inside a MatrixActor layer on a
 * stage. loadBackgrounds must run after Assets.manager holds the textures and before either add
 * method, since both read the array by ordinal.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.menu.MatrixActor;
import com.galtara.ui2.MathUtil;

public final class BackgroundHelper {
	private static Image[] backgroundSprites;
	private static int backgroundCount = Background.values().length;

	/**
	 * Stretches the image to the Dimensions size only when it is narrower than Dimensions.width,
	 * then centers it horizontally and keeps its y.
	 */
	private static void fitToScreen(Image sprite) {
		if (sprite.getWidth() < Dimensions.width) {
			sprite.setSize(Dimensions.width, Dimensions.height);
		}

		sprite.setPosition(
				Dimensions.width / 2f - sprite.getWidth() / 2f, sprite.getY());
	}

	/**
	 * Returns false and adds nothing when the background's fitToScreen flag is off, because its
	 * array slot holds no image.
	 */
	public static boolean addBackgroundActor(Group table, Background background) {
		boolean added = false;
		if (background.fitToScreen) {
			fitToScreen(backgroundSprites[background.ordinal()]);
			table.addActor(backgroundSprites[background.ordinal()]);
			added = true;
		}
		return added;
	}

	public static boolean addBackgroundLayer(Stage stage, Background background) {
		boolean added = false;
		if (background.fitToScreen) {
			fitToScreen(backgroundSprites[background.ordinal()]);

			// add as a background layer
			MatrixActor actor = new MatrixActor() {

				Matrix4 transform = new Matrix4();
				Rectangle viewRect = new Rectangle();
				Rectangle worldRect = new Rectangle();

				// Recomputed on each call so it follows window resizes: MathUtil.fitAspect fits
				// the Dimensions rectangle into the window, the result is centered, and
				// setScaleTranslate maps Dimensions space onto it.
				@Override
				public Matrix4 getTransform() {
					float worldWidth = Gdx.graphics.getWidth();
					float worldHeight = Gdx.graphics.getHeight();

					viewRect.set(0, 0, Dimensions.width, Dimensions.height);
					worldRect.set(0, 0, worldWidth, worldHeight);
					MathUtil.fitAspect(viewRect, worldRect);

					// Centers the fitted rectangle, for example a fitted width of 800 in a
					// 1000-pixel window gives x = 100.
					viewRect.x = (worldWidth - viewRect.width) / 2f;
					viewRect.y = (worldHeight - viewRect.height) / 2f;
					MathUtil.setScaleTranslate(
							transform, Dimensions.width,
							Dimensions.height, viewRect.x, viewRect.y, viewRect.x
									+ viewRect.width, viewRect.y + viewRect.height);

					return transform;
				}

			};
			actor.addActor(backgroundSprites[background.ordinal()]);

			stage.addActor(actor);

			added = true;
		}

		return added;
	}

	public static String[] getRequiredTextures() {
		return new String[] { "circular-map.png" };
	}

	public static void loadBackgrounds() {
		// Slots for backgrounds without fitToScreen stay null.
		backgroundSprites = new Image[backgroundCount];

		for (int i = 0; i < backgroundCount; i++) {
			if (Background.values()[i].fitToScreen) {
				TextureRegion tex = new TextureRegion(
						(Texture) Assets.manager.get(Background.values()[i].path));
				// flip vertically before use
				tex.flip(false, true);
				backgroundSprites[i] = new Image(tex);
			}
		}
	}

	public enum Background {
		EXIT("backgrounds/exit.jpg"),
		GAME_COMPLETED("backgrounds/game-completed.jpg"),
		GAME_OVER("backgrounds/game-over.jpg"),
		GAME_WIN("backgrounds/game-win.jpg"),
		INGAME("backgrounds/ingame.jpg"),
		LEVELS_MENU("backgrounds/levels-menu.jpg"),
		MAIN_MENU("backgrounds/main-menu.jpg"),
		NEW_GAME("backgrounds/new-game.jpg"),
		RATE_US("backgrounds/rate-us.jpg");

		String path;
		private boolean fitToScreen;

		private Background(String path) {
			this.path = path;
			this.fitToScreen = false;
		}
	}

}
