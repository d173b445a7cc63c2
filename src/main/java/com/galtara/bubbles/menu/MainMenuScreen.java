/*
 * Builds the main menu into the root group it is given: an optional update prompt, first-session
 * and retention analytics, mode buttons that switch the game screen, an ad-free purchase button, a
 * consent or rate button, and share and settings buttons. The persisted main-menu counter is read
 * throughout the build and incremented only at its end, so every check in one build sees the same
 * count. Purchases and consent requests run through callbacks that store the ad-free flag in
 * preferences, remove the buttons kept in fields and toggle loading visuals. Back closes the top
 * popup, or opens the exit screen when none is open.
 */
package com.galtara.bubbles.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.galtara.bubbles.AnalyticsTracker;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.Callbacks;
import com.galtara.bubbles.FirstSessionLogger;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.ScreenTracker.ScreenType;
import com.galtara.bubbles.classic.PlayField;
import com.galtara.bubbles.classic.Resizable;
import com.galtara.bubbles.hud.LoadingScreen;
import com.galtara.bubbles.levels.screens.ScreenFactory;
import com.galtara.bubbles.pulse.PulseActor;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.bubbles.services.AdsService;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.Analytics.AnalyticsEvent;
import com.galtara.bubbles.services.DialogService;
import com.galtara.bubbles.services.LocalStore;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.bubbles.services.PurchaseService.PurchaseProduct;
import com.galtara.bubbles.shop.PopupManager;
import com.galtara.bubbles.shop.SettingsPopup;
import com.galtara.bubbles.widgets.WidgetFactory;
import com.galtara.ui2.Aligner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

public final class MainMenuScreen extends BaseScreen implements Resizable {

    /**
     * Static, so it survives rebuilds of the menu; this class only ever sets it to true, when the
     * menu counter is still zero.
     */
    static boolean firstLaunch = true;
    /**
     * True until the first buildUi in this process finishes, which limits the session-start log to
     * that first build.
     */
    static boolean needsSetup = true;
    private SettingsPopup settingsPanel;
    private Image loadingSpinner;
    private Image loadingOverlay;
    Boolean menuActive;
    private LoadingScreen loadingScreen;
    /**
     * Kept in fields so the purchase callbacks can remove them; either stays null when its
     * condition was false during the build.
     */
    Image invokeButton;
    Image adsFreeButton;
    private Image rateButton;

    /**
     * Shared by the mode buttons: records the chosen mode with each analytics helper before the
     * new screen is set.
     */
    public static void trackLevelStart(AnalyticsEvent event) {
        AnalyticsTracker.logEvent(event);
        AnalyticsTracker.logGameMode(event.eventName);
        Analytics.logSelectContent("Main Menu Button", event
                .eventName);
        FirstSessionLogger.recordModeSelected(event);
    }

    @Override
    public final void onResize(int width, int height) {
    }

