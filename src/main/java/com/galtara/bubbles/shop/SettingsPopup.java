/*
 * Lets the player pick a bubble style, turn sound on or off and switch colour-blind mode, storing
 * each choice through GameSettings. buildContent adds a bubble selector from buildBubbleSelector,
 * which has one radio toggle and one preview row per BubbleRegionPrefix. It then adds sound and
 * colour-blind toggles, each with a background image that flips its toggle when clicked. Picking a
 * style saves its index and reloads assets. Changing colour-blind mode rebuilds the selector so
 * the previews switch to the other image set.
 */
package com.galtara.bubbles.shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.widgets.WidgetFactory;

public final class SettingsPopup extends PredefinedSizePopup {

    /**
     * The selector currently shown. buildContent sets it while the superclass constructor runs,
     * and the colour-blind listener swaps it for a new one.
     */
    private Group bubbleButtons;

    public SettingsPopup(Resizable screen) {
        super(screen, "settings/bg");
    }

    /**
     * Builds one radio toggle and a colour preview row per bubble region, stepping down by
     * bubbleSelectorRowHeight for each region.
     */
    private Group buildBubbleSelector() {
        Group group = new Group();
        // A scene2d ButtonGroup allows one checked button by default, so checking one region's
        // toggle unchecks the previous one.
        final ButtonGroup bubbleButtonsGroup = new ButtonGroup();
        float offsetY = GameConfig.bubbleSelectorY;
        for (Assets.BubbleRegionPrefix region : Assets.BubbleRegionPrefix.values()) {
            boolean isActive = GameSettings.getBubbleRegion() == region;
            // The region key is the toggle's text; the preview row's click handler finds this
            // button by matching a TextButton label against that key.
            final Button toggleBtn = WidgetFactory.createToggleButton("settings/selected-btn", "settings/unselected-btn", isActive, region.key);
            toggleBtn.setPosition(super.getWidth() - GameConfig.bubbleToggleRightInset, GameConfig.bubbleToggleOffsetY + offsetY);

            // join the button group, checking it while the group is below its minimum checked count
            bubbleButtonsGroup.add(toggleBtn);

            group.addActor(toggleBtn);

            // The listener is added after the button joins the group, so any checking at build
            // time saves nothing. Only the newly checked toggle acts; the one the group unchecks
            // is ignored.
            toggleBtn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if (toggleBtn.isChecked()) {
                        Analytics.logEvent("Settings Popup", "Bubble Select", region.key, 1L);
                        // The saved value is the enum ordinal, so reordering BubbleRegionPrefix
                        // changes which style a stored preference selects.
                        GameSettings.getPrefs().putInteger("BUBBLE_REGION_PREFIX_INDEX", region.ordinal());
                        GameSettings.getPrefs().flush();
                        Assets.reload();
                    }
                }
            });

            Group colorGroup = new Group();
            colorGroup.setPosition(GameConfig.bubblePreviewX, offsetY);
            colorGroup.addActor(new Image(Assets.atlas.findRegion("settings/bubble-select-bg")));
            float offset = GameConfig.bubblePreviewPadding;
            // Shows at most six colours: for example, with padding 10 and spacing 40, the bubbles
            // sit at x = 10, 50, 90, 130, 170 and 210.
            for (int i = 0; i < BubbleUtils.BubbleColor.values().length && i < 6; i++) {
                boolean blindMode = GameSettings.isColorBlind();
                // The image name joins the region key, colour label and mode name with
                // underscores. The mode comes from the colour-blind setting, so the rebuild after
                // that toggle picks the other image set.
                Image bubble = new Image(Assets.atlas.findRegion(region.key + "_" + BubbleUtils.BubbleColor.values()[i].label + "_"
                        + (blindMode ? GameConfig.blindModeName : GameConfig.regularModeName)));
                // setScale changes only how the image is drawn, so bubblePreviewSpacing alone sets
                // the step between previews.
                bubble.setScale(GameConfig.bubblePreviewScale);
                bubble.setPosition(offset, GameConfig.bubblePreviewY);
                offset += GameConfig.bubblePreviewSpacing;
                colorGroup.addActor(bubble);
            }

            colorGroup.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // check the group's button whose text matches this region
                    String key = region.key;
                    if (key == null) {
                        throw new IllegalArgumentException("text cannot be null.");
                    }
                    // setChecked fires the toggle's ChangeListener, so a click on the preview row
                    // saves and reloads just like a click on the toggle. If no TextButton label
                    // matches, nothing changes.
                    int count = bubbleButtonsGroup.getButtons().size;
                    for (int i = 0; i < count; i++) {
                        Button button = (Button) bubbleButtonsGroup.getButtons().get(i);
                        if (button instanceof TextButton
                                && key.contentEquals(((TextButton) button).getLabel().getText())) {
                            button.setChecked(true);
                            break;
                        }
                    }
                }
            });
            group.addActor(colorGroup);
            offsetY += GameConfig.bubbleSelectorRowHeight;
        }
        return group;
    }

    @Override
    protected void buildContent(final Group content) {
        bubbleButtons = buildBubbleSelector();
        content.addActor(bubbleButtons);

        // sound button
        final Button soundToggleBtn = WidgetFactory.createToggleButton("settings/on-btn", "settings/off-btn", GameSettings.isSoundOn(), "");
        // The sound toggle starts in the stored state and has no text; checked means sound on.
        soundToggleBtn.setPosition(super.getWidth() - GameConfig.soundToggleRightInset, GameConfig.soundToggleY);
        soundToggleBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (soundToggleBtn.isChecked()) {
                    Analytics.logEvent("Settings Popup", "Sound", "checked", 1L);
                    GameSettings.setSound(true);
                } else {
                    Analytics.logEvent("Settings Popup", "Sound", "unchecked", 1L);
                    GameSettings.setSound(false);
                }
            }
        });

        Image soundLabel = new Image(Assets.atlas.findRegion("settings/sound-bg"));
        soundLabel.setPosition(GameConfig.soundLabelX, GameConfig.soundLabelY);
        soundLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flipping the toggle through setChecked fires its ChangeListener, so clicking the
                // label stores the setting too.
                soundToggleBtn.setChecked(!soundToggleBtn.isChecked());
            }
        });

        content.addActor(soundLabel);
        // The toggle is added after its label so it draws above it, and the colour-blind pair
        // below is added in the same order.
        content.addActor(soundToggleBtn);

        // color blindness

        final Button colorBlindToggleBtn = WidgetFactory.createToggleButton("settings/on-btn", "settings/off-btn", GameSettings.isColorBlind(), "");
        colorBlindToggleBtn.setPosition(super.getWidth() - GameConfig.colorBlindToggleRightInset, GameConfig.colorBlindToggleY);
        colorBlindToggleBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (colorBlindToggleBtn.isChecked()) {
                    Analytics.logEvent("Settings Popup", "Color Blind", "checked", 1L);
                    GameSettings.setColorBlind(true);
                } else {
                    Analytics.logEvent("Settings Popup", "Color Blind", "unchecked", 1L);
                    GameSettings.setColorBlind(false);
                }
                // setColorBlind runs first because buildBubbleSelector reads isColorBlind for the
                // preview images. The new selector is added last, so it now draws above the other
                // controls.
                bubbleButtons.remove();
                bubbleButtons = buildBubbleSelector();
                content.addActor(bubbleButtons);
            }
        });

        Image colorBlindLabel = new Image(Assets.atlas.findRegion("settings/color-blind-bg"));
        colorBlindLabel.setPosition(GameConfig.colorBlindLabelX, GameConfig.colorBlindLabelY);
        colorBlindLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                colorBlindToggleBtn.setChecked(!colorBlindToggleBtn.isChecked());
            }
        });
        content.addActor(colorBlindLabel);
        content.addActor(colorBlindToggleBtn);

    }
}
