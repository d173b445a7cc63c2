/*
 * Shows a scrollable level map: the layout's texture is drawn as a background that shifts with the
 * scroll, and level buttons sit at the layout's points inside a content group as tall as the map.
 * The constructor scrolls so the last unlocked level sits about a third of a screen from the top.
 * Buttons are created only around the visible area: act rebuilds them whenever the view leaves the
 * span the current set covers. It bisects for a nearby level, then creates up to 50 buttons on
 * each side, styled by whether the level is completed, next, or locked.
 */
package com.galtara.bubbles.map;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.menu.Dimensions;
import com.galtara.bubbles.menu.GameScreens;
import com.galtara.bubbles.progress.ProgressStore;
import com.galtara.bubbles.rules.LevelRatingCalculator;
import com.galtara.bubbles.services.AdsService;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.ui2.MathUtil;

public final class LevelMapWidget extends ScrollPane {
	private float textureHeight;
	protected Group content;
	protected TextureRegion sprite;
	protected MapLayout map;
	protected GameMode mode;

	/**
	 * Holds the buttons of the current window, filled from slot 0 in level order; 101 slots fit
	 * searchedIndex-50 through searchedIndex+50.
	 */
	private Group[] nodes = new Group[101];
	/**
	 * Starting at -1 forces the first act(delta) to build the buttons.
	 */
	private float upperBound = -1, lowerBound = -1;

	public LevelMapWidget(final MapLayout map, final GameMode mode) {
		super(null);
		this.map = map;
		this.mode = mode;

		final Texture texture = map.getTexture();
		textureHeight = texture.getHeight();
		sprite = new TextureRegion(texture);
		content = new Group();
		content.setSize(Dimensions.width, map.getHeight());
		setActor(content);
		setWidth(texture.getWidth());
		
		final float margin = Dimensions.verticalInset();
		setBounds(0, -margin, Dimensions.width, Dimensions.height + margin * 2);
		setOverscroll(false, false);
		setFlingTime(0.5f);
		
		final int lastLevel = BubblesGame.instance.settings.getUnlockedLevel(mode.getPrefixedKey());
		// Scroll positions count from the top while map points count from the bottom, so height
		// minus y converts a point to a scroll value; subtracting a third of the screen places the
		// level below the top edge.
		float pos = map.getHeight() - map.getPoint(lastLevel).y - GameConfig.screenHeight/3f;
		// Set before clamping so that getHeight() reports the widget height used by the clamp.
		setScrollY(pos);
		// Keeps the scroll within 0 to the map height minus the widget height, so the view never
		// runs past either end.
		pos = MathUtil.clampValue(pos, 0, map.getHeight() - getHeight());
		setScrollY(pos);
		
		// Snaps ScrollPane's visual scroll to the target so the map opens already in place instead
		// of animating to it.
		updateVisualScroll();
	}

