package com.galtara.bubbles.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.h;
import com.badlogic.gdx.p;
import com.badlogic.gdx.scenes.scene2d.b.d;
import com.badlogic.gdx.scenes.scene2d.b.l;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.f;
import com.badlogic.gdx.scenes.scene2d.ui.g;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundHelper;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.Analytics2;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.services.LocaleCycler;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Rating prompt; both buttons and the back key return to the screen passed in, so that screen must
 * outlive this one.
 */
public final class RateUsScreen extends BaseScreen {
	p game;
	public RateUsScreen(p game) {
		this.game = game;
	}
	
	@Override
	public void buildUi(e toppestActor) {
		ScreenTracker.getInstance().setScreen(ScreenTracker.ScreenType.OTHER, 0, 0);
		BackgroundHelper.addBackgroundActor(toppestActor, BackgroundHelper.Background.RATE_US);

		f rateUsButton = WidgetFactory.createTextButton("rate/rate-us-btn", Dimensions.width / 2f - 116, 330);
		rateUsButton.a(new d() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.f event) {
				// The store name is appended as the id query value of the store listing URL, so it
				// must be a bare package id with no separators.
				String packageName = DeviceService.getStoreName();
				com.badlogic.gdx.h.f.a("http://play.google.com/store/apps/details?id="+packageName);
				// Logged after the browser is asked to open; the event still fires if the store
				// page fails to open.
				Analytics.logEvent("RateUs", "rate", Locale.getDefault().getLanguage(), 0l);
				Map<String, String> map = new HashMap<String, String>();
				map.put("Rate", "Yes");
				map.put("Language", Locale.getDefault().getLanguage());
				Analytics.logEventWithParams("RateUs", map);
				// Only the rate path marks the game as rated; "later" leaves the flag unset so the
				// prompt can be shown again.
				GameSettings.markRated();
				
				// Switching screens comes last so the analytics and the rated flag are recorded
				// before this screen is replaced.
				BubblesGame.instance.setScreen(game);
			}
		});
		
		f notNowButton = WidgetFactory.createTextButton("rate/later-btn", Dimensions.width / 2f - 105, 450);
		notNowButton.a(new d() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.f event) {
				// Here the screen switch comes before logging, unlike the rate path; both events
				// are still sent from this listener.
				BubblesGame.instance.setScreen(game);
				Analytics.logEvent("RateUs", "later", Locale.getDefault().getLanguage(), 0l);
				Map<String, String> map = new HashMap<String, String>();
				map.put("Rate", "No");
				map.put("Language", Locale.getDefault().getLanguage());
				Analytics.logEventWithParams("RateUs", map);
			}
		});
		
		// When this flag is off, nothing beyond the background is added, not even the two buttons.
		if (GameConfig.hasTutorialHint) {
			// Only the language part before the first underscore is matched, so "pt_BR" and
			// "pt_PT" both pick the Portuguese image; unmatched languages get English.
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
			
			// A missing region yields null rather than an error; that is what sends control to the
			// text fallback below.
			com.badlogic.gdx.graphics.g2d.n.a atlasRegion = Assets.atlas.a(langPath);
			
			boolean successLoadRegion = false;
			if (atlasRegion != null) {
				f label = new f(new l(atlasRegion));
				// Centred horizontally on the design width, using the image's own width.
				label.a(Dimensions.width / 2f - label.g() / 2, GameConfig.iconPadding);
				toppestActor.b(label);
				successLoadRegion = true;
			}
			
			// fall back to text labels when no localized image exists
			if (!successLoadRegion) {
				String mainLabel, secondLabel, hintLabel;
				int mainY, line1Y, line2Y;
				try {
					// The keys are read together, so if any one fails, all three lines fall back
					// to the English defaults with no Y offsets.
					mainLabel = Assets.bundle.a("wellDone");
					secondLabel = Assets.bundle.a("rateRequestLine1");
					hintLabel = Assets.bundle.a("rateRequestLine2");
					mainY = Integer.parseInt(Assets.bundle.a("wellDoneY0Add"));
					line1Y = Integer.parseInt(Assets.bundle.a("rateRequestLine1Y0Add"));
					line2Y = Integer.parseInt(Assets.bundle.a("rateRequestLine2Y0Add"));
				} catch(Exception e) {
					mainLabel = "Well Done!";
					secondLabel = "Like the game?";
					hintLabel = "Please rate it";
					mainY = line1Y = line2Y = 0;
					Analytics2.logError("failed reading localized strings, putting default strings");
					Analytics2.logError(e);
					// On a debug desktop build the failure is rethrown so missing translations
					// stop the run instead of passing silently.
					if (h.a.c() == Application.ApplicationType.Desktop &&
							DeviceService.isDebug()) {
						throw new RuntimeException("failed reading localized strings", e);
					}
				}
				float screenWidth = GameConfig.screenWidth;
				g.a main = new g.a(Assets.fonts[0], GameConfig.creamColor);
				g mainName = new g(mainLabel, main);
				// Each label's Y offset comes from the bundle per language, read in the try above.
				mainName.a(screenWidth / 2 - mainName.g() / 2,
						GameConfig.iconSize + mainY
						);
				g.a l1 = new g.a(Assets.fonts[1], GameConfig.lavenderColor);
				g label1 = new g(secondLabel, l1);
				label1.a(screenWidth / 2 - label1.g() / 2,
						GameConfig.cooldown + line1Y
						);
				g.a l2 = new g.a(Assets.fonts[2], GameConfig.mutedColor);
				g label2 = new g(hintLabel, l2);
				label2.a(screenWidth / 2 - label2.g() / 2,
						GameConfig.wideButtonWidth + line2Y
						);
				toppestActor.b(mainName);
				toppestActor.b(label1);
				toppestActor.b(label2);
			}
			// Buttons are added last so they draw above the title image or text labels and receive
			// touches first.
			toppestActor.b(notNowButton);
			toppestActor.b(rateUsButton);
		}
	}
	
	@Override
	protected void onBack() {
		BubblesGame.instance.setScreen(game);		
	}
}
