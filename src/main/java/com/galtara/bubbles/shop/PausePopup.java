/*
 * Shows the in-game pause menu over a GameScreen: it opens only for a PauseEvent, pausing the
 * screen first, and it resumes the screen every time it is hidden. PredefinedSizePopup's
 * constructor builds its content once through buildContent. The content is three stacked round
 * buttons for resume, restart and main menu, plus share and settings buttons. Resume and restart
 * hide the popup after a short timer delay, and restart then calls the screen's onStart. Settings
 * passes a SettingsPopup for the same screen to showPopup and then shows it.
 */
package com.galtara.bubbles.shop;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.Callbacks;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.classic.GameScreen;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.bubbles.menu.MainMenuScreen;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.events.Event;
import com.galtara.events.PauseEvent;

public final class PausePopup extends PredefinedSizePopup implements Resizable {

    public PausePopup(GameScreen screen) {
        // There is no exit button, and the fade duration is zero. PredefinedSizePopup.show also
        // uses that value as the content's grow duration, so the buttons appear at full scale with
        // no visible grow.
        super(screen, "pause/pause-bg", false, 0f);
    }

    @Override
    public void onResize(int width, int height) {
    }

    @Override
    protected void buildContent(Group content) {

        Image resumeButton = new Image(Assets.atlas.findRegion("pause/resume-btn"));
        // All three round buttons share one x, centred on GameConfig.pauseButtonsX. Each further
        // button moves down by GameConfig.pauseButtonSpacing.
        resumeButton.setPosition(GameConfig.pauseButtonsX - resumeButton.getWidth() / 2, GameConfig.resumeButtonY);
        WidgetFactory.addButtonEffects(resumeButton);
        resumeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The hide runs 50 / 1000f = 0.05 seconds after the click, on a new Timer, not
                // inside the click handler itself.
                new Timer().scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        PausePopup.this.hide();
                    }
                }, 50 / 1000f);
            }
        });
        content.addActor(resumeButton);

        Image restartButton = new Image(Assets.atlas.findRegion("pause/restart-btn"));
        restartButton.setPosition(GameConfig.pauseButtonsX - restartButton.getWidth() / 2, GameConfig.resumeButtonY + GameConfig.pauseButtonSpacing);
        WidgetFactory.addButtonEffects(restartButton);
        restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                new Timer().scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        // hide comes first, so the screen is resumed before onStart restarts the
                        // game on it.
                        PausePopup.this.hide();
                        ((GameScreen) screen).onStart();
                    }
                }, 50 / 1000f);
            }
        });
        content.addActor(restartButton);

        Image menuButton = new Image(Assets.atlas.findRegion("pause/menu-btn"));
        menuButton.setPosition(GameConfig.pauseButtonsX - menuButton.getWidth() / 2, GameConfig.resumeButtonY + GameConfig.pauseButtonSpacing * 2);
        WidgetFactory.addButtonEffects(menuButton);
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This replaces the screen directly without hiding the popup, so hide's
                // screen.resume does not run on this path.
                BubblesGame.instance.setScreen(new MainMenuScreen());
            }
        });
        content.addActor(menuButton);


        Image shareButton = WidgetFactory.createSkinButton("pause/share-btn", GameConfig.pauseShareButtonX, GameConfig.pauseShareButtonY);
        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Analytics.logCurrentlyWatching("Share");
                Callbacks.fireEvent();
                Analytics.logEvent("Share", "Main menu", "0", 0L);
            }
        });
        content.addActor(shareButton);

        Image settingsButton = WidgetFactory.createSkinButton("pause/settings-btn", GameConfig.pauseSettingsButtonX, GameConfig.pauseSettingsButtonY);
        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Analytics.logEvent("main menu", "settings btn", "click", 0L);
                // The settings popup is built for the same screen this popup holds. It is shown
                // with a null event, and SettingsPopup inherits PredefinedSizePopup.show, which
                // does not filter events.
                Popup popup = new SettingsPopup(PausePopup.this.screen);
                PausePopup.this.showPopup(popup);
                popup.show(null);
            }
        });
        content.addActor(settingsButton);
    }

    @Override
    public void show(Event event) {
        // Any other event, including null, leaves the popup hidden and the screen running; for a
        // PauseEvent the screen is paused before the popup is shown.
        if (event instanceof PauseEvent) {
            screen.pause();
            super.show(event);
        }
    }

    /**
     * These two are left empty, so lifecycle pause and resume calls on the popup itself do
     * nothing; the screen is paused in show and resumed in hide instead.
     */
    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void hide() {
        // PredefinedSizePopup.hide detaches the content and dequeues the popup only when it is
        // shown, but the screen is resumed on every call.
        super.hide();
        screen.resume();
    }
}