	@Override
	public final void act(float delta) {
		// map height minus scrollY is the content y at the top of the view; leaving the range
		// between lowerBound and upperBound means the buttons no longer cover it.
		if (map.getHeight() - getScrollY() < lowerBound || map.getHeight() - getScrollY() > upperBound) {
			for (int i = 0; i < nodes.length; i++) {
				if (nodes[i] != null) {
					nodes[i].remove();
					nodes[i] = null;
				}
			}

			// bisect for a level whose point lies near the visible area
			final float pos = map.getHeight() - getScrollY();
			// Starts at the middle level and halves the step each pass; with scoreGoal 1000 the
			// steps run 250, 125, 62 and so on. The search ends once a point lies within one
			// widget height of pos, or when the step would drop below one, at the last level or at
			// level 1.
			int stepDivisor = 2;
			int searchedIndex = mode.scoreGoal / 2;
			while (true) {
				if (Math.abs(map.getPoint(searchedIndex).y - pos) < getHeight()) {
					break;
				}
				stepDivisor *= 2;
				if (map.getPoint(searchedIndex).y > pos) {
					if (stepDivisor < mode.scoreGoal) {
						searchedIndex += mode.scoreGoal / stepDivisor;
					} else {
						searchedIndex = mode.scoreGoal;
						break;
					}
				} else {
					if (stepDivisor < mode.scoreGoal) {
						searchedIndex -= mode.scoreGoal / stepDivisor;
					} else {
						searchedIndex = 1;
						break;
					}
				}
			}
			
			// Window of up to 50 levels either side of the found level, limited by
			// MathUtil.clampOrOne against scoreGoal.
			final int minValue = MathUtil.clampOrOne(searchedIndex - 50, mode.scoreGoal);
			final int maxValue = MathUtil.clampOrOne(searchedIndex + 50, mode.scoreGoal);
			final int lastLevel = BubblesGame.instance.settings.getUnlockedLevel(mode.getPrefixedKey());

			int counter = 0;
			for (int i = minValue; i <= maxValue; i++, counter++) {
				Group btn;
				// Levels are numbered from 1 and layout points from 0, hence i - 1.
				Vector2 point = map.getPoint(i - 1);
				// Final copy so the click listeners capture this iteration's level number.
				final int lvlNum = i;

				// Completed levels show a number, and in restricted modes a star image picked from
				// the stored result.
				if (i <= lastLevel) {
					btn = new Group();
					final Image image = new Image(Assets.atlas.findRegion("levels/map/level-complete-icon"));
					btn.setSize(image.getWidth(), image.getHeight());

					final Label.LabelStyle labelStyle = new Label.LabelStyle();
					labelStyle.font = Assets.font;
					final Label label = new Label(String.valueOf(i), labelStyle);
					label.setPosition(image.getWidth()/2 - label.getWidth()/2, image.getHeight()/2 - label.getHeight()/2);

					btn.addActor(image);
					btn.addActor(label);
					
					if (mode.isRestricted()) {
						final ProgressStore.LevelEntry entry = ProgressStore.getLevelEntry(mode.getPrefixedKey(), i);
						// The stored star count indexes Rating.getValues(); ratings 1, 2 and 3 map
						// to the 0, 1 and 2 star images, and anything else shows three stars.
						final int rating = LevelRatingCalculator.Rating.getValues()[entry.stars];
						Image stars;
						switch (rating) {
						case 1:
							stars = new Image(Assets.atlas.findRegion("levels/map/0-stars"));
							break;
						case 2:
							stars = new Image(Assets.atlas.findRegion("levels/map/1-stars"));
							break;
						case 3:
							stars = new Image(Assets.atlas.findRegion("levels/map/2-stars"));
							break;
						case 4:
							stars = new Image(Assets.atlas.findRegion("levels/map/3-stars"));
							break;
						case 5:
							stars = new Image(Assets.atlas.findRegion("levels/map/3-stars"));
							break;
						default:
							stars = new Image(Assets.atlas.findRegion("levels/map/3-stars"));
						}
						stars.setPosition(image.getWidth()/2 - stars.getWidth()/2, -15f);
						btn.addActor(stars);
					}

					btn.setPosition(0f, 0f);
					btn.setOrigin(image.getWidth()/2, image.getHeight()/2);

					btn.addListener(new ClickListener() {
						@Override
						public final void clicked(InputEvent event, float x, float y) {
							// Opens the level, then shows the banner unless the FREE_ADS
							// preference is true.
							BubblesGame.instance.setScreen(GameScreens.createScreen(mode, lvlNum));

							if (!GameSettings.getPrefs().getBoolean(PurchaseService.PurchaseProduct.FREE_ADS.productId, false)) {
								AdsService.setBannerVisible(true);
							}
						}
					});
					
					WidgetFactory.addButtonEffects(btn);
					
				} else if (i == lastLevel + 1) {
					// The next playable level gets the current-level icon and a pulse.
					btn = LevelIconFactory.createLevelIcon("current", i);

					btn.addListener(new ClickListener() {
						@Override
						public final void clicked(InputEvent event, float x, float y) {
							BubblesGame.instance.setScreen(GameScreens.createScreen(mode, lvlNum));

							if (!GameSettings.getPrefs().getBoolean(PurchaseService.PurchaseProduct.FREE_ADS.productId, false)) {
								AdsService.setBannerVisible(true);
							}
						}
					});
					btn.setOrigin(btn.getWidth()/2, btn.getHeight()/2);
					// Shrinks to scale 1 then grows to 1.2, 0.8 s each, repeated with count -1,
					// which RepeatAction treats as forever.
					ScaleToAction shrink = new ScaleToAction();
					shrink.setScale(1f);
					shrink.setDuration(0.8f);
					ScaleToAction grow = new ScaleToAction();
					grow.setScale(1.2f);
					grow.setDuration(0.8f);
					SequenceAction seq = new SequenceAction(shrink, grow);
					RepeatAction repeat = new RepeatAction();
					repeat.setAction(seq);
					repeat.setCount(-1);
					btn.addAction(repeat);

					WidgetFactory.addButtonEffects(btn);
				} else {
					// Levels beyond the next one are locked and open on click only when
					// DeviceService.isDebug() is true.
					btn = LevelIconFactory.createLevelIcon("closed", i);

					if (DeviceService.isDebug()) {
						btn.addListener(new ClickListener() {
							@Override
							public final void clicked(InputEvent event, float x, float y) {
								BubblesGame.instance.setScreen(GameScreens.createScreen(mode, lvlNum));

								if (!GameSettings.getPrefs().getBoolean(PurchaseService.PurchaseProduct.FREE_ADS.productId, false)) {
									AdsService.setBannerVisible(true);
								}
							}
						});
					}
				}

				// Centres the button on its layout point.
				btn.setPosition(point.x - btn.getWidth()/2, point.y - btn.getHeight()/2);
				nodes[counter] = btn;
				content.addActor(btn);
			}
			
			// scroll range in which the created buttons cover the visible area
			upperBound = (minValue == 1 ? map.getHeight() : nodes[0].getY());
			// lowerBound is the last button's y plus the widget height, so a rebuild happens
			// before the view runs past it; when the final level is included it is 0, so scrolling
			// that way never rebuilds.
			lowerBound = maxValue == mode.scoreGoal ? 0 : nodes[counter - 1].getY() + getHeight();
		}
		super.act(delta);
	}

	@Override
	public final void draw(Batch batch, float alpha) {
		// Scroll as a fraction of the texture height, for example scrollY 1500 over 1024 gives
		// 0.46; the V range from that value to one more shifts the texture with the scroll.
		final float offsetY = getScrollY() / textureHeight % 1;
		sprite.setV(offsetY);
		sprite.setV2(offsetY + 1);
		batch.setColor(Color.WHITE);
		// Centred horizontally and top-aligned with the widget.
		batch.draw(sprite, Dimensions.width / 2f - sprite.getRegionWidth() / 2, getY() + getHeight() - sprite.getRegionHeight());
		super.draw(batch, alpha);
	}

	@Override
	public final void setScrollY(float v) {
		// Sets both the target and the visual scroll so the change is immediate rather than
		// animated.
		scrollY(v);
		visualScrollY(v);
	}
}
