package com.galtara.bubbles.menu;

import com.badlogic.gdx.scenes.scene2d.b.d;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.f;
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

    static boolean firstLaunch = true;
    static boolean needsSetup = true;
    private SettingsPopup settingsPanel;
    private com.badlogic.gdx.scenes.scene2d.ui.f loadingSpinner;
    private com.badlogic.gdx.scenes.scene2d.ui.f loadingOverlay;
    Boolean menuActive;
    private LoadingScreen interstitialAd;
    com.badlogic.gdx.scenes.scene2d.ui.f invokeButton;
    com.badlogic.gdx.scenes.scene2d.ui.f adsFreeButton;
    private com.badlogic.gdx.scenes.scene2d.ui.f rateButton;

    public static void trackLevelStart(AnalyticsEvent mode) {
        AnalyticsTracker.logEvent(mode);
        AnalyticsTracker.logGameMode(mode.eventName);
        Analytics.logSelectContent("Main Menu Button", mode
                .eventName);
        FirstSessionLogger.recordModeSelected(mode);
    }

    @Override
    public final void onResize(int width, int height) {
    }

    @Override
    public final void resume() {
        u_();
    }

    @Override
    public final void pause() {
        c();
    }

    @Override
    public final void buildUi(final e root) {
        AdsService.setBannerVisible(false);

        interstitialAd = new LoadingScreen();
        if (AdConsent.getInstance().needsConsentForm()) {
            requestAdConsent();
        }

        root.m();
        FirstSessionLogger.reset();
        long version = LocalStore.getLong("classic_version_code");
        if (version > com.galtara.bubbles.services.DeviceService.getVersionCode()) {
            Date askDate = GameSettings.getAskDate();
            // offer the update at most once every three days
            if ((int) (Math.abs(new Date().getTime() - askDate.getTime()) / 86400000) >= 3) {
                com.badlogic.gdx.utils.i strings = com.badlogic.gdx.utils.i.a(com.badlogic.gdx.h.e.b("strings/strings"));
                String str = strings.a("updateTitle");
                String title = strings.a("updateAvailableLine1");
                String str2 = strings.a("updateAvailableLine2");
                String str3 = strings.a("updateAvailableLine3");
                String str4 = strings.a("updateAvailableLine4");
                String str5 = strings.a("updateNowButton");
                String str6 = strings.a("updateLaterButton");
                String ulist = '-' + title + "\n-" + str2 + "\n-" + str3 + "\n" + str4;
                Callable<Void> callback = new Callable<Void>() {
                    @Override
                    public Void call() {
                        com.badlogic.gdx.h.f.a("https://updates.example/app");
                        Analytics.logSelectContent("Updates", "update button");
                        return null;
                    }
                };
                if (DialogService.instance == null) {
                    DialogService.instance = new DialogService.ConsoleDialog();
                }
                DialogService.instance.showDialog(str, ulist, callback, str5, str6);
                SimpleDateFormat s = new SimpleDateFormat("yyyy/MM/dd");
                final String date = s.format(new Date());
                GameSettings.getPrefs().a("ASK_DATE", date);
                GameSettings.savePrefs();
            }
        }
        ScreenTracker.getInstance().setScreen(ScreenType.MAIN_MENU, 0, (int) GameSettings.getMainMenuCounter());
        String currentScreen = ScreenTracker.getInstance().currentScreen.tag;
        menuActive = Boolean.valueOf(false);
        PlayField.firstTurn = true;
        if (GameSettings.getMainMenuCounter() == 0) {
            firstLaunch = true;
        }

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
            GameSettings.getPrefs().a("DATE", todayDate);
            GameSettings.savePrefs();
        }
        if (needsSetup) {
            AnalyticsTracker.logSessionStart();
        }
        Analytics.getLogger().logRetention();

        if (GameConfig.soundEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.f puzzleButton = WidgetFactory.createTextButton("main/puzzle-btn", GameConfig.puzzleButtonX, GameConfig.puzzleButtonY);
            puzzleButton.a(new d() {
                @Override
                public void a(f event) {
                    if (com.galtara.bubbles.services.DeviceService.isDebug()) {
                        Assets.levelData = Assets.loadFile("levels.wad");
                    }
                    MainMenuScreen.trackLevelStart(AnalyticsEvent.START_PUZZLE);
                    BubblesGame.instance.addListener(ScreenFactory.createScreen(GameMode.PUZZLE));
                }
            });
            root.b(puzzleButton);
            if (GameConfig.adsEnabled) {
                puzzleButton.a(new PulseActor());
            }
        }

        if (GameConfig.vibrationEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.f classicButton = WidgetFactory.createTextButton("main/classic-btn", GameConfig.classicButtonX, GameConfig.classicButtonY);
            classicButton.a(new d() {
                @Override
                public void a(f event) {
                    MainMenuScreen.trackLevelStart(AnalyticsEvent.START_CLASSIC);
                    BubblesGame.instance.addListener(GameScreens.createScreen(GameMode.CLASSIC, 0));
                    if (!GameSettings.getPrefs().b(PurchaseProduct.FREE_ADS.productId, false)) {
                        AdsService.setBannerVisible(true);
                    }
                }
            });
            root.b(classicButton);
            if (GameConfig.adsEnabled) {
                classicButton.a(new PulseActor());
            }
        }

        if (GameConfig.tutorialEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.f arcadeButton = WidgetFactory.createTextButton("main/arcade-btn", GameConfig.buttonHalfSize, GameConfig.menuTopY);
            arcadeButton.a(new d() {
                @Override
                public void a(f event) {
                    MainMenuScreen.trackLevelStart(AnalyticsEvent.START_ARCADE);
                    BubblesGame.instance.addListener(ScreenFactory.createScreen(GameMode.ARCADE));
                }
            });
            root.b(arcadeButton);
            if (GameConfig.adsEnabled) {
                arcadeButton.a(new PulseActor());
            }
        }

        if (GameConfig.autoFire && !GameSettings.getPrefs().b(PurchaseProduct.FREE_ADS.productId, false)) {
            adsFreeButton = WidgetFactory.createTextButton("main/adsfree-btn", GameConfig.titleOffset, GameConfig.gameAreaTop);
            adsFreeButton.a(new d() {
                @Override
                public void a(f event) {
                    toggleLoading(root, true);
                    PurchaseService.purchase(PurchaseProduct.FREE_ADS, new PurchaseService.PurchaseCallback() {
                        @Override
                        public void onSuccess(PurchaseService.PurchaseResult result) {
                            GameSettings.getPrefs().a(PurchaseProduct.FREE_ADS.productId, true);
                            GameSettings.getPrefs().b();
                            AdsService.setBannerVisible(false);
                            if (adsFreeButton != null) {
                                adsFreeButton.d();
                            }
                            if (invokeButton != null) {
                                invokeButton.d();
                            }
                            toggleLoading(root, false);
                        }

                        @Override
                        public void onFailure(PurchaseService.PurchaseResult result) {
                            if (com.badlogic.gdx.h.a.c() == com.badlogic.gdx.a_2.a.a) {
                                if (result.code == 7) {
                                    GameSettings.getPrefs().a(PurchaseProduct.FREE_ADS.productId, true);
                                    GameSettings.getPrefs().b();
                                    AdsService.setBannerVisible(false);
                                    if (adsFreeButton != null) {
                                        adsFreeButton.d();
                                    }
                                    if (invokeButton != null) {
                                        invokeButton.d();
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
            root.b(adsFreeButton);
            if (GameConfig.adsEnabled) {
                adsFreeButton.a(new PulseActor());
            }
        }

        if ((AdConsent.getInstance().isConsentRequired() && !GameSettings.getPrefs().b(PurchaseProduct.FREE_ADS.productId, false))
                || com.badlogic.gdx.h.a.c() == com.badlogic.gdx.a_2.a.b) {
            invokeButton = WidgetFactory.createTextButton("main/invoke-btn", GameConfig.centerX, GameConfig.gameAreaTopAlt);
            invokeButton.a(new d() {
                @Override
                public void a(f event) {
                    requestAdConsent();
                }
            });
            if (GameConfig.adsEnabled) {
                invokeButton.a(new PulseActor());
            }
            root.b(invokeButton);
        } else if (GameConfig.showHints) {
            rateButton = WidgetFactory.createTextButton("main/rate-btn", GameConfig.centerX, GameConfig.gameAreaTopAlt);
            rateButton.a(new d() {
                @Override
                public void a(f event) {
                    Analytics.logCurrentlyWatching("Rate");
                    final String storeName = com.galtara.bubbles.services.DeviceService.getStoreName();
                    String str = "http://play.google.com/store/apps/details?id=";
                    final String valueOf = String.valueOf(storeName);
                    com.badlogic.gdx.h.f.a(valueOf.length() != 0 ? str.concat(valueOf) : new String(str));
                }
            });
            root.b(rateButton);
            if (GameConfig.adsEnabled) {
                rateButton.a(new PulseActor());
            }
        }

        com.badlogic.gdx.scenes.scene2d.ui.f shareButton = WidgetFactory.createTextButton("social/share-btn", GameConfig.mediumPadding, GameConfig.padding);
        shareButton.a(new d() {
            @Override
            public void a(f event) {
                Analytics.logCurrentlyWatching("Share");
                Callbacks.fireEvent();
                Analytics.logEvent("Share", "Main menu", "0", Long.valueOf(0));
            }
        });
        root.b(shareButton);

        com.badlogic.gdx.scenes.scene2d.ui.f settingsButton = WidgetFactory.createTextButton("main/settings-btn", GameConfig.settingsButtonX, GameConfig.smallPadding);
        settingsButton.a(new d() {
            @Override
            public void a(f event) {
                Analytics.logEvent("main menu", "settings btn", "click", Long.valueOf(0));
                settingsPanel.show(null);
            }
        });
        Boolean gameSound = GameSettings.isSoundOn();
        System.out.println("soundOn :" + gameSound);
        if (gameSound) {
            GameSettings.setSound(Boolean.valueOf(true));
        } else {
            GameSettings.setSound(Boolean.valueOf(false));
        }
        AnalyticsTracker.logSoundPreference();
        root.b(settingsButton);
        settingsPanel = new SettingsPopup(this);
        root.b(settingsPanel);
        long counter = GameSettings.getMainMenuCounter();
        counter++;
        GameSettings.getPrefs().a("MAINMENU_COUNTER", counter);
        GameSettings.savePrefs();
        needsSetup = false;
        loadingOverlay = new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.overlay);
        loadingOverlay.c(1440, 2400);
        loadingOverlay.a(-480, -800);
        loadingOverlay.f_3 = com.badlogic.gdx.scenes.scene2d.i.c;
        loadingOverlay.b(1, 1, 1, 1);
        loadingSpinner = (com.badlogic.gdx.scenes.scene2d.ui.f) Aligner.of(new com.badlogic.gdx.scenes.scene2d.ui.f(Assets.atlas.a("misc/refreshing")))
                .placeAt(400.0f).actor;
        root.b(interstitialAd);
    }

    final void requestAdConsent() {
        interstitialAd.show();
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
                final AdConsent.Listener listener = this;
                PurchaseService.purchase(PurchaseProduct.FREE_ADS, new PurchaseService.PurchaseCallback() {

                    @Override
                    public void onSuccess(PurchaseService.PurchaseResult result) {
                        GameSettings.getPrefs().a(PurchaseProduct.FREE_ADS.productId, true);
                        GameSettings.getPrefs().b();
                        AdsService.setBannerVisible(false);
                        if (adsFreeButton != null) {
                            adsFreeButton.d();
                        }
                        if (invokeButton != null) {
                            invokeButton.d();
                        }
                    }

                    @Override
                    public void onFailure(PurchaseService.PurchaseResult result) {
                        if (com.badlogic.gdx.h.a.c() == com.badlogic.gdx.a_2.a.a) {
                            if (result.code == 7) {
                                GameSettings.getPrefs().a(PurchaseProduct.FREE_ADS.productId, true);
                                GameSettings.getPrefs().b();
                                AdsService.setBannerVisible(false);
                                if (adsFreeButton != null) {
                                    adsFreeButton.d();
                                }
                                if (invokeButton != null) {
                                    invokeButton.d();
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
                if (status == AdConsent.Listener.Status.PERSONALIZED
                        || status == AdConsent.Listener.Status.NON_PERSONALIZED) {
                    interstitialAd.hide();
                }
            }
        });
    }

    public final void toggleLoading(com.badlogic.gdx.scenes.scene2d.e root, boolean show) {
        if (show) {
            loadingSpinner.j();
            loadingSpinner.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.b(-360.0f, 0.7f)));
            root.b(loadingOverlay);
            root.b(loadingSpinner);
            return;
        }
        loadingSpinner.e();
        loadingOverlay.d();
        loadingSpinner.d();
    }

    @Override
    public final void u_() {
    }

    @Override
    protected final void onBack() {
        if (!PopupManager.getInstance().showNext()) {
            BubblesGame.instance.addListener(new ExitScreen());
        }
    }

    @Override
    public final void c() {
    }

}
