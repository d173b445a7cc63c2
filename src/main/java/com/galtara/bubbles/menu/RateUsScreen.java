/*
 * Rate-request screen that shows a localized prompt with a rate button and a later button, then
 * hands control to the screen given at construction. Every exit, whether the rate button, the
 * later button or the back key, ends in BubblesGame.instance.setScreen(nextScreen). Only the rate
 * button opens the store page and calls GameSettings.markRated, and both buttons log analytics
 * events. The prompt text comes from a per-language atlas image, or from three bundle-driven
 * labels when no such image region exists.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundHelper;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.services.LocaleCycler;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class RateUsScreen extends BaseScreen {
	/**
	 * Target of every exit path; passed as given to setScreen.
	 */
	Screen nextScreen;
	public RateUsScreen(Screen nextScreen) {
		this.nextScreen = nextScreen;
	}
	
	@Override
	public void buildUi(Group root) {
		ScreenTracker.getInstance().setScreen(ScreenTracker.ScreenType.OTHER, 0, 0);
		BackgroundHelper.addBackgroundActor(root, BackgroundHelper.Background.RATE_US);

		// Button positions are in the viewport group's design space, with x offset from the
		// horizontal center.
		Image rateUsButton = WidgetFactory.createSkinButton("rate/rate-us-btn", Dimensions.width / 2f - 116, 330);
		rateUsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The store URL is the details query with DeviceService.getStoreName() appended;
				// two analytics events then record the choice with the device language before the
				// game is marked as rated.
				String packageName = DeviceService.getStoreName();
				Gdx.net.openURI("http://play.google.com/store/apps/details?id="+packageName);
				Analytics.logEvent("RateUs", "rate", Locale.getDefault().getLanguage(), 0l);
				Map<String, String> map = new HashMap<String, String>();
				map.put("Rate", "Yes");
				map.put("Language", Locale.getDefault().getLanguage());
				Analytics.logEventWithParams("RateUs", map);
				GameSettings.markRated();
				
				BubblesGame.instance.setScreen(nextScreen);
			}
		});
		
		Image notNowButton = WidgetFactory.createSkinButton("rate/later-btn", Dimensions.width / 2f - 105, 450);
		notNowButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Unlike the rate button, this switches screens before logging and does not mark
				// the game as rated.
				BubblesGame.instance.setScreen(nextScreen);
				Analytics.logEvent("RateUs", "later", Locale.getDefault().getLanguage(), 0l);
				Map<String, String> map = new HashMap<String, String>();
				map.put("Rate", "No");
				map.put("Language", Locale.getDefault().getLanguage());
				Analytics.logEventWithParams("RateUs", map);
			}
		});
		
		// Both buttons are attached only inside this branch, so with showRateRequest false the
		// screen shows just the background and is left through onBack.
		if (GameConfig.showRateRequest) {
			// Only the language part of the locale string is matched: "pt_BR" splits to "pt" and
			// selects rate/text/portuguese, while a language not listed, such as "fi", falls
			// through to rate/text/english.
			String lang = LocaleCycler.getCurrentLocale().toString().split("_")[0];
			String langPath = lang.equals("ru") ? "rate/text/russian" :
					lang.equals("es") ? "rate/text/spanish" :
						lang.equals("de") ? "rate/text/german" : 
							lang.equals("pt") ? "rate/text/portuguese" :
								lang.equals("fr") ? "rate/text/french" :
									lang.equals("it") ? "rate/text/italian" :
										lang.equals("tr") ? "rate/text/turkish" :
											lang.equals("ar") ? "rate/text/arabic" :
												lang.equals("th") ? "rate/text/thai" :
													lang.equals("bg") ? "rate/text/bulgarian" :
														lang.equals("hr") ? "rate/text/croatian" :
															lang.equals("cs") ? "rate/text/czech" :
																lang.equals("nl") ? "rate/text/dutch" :
																	lang.equals("el") ? "rate/text/greek" :
																		lang.equals("ja") ? "rate/text/japanese" :
																			lang.equals("hi") ? "rate/text/hindi" :
																				lang.equals("hu") ? "rate/text/hungarian" :
																					lang.equals("ko") ? "rate/text/korean" :
																						lang.equals("pl") ? "rate/text/polish" :
																							lang.equals("zh") ? "rate/text/chinese-s" :
																								lang.equals("ro") ? "rate/text/romanian" :
																									lang.equals("sr") ? "rate/text/serbian" : 
																										lang.equals("sv") ? "rate/text/swedish" :
																											lang.equals("vi") ? "rate/text/vietnamese" :
				"rate/text/english";
			
			// findRegion returns null when the atlas has no region of that name, which sends
			// control to the label fallback below.
			TextureAtlas.AtlasRegion atlasRegion = Assets.atlas.findRegion(langPath);
			
			boolean successLoadRegion = false;
			if (atlasRegion != null) {
				Image label = new Image(new TextureRegionDrawable(atlasRegion));
				// Centered across the design width and placed at the configured text height.
				label.setPosition(Dimensions.width / 2f - label.getWidth() / 2, GameConfig.rateTextY);
				root.addActor(label);
				successLoadRegion = true;
			}
			
			// fall back to text labels when no localized image exists
			if (!successLoadRegion) {
				String title, line1, line2;
				int titleY, line1Y, line2Y;
				try {
					// The keys are read together, so if any one fails, all three lines fall back
					// to the English defaults with no Y offsets.
					title = Assets.bundle.get("wellDone");
					line1 = Assets.bundle.get("rateRequestLine1");
					line2 = Assets.bundle.get("rateRequestLine2");
					// Offsets are stored in the bundle as strings and parsed to ints; a value such
					// as "12" raises its label 12 units, while a non-numeric value throws
					// NumberFormatException and triggers the fallback.
					titleY = Integer.parseInt(Assets.bundle.get("wellDoneY0Add"));
					line1Y = Integer.parseInt(Assets.bundle.get("rateRequestLine1Y0Add"));
					line2Y = Integer.parseInt(Assets.bundle.get("rateRequestLine2Y0Add"));
				} catch(Exception e) {
					title = "Well Done!";
					line1 = "Like the game?";
					line2 = "Please rate it";
					titleY = line1Y = line2Y = 0;
					CrashLog.log("failed reading localized strings, putting default strings");
					CrashLog.logException(e);
					// Desktop debug builds rethrow here, so missing or malformed keys stop the
					// game instead of quietly using the English defaults.
					if (Gdx.app.getType() == Application.ApplicationType.Desktop &&
							DeviceService.isDebug()) {
						throw new RuntimeException("failed reading localized strings", e);
					}
				}
				float screenWidth = GameConfig.screenWidth;
				// Three fonts are indexed, so Assets.fonts must hold at least three entries; each
				// label is centered by taking half its width from half of GameConfig.screenWidth,
				// so a 200-wide label on a 480-wide screen gets x = 240 - 100 = 140.
				Label.LabelStyle titleStyle = new Label.LabelStyle(Assets.fonts[0], GameConfig.creamColor);
				Label titleLabel = new Label(title, titleStyle);
				// Each label's Y offset comes from the bundle per language, read in the try above.
				titleLabel.setPosition(screenWidth / 2 - titleLabel.getWidth() / 2,
						GameConfig.rateTitleY + titleY
						);
				Label.LabelStyle line1Style = new Label.LabelStyle(Assets.fonts[1], GameConfig.lavenderColor);
				Label line1Label = new Label(line1, line1Style);
				line1Label.setPosition(screenWidth / 2 - line1Label.getWidth() / 2,
						GameConfig.rateLine1Y + line1Y
						);
				Label.LabelStyle line2Style = new Label.LabelStyle(Assets.fonts[2], GameConfig.mutedColor);
				Label line2Label = new Label(line2, line2Style);
				line2Label.setPosition(screenWidth / 2 - line2Label.getWidth() / 2,
						GameConfig.rateLine2Y + line2Y
						);
				root.addActor(titleLabel);
				root.addActor(line1Label);
				root.addActor(line2Label);
			}
			// Buttons are added after the text, so they draw on top of it.
			root.addActor(notNowButton);
			root.addActor(rateUsButton);
		}
	}
	
	@Override
	protected void onBack() {
		// The back key leaves the same way as the later button but logs nothing.
		BubblesGame.instance.setScreen(nextScreen);		
	}
}
