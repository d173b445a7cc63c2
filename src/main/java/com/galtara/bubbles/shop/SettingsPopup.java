package com.galtara.bubbles.shop;

import com.badlogic.gdx.scenes.scene2d.b.c;
import com.badlogic.gdx.scenes.scene2d.b.d;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.a;
import com.badlogic.gdx.scenes.scene2d.ui.b;
import com.badlogic.gdx.scenes.scene2d.ui.f;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.widgets.WidgetFactory;

public final class SettingsPopup extends PredefinedSizePopup {

    private e bubbleButtons;

    public SettingsPopup(Resizable screen) {
        super(screen, "settings/bg");
    }

    /**
     * Builds one radio toggle and a colour preview row per bubble region, stepping down by
     * iconOffsetY for each region.
     */
    private e buildBubbleSelector() {
        e group = new e();
        final b bubbleButtonsGroup = new b();
        float offsetY = GameConfig.thirdColumnX;
        for (Assets.BubbleRegionPrefix region : Assets.BubbleRegionPrefix.values()) {
            boolean isActive = GameSettings.getBubbleRegion() == region;
            final Assets.BubbleRegionPrefix region2 = region;
            final a toggleBtn = WidgetFactory.createToggleButton("settings/selected-btn", "settings/unselected-btn", isActive, region.key);
            toggleBtn.a(super.getWidth() - GameConfig.bubbleToggleOffsetX, GameConfig.zeroOffset + offsetY);

            // join the button group, checking it while the group is below its minimum checked count
            toggleBtn.x = null;
            boolean checked = toggleBtn.v || bubbleButtonsGroup.a.b < bubbleButtonsGroup.c;
            toggleBtn.b(false);
            toggleBtn.x = bubbleButtonsGroup;
            bubbleButtonsGroup.a.a(toggleBtn);
            toggleBtn.b(checked);

            group.b(toggleBtn);

            toggleBtn.a(new c() {
                @Override
                public void a() {
                    // Only the newly checked button saves and reloads; the button being unchecked
                    // in the same change does nothing.
                    if (toggleBtn.v) {
                        Analytics.logEvent("Settings Popup", "Bubble Select", region2.key, 1L);
                        GameSettings.getPrefs().a("BUBBLE_REGION_PREFIX_INDEX", region2.ordinal());
                        GameSettings.getPrefs().b();
                        Assets.reload();
                    }
                }
            });

            e colorGroup = new e();
            colorGroup.a(GameConfig.labelOffset, offsetY);
            colorGroup.b(new f(Assets.atlas.a("settings/bubble-select-bg")));
            float offset = GameConfig.bubbleInset;
            // The preview shows at most 6 colours, using the colour-blind or regular variants to
            // match the current setting.
            for (int i = 0; i < BubbleUtils.BubbleColor.values().length && i < 6; i++) {
                boolean blindMode = GameSettings.isColorBlind();
                String regularModeName = GameConfig.regularModeName;
                String blindModeName = GameConfig.blindModeName;
                f bubble = new f(Assets.atlas.a(region.key + "_" + BubbleUtils.BubbleColor.values()[i].label + "_"
                        + (blindMode ? blindModeName : regularModeName)));
                bubble.f(GameConfig.bubbleAlpha);
                bubble.a(offset, GameConfig.bubbleBorder);
                offset += GameConfig.bubbleTopOffset;
                colorGroup.b(bubble);
            }

            // Tapping the preview row checks the button whose text equals the region key. That key
            // is what createToggleButton receives.
            colorGroup.a(new d() {

                @Override
                public void a(com.badlogic.gdx.scenes.scene2d.f event) {
                    // check the group's button whose text matches this region
                    b buttons = bubbleButtonsGroup;
                    String key = region2.key;
                    if (key == null) {
                        throw new IllegalArgumentException("text cannot be null.");
                    }
                    int count = buttons.a.b;
                    for (int i = 0; i < count; i++) {
                        a button = (a) buttons.a.a(i);
                        if (button instanceof com.badlogic.gdx.scenes.scene2d.ui.k
                                && key.contentEquals(((com.badlogic.gdx.scenes.scene2d.ui.k) button).P.u)) {
                            button.b(true);
                            break;
                        }
                    }
                }
            });
            group.b(colorGroup);
            offsetY += GameConfig.iconOffsetY;
        }
        return group;
    }

    @Override
    protected void buildContent(final e content) {
        // The field is kept so the colour-blind toggle can replace the selector later.
        bubbleButtons = buildBubbleSelector();
        content.b(bubbleButtons);

        // sound button
        final a soundToggleBtn = WidgetFactory.createToggleButton("settings/on-btn", "settings/off-btn", GameSettings.isSoundOn(), "");
        soundToggleBtn.a(super.getWidth() - GameConfig.rightColumnX, GameConfig.leftColumnX);
        soundToggleBtn.a(new c() {
            @Override
            public void a() {
                if (soundToggleBtn.v) {
                    Analytics.logEvent("Settings Popup", "Sound", "checked", 1L);
                    GameSettings.setSound(true);
                } else {
                    Analytics.logEvent("Settings Popup", "Sound", "unchecked", 1L);
                    GameSettings.setSound(false);
                }
            }
        });

        f soundLabel = new f(Assets.atlas.a("settings/sound-bg"));
        soundLabel.a(GameConfig.rowHeight, GameConfig.topRowY);
        soundLabel.a(new d() {
            @Override
            public void a(com.badlogic.gdx.scenes.scene2d.f event) {
                // Tapping the label flips the toggle, which fires the same change listener as
                // tapping the button itself.
                soundToggleBtn.b(!soundToggleBtn.v);
            }
        });

        content.b(soundLabel);
        content.b(soundToggleBtn);

        // color blindness

        final a colorBlindToggleBtn = WidgetFactory.createToggleButton("settings/on-btn", "settings/off-btn", GameSettings.isColorBlind(), "");
        colorBlindToggleBtn.a(super.getWidth() - GameConfig.rightColumnAlt, GameConfig.leftColumnShiftedX);
        colorBlindToggleBtn.a(new c() {
            @Override
            public void a() {
                if (colorBlindToggleBtn.v) {
                    Analytics.logEvent("Settings Popup", "Color Blind", "checked", 1L);
                    GameSettings.setColorBlind(true);
                } else {
                    Analytics.logEvent("Settings Popup", "Color Blind", "unchecked", 1L);
                    GameSettings.setColorBlind(false);
                }
                // The selector is rebuilt so the previews match the new colour mode. It is
                // re-added last, so it now draws above the other content.
                bubbleButtons.d();
                bubbleButtons = buildBubbleSelector();
                content.b(bubbleButtons);
            }
        });

        f colorBlindLabel = new f(Assets.atlas.a("settings/color-blind-bg"));
        colorBlindLabel.a(GameConfig.rowHeightAlt, GameConfig.topRowShifted);
        colorBlindLabel.a(new d() {
            @Override
            public void a(com.badlogic.gdx.scenes.scene2d.f event) {
                colorBlindToggleBtn.b(!colorBlindToggleBtn.v);
            }
        });
        content.b(colorBlindLabel);
        content.b(colorBlindToggleBtn);

    }
}
