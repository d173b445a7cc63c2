package com.galtara.bubbles.shop;

import com.badlogic.gdx.a_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.h;
import com.badlogic.gdx.scenes.scene2d.b.d;
import com.badlogic.gdx.scenes.scene2d.b.l;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.f;
import com.badlogic.gdx.utils.i;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.classic.ClassicGame;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.Analytics2;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.services.LocaleCycler;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.events.Event;
import com.galtara.events.ValueHolder;

import java.util.Locale;

/**
 * Asks the player to rate the game. Offers rate, later and never, and cycles locales in debug
 * builds.
 */
public final class RatePopup extends MediumPopupBase {

    public RatePopup(Resizable screen) {
        super(screen);
    }

    @Override
    protected void buildContent(final e group) {

        final e content = new e();

        if (GameConfig.hasTutorialHint) {
            boolean hasLocalizedText = false;
            Locale lang = LocaleCycler.getCurrentLocale();
            // Only the language part before "_" is used, so "pt_BR" matches "pt". Unlisted
            // languages fall back to the English image.
            String language = lang.toString().split("_")[0];
            String regionId = "rate/text/english";
            if (language.equals("ru")) {
                // Russian
                regionId = "rate/text/russian";
            } else if (language.equals("es")) {
                // Spanish
                regionId = "rate/text/spanish";
            } else if (language.equals("de")) {
                // German
                regionId = "rate/text/german";
            } else if (language.equals("pt")) {
                // Portuguese
                regionId = "rate/text/portuguese";
            } else if (language.equals("fr")) {
                // French
                regionId = "rate/text/french";
            } else if (language.equals("it")) {
                // Italian
                regionId = "rate/text/italian";
            } else if (language.equals("tr")) {
                // Turkish
                regionId = "rate/text/turkish";
            } else if (language.equals("ar")) {
                // Arabic
                regionId = "rate/text/arabic";
            } else if (language.equals("th")) {
                // Thai
                regionId = "rate/text/thai";
            } else if (language.equals("bg")) {
                // Bulgarian
                regionId = "rate/text/bulgarian";
            } else if (language.equals("hr")) {
                // Croatian
                regionId = "rate/text/croatian";
            } else if (language.equals("cs")) {
                // Czech
                regionId = "rate/text/czech";
            } else if (language.equals("nl")) {
                // Dutch
                regionId = "rate/text/dutch";
            } else if (language.equals("el")) {
                // Greek
                regionId = "rate/text/greek";
            } else if (language.equals("ja")) {
                // Japanese
                regionId = "rate/text/japanese";
            } else if (language.equals("hi")) {
                // Hindi
                regionId = "rate/text/hindi";
            } else if (language.equals("hu")) {
                // Hungarian
                regionId = "rate/text/hungarian";
            } else if (language.equals("ko")) {
                // Korean
                regionId = "rate/text/korean";
            } else if (language.equals("pl")) {
                // Polish
                regionId = "rate/text/polish";
            } else if (language.equals("zh")) {
                // Chinese, Simplified
                regionId = "rate/text/chinese-s";
            } else if (language.equals("ro")) {
                // Romanian
                regionId = "rate/text/romanian";
            } else if (language.equals("sr")) {
                // Serbian
                regionId = "rate/text/serbian";
            } else if (language.equals("sv")) {
                // Swedish
                regionId = "rate/text/swedish";
            } else if (language.equals("vi")) {
                // Vietnamese
                regionId = "rate/text/vietnamese";
            }
            n.a textRegion = Assets.atlas.a(regionId);
            // A missing text image switches to the three label lines below.
            if (textRegion != null) {
                hasLocalizedText = true;
                f f = new f(new l(textRegion));
                f.a(super.getWidth() / 2f - f.g() / 2f, GameConfig.iconPadding);
                content.b(f);
            }
            if (!hasLocalizedText) {
                String message1;
                String message2;
                String message3;
                int y1, y2, y3;
                try {
                    message1 = Assets.bundle.a("wellDone");
                    message2 = Assets.bundle.a("rateRequestLine1");
                    message3 = Assets.bundle.a("rateRequestLine2");
                    y1 = Integer.parseInt(Assets.bundle.a("wellDoneY0Add"));
                    y2 = Integer.parseInt(Assets.bundle.a("rateRequestLine1Y0Add"));
                    y3 = Integer.parseInt(Assets.bundle.a("rateRequestLine2Y0Add"));
                } catch (Exception e) {
                    message1 = "Well Done!";
                    message2 = "Like the game?";
                    message3 = "Please rate it";
                    y1 = y2 = y3 = 0;
                    Analytics2.logError("failed reading localized strings, putting default strings");
                    Analytics2.logException(e);
                    if (a_2.a.b == h.a.c() && DeviceService.isDebug()) {
                        throw new RuntimeException("failed reading localized strings", e);
                    }
                }

                final float width = super.getWidth();
                com.badlogic.gdx.scenes.scene2d.ui.g.a titleStyle = new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.fonts[0], GameConfig.creamColor);
                com.badlogic.gdx.scenes.scene2d.ui.g title1 = new com.badlogic.gdx.scenes.scene2d.ui.g(message1, titleStyle);
                // The Y adjustments are parsed from the strings bundle in the try above; the
                // defaults take none.
                title1.a(width / 2f - title1.g() / 2f, GameConfig.iconSize + y1);
                com.badlogic.gdx.scenes.scene2d.ui.g.a lineTextStyle = new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.fonts[1], GameConfig.lavenderColor);
                com.badlogic.gdx.scenes.scene2d.ui.g title2 = new com.badlogic.gdx.scenes.scene2d.ui.g(message2, lineTextStyle);
                title2.a(width / 2f - title2.g() / 2f, GameConfig.cooldown + y2);
                com.badlogic.gdx.scenes.scene2d.ui.g.a rateRequestLine2Style = new com.badlogic.gdx.scenes.scene2d.ui.g.a(Assets.fonts[2], GameConfig.mutedColor);
                com.badlogic.gdx.scenes.scene2d.ui.g title3 = new com.badlogic.gdx.scenes.scene2d.ui.g(message3, rateRequestLine2Style);
                title3.a(width / 2f - title3.g() / 2f, GameConfig.wideButtonWidth + y3);

                content.b(title1);
                content.b(title2);
                content.b(title3);
            }