    @Override
    public final void buildUi(final Group root) {
        AdsService.setBannerVisible(false);

        // Created before the consent request because requestAdConsent shows it at once; it is
        // added to root only at the end of the build, after root.clear, so it lies above every
        // button.
        loadingScreen = new LoadingScreen();
        if (AdConsent.getInstance().needsConsentForm()) {
            requestAdConsent();
        }

        // Clearing first lets the menu be rebuilt without stacking a second set of actors.
        root.clear();
        FirstSessionLogger.reset();
        // The prompt is considered only when the stored version code is greater than the installed
        // one.
        long version = LocalStore.getLong("classic_version_code");
        if (version > com.galtara.bubbles.services.DeviceService.getVersionCode()) {
            Date askDate = GameSettings.getAskDate();
            // offer the update at most once every three days
            if ((int) (Math.abs(new Date().getTime() - askDate.getTime()) / 86400000) >= 3) {
                I18NBundle strings = I18NBundle.createBundle(Gdx.files.internal("strings/strings"));
                String title = strings.get("updateTitle");
                String line1 = strings.get("updateAvailableLine1");
                String line2 = strings.get("updateAvailableLine2");
                String line3 = strings.get("updateAvailableLine3");
                String line4 = strings.get("updateAvailableLine4");
                String updateNow = strings.get("updateNowButton");
                String updateLater = strings.get("updateLaterButton");
                // The first three lines each start with a dash, the fourth does not, and all are
                // joined by newlines.
                String message = '-' + line1 + "\n-" + line2 + "\n-" + line3 + "\n" + line4;
                Callable<Void> callback = new Callable<Void>() {
                    @Override
                    public Void call() {
                        Gdx.net.openURI("https://updates.example/app");
                        Analytics.logSelectContent("Updates", "update button");
                        return null;
                    }
                };
                // Falls back to a console dialog when no platform dialog service has been set, so
                // the call below has a target.
                if (DialogService.instance == null) {
                    DialogService.instance = new DialogService.ConsoleDialog();
                }
                DialogService.instance.showDialog(title, message, callback, updateNow, updateLater);
                // The date is saved right after the dialog is shown, whichever button the player
                // then picks.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                final String date = dateFormat.format(new Date());
                GameSettings.getPrefs().putString("ASK_DATE", date);
                GameSettings.savePrefs();
            }
        }
        // Uses the counter before this build increments it, so the first ever visit is reported as
        // 0.
        ScreenTracker.getInstance().setScreen(ScreenType.MAIN_MENU, 0, (int) GameSettings.getMainMenuCounter());
        String currentScreen = ScreenTracker.getInstance().currentScreen.tag;
        menuActive = Boolean.valueOf(false);
        PlayField.firstTurn = true;
        if (GameSettings.getMainMenuCounter() == 0) {
            firstLaunch = true;
        }

        // The counter is zero only before the first build completes, so this block runs once while
        // the stored preferences persist: it logs the first session, sets every mode's level
        // property to 0 and stores today's date under DATE.
        Boolean firstSession = Boolean.valueOf(GameSettings.getMainMenuCounter() == 0);
        if (firstSession) {
            AnalyticsTracker.initSession();
            AnalyticsTracker.logInitialBubbleSize();
            AnalyticsTracker.logInitialDifficulty();
            AnalyticsTracker.logFirstSession();
            Analytics.logUserProperty(AnalyticsEvent.ARCADE_LEVEL, "0");
            Analytics.logUserProperty(AnalyticsEvent.PUZZLE_LEVEL, "0");
            Analytics.logUserProperty(AnalyticsEvent.BLASTER_LEVEL, "0");
            Analytics.logUserProperty(AnalyticsEvent.POPPER_LEVEL, "0");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            final String todayDate = sdf.format(new Date());
            GameSettings.getPrefs().putString("DATE", todayDate);
            GameSettings.savePrefs();
        }
        // needsSetup is static and cleared at the end of this method, so the session start is
        // logged on the first build of the process only, while retention is logged on every build.
        if (needsSetup) {
            AnalyticsTracker.logSessionStart();
        }
        Analytics.getLogger().logRetention();

        // Each mode button is built only when its GameConfig flag is set, at the position
        // GameConfig gives, and pulses only when pulseMenuButtons is set.
        if (GameConfig.showPuzzleButton) {
            Image puzzleButton = WidgetFactory.createSkinButton("main/puzzle-btn", GameConfig.puzzleButtonX, GameConfig.puzzleButtonY);
            puzzleButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Debug builds reload the level data from levels.wad before each puzzle start.
                    if (com.galtara.bubbles.services.DeviceService.isDebug()) {
                        Assets.levelData = Assets.loadFile("levels.wad");
                    }
                    MainMenuScreen.trackLevelStart(AnalyticsEvent.START_PUZZLE);
                    BubblesGame.instance.setScreen(ScreenFactory.createScreen(GameMode.PUZZLE));
                }
            });
            root.addActor(puzzleButton);
            if (GameConfig.pulseMenuButtons) {
                puzzleButton.addAction(new PulseActor());
            }
        }

        if (GameConfig.showClassicButton) {
            Image classicButton = WidgetFactory.createSkinButton("main/classic-btn", GameConfig.classicButtonX, GameConfig.classicButtonY);
            classicButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    MainMenuScreen.trackLevelStart(AnalyticsEvent.START_CLASSIC);
                    BubblesGame.instance.setScreen(GameScreens.createScreen(GameMode.CLASSIC, 0));
                    // The banner is turned on after switching to classic unless the FREE_ADS flag
                    // is stored, since buildUi hid it.
                    if (!GameSettings.getPrefs().getBoolean(PurchaseProduct.FREE_ADS.productId, false)) {
                        AdsService.setBannerVisible(true);
                    }
                }
            });
            root.addActor(classicButton);
            if (GameConfig.pulseMenuButtons) {
                classicButton.addAction(new PulseActor());
            }
        }

        if (GameConfig.showArcadeButton) {
            Image arcadeButton = WidgetFactory.createSkinButton("main/arcade-btn", GameConfig.arcadeButtonX, GameConfig.arcadeButtonY);
            arcadeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    MainMenuScreen.trackLevelStart(AnalyticsEvent.START_ARCADE);
                    BubblesGame.instance.setScreen(ScreenFactory.createScreen(GameMode.ARCADE));
                }
            });
            root.addActor(arcadeButton);
            if (GameConfig.pulseMenuButtons) {
                arcadeButton.addAction(new PulseActor());
            }
        }

        // Offered only while the FREE_ADS product id is not stored as true, the same key that
        // gates the classic banner and the consent button.
        if (GameConfig.showAdsFreeButton && !GameSettings.getPrefs().getBoolean(PurchaseProduct.FREE_ADS.productId, false)) {
            adsFreeButton = WidgetFactory.createSkinButton("main/adsfree-btn", GameConfig.adsFreeButtonX, GameConfig.adsFreeButtonY);
            adsFreeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The overlay and spinner go up before the purchase starts; the success path,
                    // and on Android the failure with code 7, take them down again.
                    toggleLoading(root, true);
                    PurchaseService.purchase(PurchaseProduct.FREE_ADS, new PurchaseService.PurchaseCallback() {
                        @Override
                        public void onSuccess(PurchaseService.PurchaseResult result) {
                            // Flushed at once so the flag is written without waiting for a later
                            // save; then the ad-free and consent buttons are removed.
                            GameSettings.getPrefs().putBoolean(PurchaseProduct.FREE_ADS.productId, true);
                            GameSettings.getPrefs().flush();
                            AdsService.setBannerVisible(false);
                            if (adsFreeButton != null) {
                                adsFreeButton.remove();
                            }
                            if (invokeButton != null) {
                                invokeButton.remove();
                            }
                            toggleLoading(root, false);
                        }

                        @Override
                        public void onFailure(PurchaseService.PurchaseResult result) {
                            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                                // On Android a failure with result code 7 is handled exactly like
                                // a success.
                                if (result.code == 7) {
                                    GameSettings.getPrefs().putBoolean(PurchaseProduct.FREE_ADS.productId, true);
                                    GameSettings.getPrefs().flush();
                                    AdsService.setBannerVisible(false);
                                    if (adsFreeButton != null) {
                                        adsFreeButton.remove();
                                    }
                                    if (invokeButton != null) {
                                        invokeButton.remove();
                                    }
                                    toggleLoading(root, false);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                            toggleLoading(root, false);
                        }
                    });
                }
            });
            root.addActor(adsFreeButton);
            if (GameConfig.pulseMenuButtons) {
                adsFreeButton.addAction(new PulseActor());
            }
        }

        // The consent button takes the rate button's position: it appears when consent is required
        // and ad-free was not bought, or on desktop in any case, and only otherwise can the rate
        // button appear.
        if ((AdConsent.getInstance().isConsentRequired() && !GameSettings.getPrefs().getBoolean(PurchaseProduct.FREE_ADS.productId, false))
                || Gdx.app.getType() == Application.ApplicationType.Desktop) {
            invokeButton = WidgetFactory.createSkinButton("main/invoke-btn", GameConfig.rateButtonX, GameConfig.rateButtonY);
            invokeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    requestAdConsent();
                }
            });
            if (GameConfig.pulseMenuButtons) {
                invokeButton.addAction(new PulseActor());
            }
            root.addActor(invokeButton);
        } else if (GameConfig.showRateButton) {
            rateButton = WidgetFactory.createSkinButton("main/rate-btn", GameConfig.rateButtonX, GameConfig.rateButtonY);
            rateButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Analytics.logCurrentlyWatching("Rate");
                    final String storeName = com.galtara.bubbles.services.DeviceService.getStoreName();
                    String storeUrl = "http://play.google.com/store/apps/details?id=";
                    final String packageName = String.valueOf(storeName);
                    // Appends the store name from DeviceService to the store URL prefix when it is
                    // non-empty, otherwise opens the prefix alone.
                    Gdx.net.openURI(packageName.length() != 0 ? storeUrl.concat(packageName) : new String(storeUrl));
                }
            });
            root.addActor(rateButton);
            if (GameConfig.pulseMenuButtons) {
                rateButton.addAction(new PulseActor());
            }
        }

        Image shareButton = WidgetFactory.createSkinButton("social/share-btn", GameConfig.shareButtonX, GameConfig.shareButtonY);
        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Analytics.logCurrentlyWatching("Share");
                Callbacks.fireEvent();
                Analytics.logEvent("Share", "Main menu", "0", Long.valueOf(0));
            }
        });
        root.addActor(shareButton);

        Image settingsButton = WidgetFactory.createSkinButton("main/settings-btn", GameConfig.settingsButtonX, GameConfig.settingsButtonY);
        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Analytics.logEvent("main menu", "settings btn", "click", Long.valueOf(0));
                // settingsPanel is assigned further down in this method, before any click can run.
                settingsPanel.show(null);
            }
        });
        // The stored sound flag is written back through setSound with the same value before the
        // preference is logged.
        Boolean gameSound = GameSettings.isSoundOn();
        System.out.println("soundOn :" + gameSound);
        if (gameSound) {
            GameSettings.setSound(Boolean.valueOf(true));
        } else {
            GameSettings.setSound(Boolean.valueOf(false));
        }
        AnalyticsTracker.logSoundPreference();
        root.addActor(settingsButton);
        settingsPanel = new SettingsPopup(this);
        root.addActor(settingsPanel);
        // Incremented last, after every check above has read the old value: a first build reads 0
        // everywhere and leaves 1 stored.
        long counter = GameSettings.getMainMenuCounter();
        counter++;
        GameSettings.getPrefs().putLong("MAINMENU_COUNTER", counter);
        GameSettings.savePrefs();
        needsSetup = false;
        // Overlay and spinner are prepared here but only attached by toggleLoading; the overlay
        // spans 1440 by 2400 units from (-480, -800), so it reaches x = 960 and y = 1600.
        loadingOverlay = new Image(Assets.overlay);
        loadingOverlay.setSize(1440, 2400);
        loadingOverlay.setPosition(-480, -800);
        loadingOverlay.setTouchable(Touchable.childrenOnly);
        loadingOverlay.setColor(1, 1, 1, 1);
        loadingSpinner = (Image) Aligner.of(new Image(Assets.atlas.findRegion("misc/refreshing")))
                .placeAt(400.0f).actor;
        root.addActor(loadingScreen);
    }

    /**
     * Shows the loading screen, then asks AdConsent for consent with a listener that sets
     * personalized ads per the player's choice, offers the FREE_ADS purchase when a form is
     * available, and hides the loading screen once the form closes with a personalized or
     * non-personalized status.
     */
    final void requestAdConsent() {
        loadingScreen.show();
        AdConsent.requestConsent(new AdConsent.Listener() {
            @Override
            public void onPersonalizedAdsPrefer() {
                System.err.println("onPersonalizedAdsPrefer");
                AdsService.setPersonalizedAds(true);
            }

            @Override
            public void onNonPersonalizedAdsPrefer() {
                System.err.println("onNonPersonalizedAdsPrefer");
                AdsService.setPersonalizedAds(false);
            }

            @Override
            public void onFormAvailable() {
                // Captures the consent listener, since this inside the purchase callback refers to
                // the callback; a cancel, or a failure off Android, asks for consent again with
                // the same listener, so the form comes back.
                final AdConsent.Listener listener = this;
                PurchaseService.purchase(PurchaseProduct.FREE_ADS, new PurchaseService.PurchaseCallback() {

                    @Override
                    public void onSuccess(PurchaseService.PurchaseResult result) {
                        GameSettings.getPrefs().putBoolean(PurchaseProduct.FREE_ADS.productId, true);
                        GameSettings.getPrefs().flush();
                        AdsService.setBannerVisible(false);
                        if (adsFreeButton != null) {
                            adsFreeButton.remove();
                        }
                        if (invokeButton != null) {
                            invokeButton.remove();
                        }
                    }

                    @Override
                    public void onFailure(PurchaseService.PurchaseResult result) {
                        if (Gdx.app.getType() == Application.ApplicationType.Android) {
                            if (result.code == 7) {
                                GameSettings.getPrefs().putBoolean(PurchaseProduct.FREE_ADS.productId, true);
                                GameSettings.getPrefs().flush();
                                AdsService.setBannerVisible(false);
                                if (adsFreeButton != null) {
                                    adsFreeButton.remove();
                                }
                                if (invokeButton != null) {
                                    invokeButton.remove();
                                }
                            }
                        } else {
                            AdConsent.requestConsent(listener);
                        }
                    }

                    @Override
                    public void onCancel() {
                        AdConsent.requestConsent(listener);
                    }
                });
            }

            @Override
            public void onFormClosed(int status) {
                // Any other status leaves the loading screen shown.
                if (status == AdConsent.Listener.Status.PERSONALIZED
                        || status == AdConsent.Listener.Status.NON_PERSONALIZED) {
                    loadingScreen.hide();
                }
            }
        });
    }

    /**
     * Shows or hides the purchase overlay and spinner on root.
     */
    public final void toggleLoading(Group root, boolean show) {
        if (show) {
            loadingSpinner.validate();
            // Turns the spinner by -360 degrees every 0.7 s without end; the overlay is added
            // before the spinner so the spinner draws on top.
            loadingSpinner.addAction(Actions.forever(Actions.rotateBy(-360.0f, 0.7f)));
            root.addActor(loadingOverlay);
            root.addActor(loadingSpinner);
            return;
        }
        // Clearing actions on hide keeps a later show from stacking another endless rotation on
        // the first.
        loadingSpinner.clearActions();
        loadingOverlay.remove();
        loadingSpinner.remove();
    }

    @Override
    public final void resume() {
    }

    @Override
    protected final void onBack() {
        // hideLast is tried first, so back closes the most recent popup and opens the exit screen
        // only when none was hidden.
        if (!PopupManager.getInstance().hideLast()) {
            BubblesGame.instance.setScreen(new ExitScreen());
        }
    }

    @Override
    public final void pause() {
    }

}
