/*
 * Asks the player to rate the game, building everything inside its own inner group. When
 * GameConfig.showRateRequest is set, the group gets a localized text image chosen from the current
 * locale's language, or three labels from the strings bundle if that image is missing, plus an
 * optional stars image. Rate, later and never buttons are added in every case. Rate and never
 * record the player's choice in GameSettings before hiding, while later only hides. show decides
 * which events may open the popup, so the request appears only at set intervals and not after the
 * player chose never.
 */
package com.galtara.bubbles.shop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.classic.ClassicGame;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.services.LocaleCycler;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.events.Event;
import com.galtara.events.ValueHolder;

import java.util.Locale;

public final class RatePopup extends MediumPopupBase {

    public RatePopup(Resizable screen) {
        super(screen);
    }

    @Override
    protected void buildContent(final Group group) {

        // The content goes into an inner group rather than the passed one, so the debug locale
        // cycle can remove it and call buildContent again on the same outer group.
        final Group content = new Group();

        // Only the text and stars depend on this flag; the three buttons below are added either
        // way.
        if (GameConfig.showRateRequest) {
            boolean hasLocalizedText = false;
            Locale locale = LocaleCycler.getCurrentLocale();
            // Keeps the part of the locale string before the first underscore: for example, pt_BR
            // gives pt and the Portuguese region. A language with no branch below keeps the
            // English region.
            String language = locale.toString().split("_")[0];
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
            // findRegion returns null for a name missing from the atlas, which leaves
            // hasLocalizedText false and falls through to the bundle labels.
            TextureAtlas.AtlasRegion textRegion = Assets.atlas.findRegion(regionId);
            if (textRegion != null) {
                hasLocalizedText = true;
                Image textImage = new Image(new TextureRegionDrawable(textRegion));
                // Centred as x = width / 2 - image width / 2: for example, a 500 wide popup and a
                // 200 wide image give x = 150.
                textImage.setPosition(super.getWidth() / 2f - textImage.getWidth() / 2f, GameConfig.rateTextY);
                content.addActor(textImage);
            }
            if (!hasLocalizedText) {
                String title;
                String line1;
                String line2;
                int titleY, line1Y, line2Y;
                // Any failure here replaces all six values with the defaults, even the ones
                // already read. Examples are a missing bundle key or a Y offset that is not an
                // integer.
                try {
                    title = Assets.bundle.get("wellDone");
                    line1 = Assets.bundle.get("rateRequestLine1");
                    line2 = Assets.bundle.get("rateRequestLine2");
                    titleY = Integer.parseInt(Assets.bundle.get("wellDoneY0Add"));
                    line1Y = Integer.parseInt(Assets.bundle.get("rateRequestLine1Y0Add"));
                    line2Y = Integer.parseInt(Assets.bundle.get("rateRequestLine2Y0Add"));
                } catch (Exception e) {
                    title = "Well Done!";
                    line1 = "Like the game?";
                    line2 = "Please rate it";
                    titleY = line1Y = line2Y = 0;
                    CrashLog.log("failed reading localized strings, putting default strings");
                    CrashLog.logException(e);
                    // On a desktop debug build the failure is rethrown after logging, so a bad
                    // strings file stops the game there instead of showing the defaults.
                    if (Application.ApplicationType.Desktop == Gdx.app.getType() && DeviceService.isDebug()) {
                        throw new RuntimeException("failed reading localized strings", e);
                    }
                }

                final float width = super.getWidth();
                // The title, first line and second line use fonts 0, 1 and 2, each with its own
                // colour, and each label is centred with the same width / 2 - label width / 2
                // rule.
                Label.LabelStyle titleStyle = new Label.LabelStyle(Assets.fonts[0], GameConfig.creamColor);
                Label titleLabel = new Label(title, titleStyle);
                // The Y adjustments are parsed from the strings bundle in the try above; the
                // defaults take none.
                titleLabel.setPosition(width / 2f - titleLabel.getWidth() / 2f, GameConfig.rateTitleY + titleY);
                Label.LabelStyle line1Style = new Label.LabelStyle(Assets.fonts[1], GameConfig.lavenderColor);
                Label line1Label = new Label(line1, line1Style);
                line1Label.setPosition(width / 2f - line1Label.getWidth() / 2f, GameConfig.rateLine1Y + line1Y);
                Label.LabelStyle line2Style = new Label.LabelStyle(Assets.fonts[2], GameConfig.mutedColor);
                Label line2Label = new Label(line2, line2Style);
                line2Label.setPosition(width / 2f - line2Label.getWidth() / 2f, GameConfig.rateLine2Y + line2Y);

                content.addActor(titleLabel);
                content.addActor(line1Label);
                content.addActor(line2Label);
            }

            // The stars image is optional: it is added only when the atlas has the region, centred
            // at a fixed y of 240.
            if (Assets.atlas.findRegion("rate/stars") != null) {
                Image stars = new Image(new TextureRegionDrawable(Assets.atlas.findRegion("rate/stars")));
                stars.setPosition(super.getWidth() / 2 - stars.getWidth() / 2, 240f);
                content.addActor(stars);
            }
        }

        Image rateUsBtn = WidgetFactory.createSkinButton("rate/rate-us-btn", GameConfig.rateUsButtonX, GameConfig.rateUsButtonY);
        rateUsBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the store listing for the package name from DeviceService and logs the
                // default locale's language. It then marks the game as rated before hiding.
                String packageName = DeviceService.getStoreName();
                Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + packageName);
                Analytics.logEvent("RateUs", "rate popup", Locale.getDefault().getLanguage(), 0L);
                GameSettings.markRated();
                RatePopup.this.hide();
            }
        });
        Image laterBtn = WidgetFactory.createSkinButton("rate/later-btn", GameConfig.laterButtonX, GameConfig.laterButtonY);
        laterBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only logs and hides; nothing is stored, so later qualifying events can show the
                // popup again.
                Analytics.logEvent("RateUs", "later", Locale.getDefault().getLanguage(), 0L);
                RatePopup.this.hide();
            }
        });
        Image neverBtn = WidgetFactory.createSkinButton("rate/never-btn", GameConfig.neverButtonX, GameConfig.neverButtonY);
        neverBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (DeviceService.isDebug() && Application.ApplicationType.Desktop == Gdx.app.getType()) {
                    // The old inner group is removed before rebuilding; otherwise both sets of
                    // text and buttons would stay in the outer group.
                    content.remove();
                    // cycling locales on debug
                    Locale locale = LocaleCycler.getNextLocale();
                    // The bundle is swapped for the next locale before the rebuild, so the
                    // fallback labels read that locale's strings.
                    Assets.bundle = I18NBundle.createBundle(Gdx.files.internal("localized/keys"), locale);
                    Assets.reload();

                    // rebuilding
                    RatePopup.this.buildContent(group);
                } else {
                    Analytics.logEvent("RateUs", "never", Locale.getDefault().getLanguage(), 0L);
                    // show checks this flag before opening the popup, and flush writes it out at
                    // once so the choice persists.
                    GameSettings.getPrefs().putBoolean("NEVER_RATE_REQUEST", true);
                    GameSettings.getPrefs().flush();
                    RatePopup.this.hide();
                }
            }
        });
        // The buttons are added after the text and stars, so scene2d draws them on top.
        content.addActor(rateUsBtn);
        content.addActor(laterBtn);
        content.addActor(neverBtn);

        group.addActor(content);
    }

    @Override
    public void show(Event event) {
        // Null events and ClassicGame screens always show the popup. Otherwise the popup needs a
        // ValueHolder whose value is a multiple of ratePromptInterval (for example, with an
        // interval of 5, values 5 and 10 qualify but 7 does not) and no never flag.
        if (event != null && !(screen instanceof ClassicGame)) {
            if (event instanceof ValueHolder && (((ValueHolder) event).getValue() % GameConfig.ratePromptInterval == 0)
                    && !GameSettings.getPrefs().getBoolean("NEVER_RATE_REQUEST", false)) {
                super.show(event);
            }
        } else {
            super.show(event);
        }
    }
}