            if (Assets.atlas.a("rate/stars") != null) {
                f stars = new f(new l(Assets.atlas.a("rate/stars")));
                stars.a(super.getWidth() / 2 - stars.g() / 2, 240f);
                content.b(stars);
            }
        }

        f rateUsBtn = WidgetFactory.createTextButton("rate/rate-us-btn", GameConfig.labelHeight, GameConfig.bannerY);
        rateUsBtn.a(new d() {
            @Override
            public void a(com.badlogic.gdx.scenes.scene2d.f event) {
                String appName = DeviceService.getStoreName();
                // Opens the Play Store page for this package. Marking the game rated stops later
                // prompts only if GameSettings checks that flag.
                h.f.a("http://play.google.com/store/apps/details?id=" + appName);
                Analytics.logEvent("RateUs", "rate popup", Locale.getDefault().getLanguage(), 0L);
                GameSettings.markRated();
                RatePopup.this.hide();
            }
        });
        f laterBtn = WidgetFactory.createTextButton("rate/later-btn", GameConfig.labelHeightPadded, GameConfig.footerY);
        laterBtn.a(new d() {
            @Override
            public void a(com.badlogic.gdx.scenes.scene2d.f event) {
                Analytics.logEvent("RateUs", "later", Locale.getDefault().getLanguage(), 0L);
                RatePopup.this.hide();
            }
        });
        f neverBtn = WidgetFactory.createTextButton("rate/never-btn", GameConfig.labelHeightWithGap, GameConfig.fullWidth);
        neverBtn.a(new d() {
            @Override
            public void a(com.badlogic.gdx.scenes.scene2d.f event) {
                // On a desktop debug build, "never" switches to the next locale and rebuilds the
                // popup instead of saving the choice.
                if (DeviceService.isDebug() && a_2.a.b == h.a.c()) {
                    // The old content is removed first; otherwise the rebuild would stack a second
                    // copy on the group.
                    content.d();
                    // cycling locales on debug
                    Locale locale = LocaleCycler.getNextLocale();
                    Assets.bundle = i.a(h.e.b("localized/keys"), locale);
                    Assets.reload();

                    // rebuilding
                    RatePopup.this.buildContent(group);
                } else {
                    Analytics.logEvent("RateUs", "never", Locale.getDefault().getLanguage(), 0L);
                    // The prefs are flushed right away so the opt-out survives the process being
                    // killed.
                    GameSettings.getPrefs().a("NEVER_RATE_REQUEST", true);
                    GameSettings.getPrefs().b();
                    RatePopup.this.hide();
                }
            }
        });
        content.b(rateUsBtn);
        content.b(laterBtn);
        content.b(neverBtn);

        group.b(content);
    }

    @Override
    public void show(Event event) {
        // Null events and ClassicGame screens always show the popup. Otherwise the popup needs a
        // ValueHolder whose value is a multiple of bubbleSpacing (for example, with a spacing of
        // 5, values 5 and 10 qualify but 7 does not) and no never flag.
        if (event != null && !(screen instanceof ClassicGame)) {
            if (event instanceof ValueHolder && (((ValueHolder) event).getValue() % GameConfig.bubbleSpacing == 0)
                    && !GameSettings.getPrefs().b("NEVER_RATE_REQUEST", false)) {
                super.show(event);
            }
        } else {
            super.show(event);
        }
    }
}
