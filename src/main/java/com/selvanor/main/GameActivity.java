/*
 * Hosts the libGDX bubble game on Android. onCreate builds the game view inside a RelativeLayout,
 * then fills the game's static service slots (device info, leaderboards, analytics, dialogs,
 * purchases, pause, timing, consent, crash logging) with Android implementations, so game code
 * reaches the platform through those fields. Ads are built later, from the consent listener's
 * callbacks, and attached to the same root layout. The GameSaveService made in onCreate is shared
 * state: onActivityResult forwards every result to it, and onStart and onStop attach and detach
 * its game helper and connect or disconnect that helper's client. onCreate must therefore run
 * before any of those callbacks.
 */
package com.selvanor.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Array;
import com.games.helper.base.GameHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.galtara.bubbles.BubblesGame;
import com.galtara.bubbles.Callbacks;
import com.galtara.bubbles.GameSettings;
import com.galtara.bubbles.services.AdsService;
import com.galtara.bubbles.services.AdsService2;
import com.galtara.bubbles.services.Analytics;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.bubbles.services.AnalyticsService;
import com.galtara.bubbles.services.ConsentService;
import com.galtara.bubbles.services.DeviceService;
import com.galtara.bubbles.services.DialogService;
import com.galtara.bubbles.services.Leaderboards;
import com.galtara.bubbles.services.PauseService;
import com.galtara.bubbles.services.PurchaseService;
import com.galtara.bubbles.services.SocialService;
import com.galtara.bubbles.services.Timing;
import com.galtara.services.AndroidAdsService;
import com.galtara.services.AndroidAdsService2;
import com.galtara.services.AndroidConsentService;
import com.galtara.services.AlertDialogService;
import com.galtara.services.AndroidPauseService;
import com.galtara.services.AndroidPurchaseService;
import com.galtara.services.AndroidSocialService;
import com.galtara.services.AndroidTiming;
import com.galtara.services.GameSaveService;
import com.galtara.services.ads.admob.AdMobAdsProvider;

public class GameActivity extends AndroidApplication
{
  /**
   * Holds the game view and is passed to the ad builders and providers, so ad views are placed in
   * the same layout as the game.
   */
  private RelativeLayout rootLayout;
  /**
   * The view returned by initializeForView; dispatchKeyEvent sends every key event to it.
   */
  private View gameView;
  /**
   * Created in onCreate; onActivityResult, onStart and onStop all dereference it, so they depend
   * on onCreate having run.
   */
  private GameSaveService gameSaveService;
  /**
   * Also published as PurchaseService.handler; its helper gets the first chance to handle each
   * activity result.
   */
  private AndroidPurchaseService resultHandler;
  /**
   * Points at the most recently created activity and is set before super.onCreate; RunGate uses it
   * as the context for its Firebase check.
   */
  public static GameActivity current;
  private String analyticsId = "YOUR_TRACKING_ID";

  // A small share of installs is assigned the secondary tracking id once and keeps it.
  private synchronized Tracker createTracker()
  {
    Preferences prefs = getPreferences("com.galtara.classicbubbles");
    // The choice is made only when the key is absent, so every later launch reuses the stored id.
    if (!prefs.contains("Analitics_id"))
    {
      // Math.random returns a value in [0, 1), so about 1 in 100 first launches take this branch.
      if (Math.random() >= 0.99D)
      {
        prefs.putString("Analitics_id", "YOUR_SECONDARY_TRACKING_ID");
      }
      else
      {
        prefs.putString("Analitics_id", "YOUR_TRACKING_ID");
      }

      // Persists the choice; without the flush, the choice could be lost and drawn again on the
      // next launch.
      prefs.flush();
    }

    String trackingId = prefs.getString( "Analitics_id");

    Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(trackingId);
    // Every hit from this tracker also carries the chosen id in the &aid field.
    tracker.set("&aid", trackingId);
    return tracker;
  }

  /**
   * Bypasses the activity's own key handling, so the game view receives back and other keys; the
   * return value is whatever that view reports as consumed.
   */
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    return gameView.dispatchKeyEvent(event);
  }

  /**
   * The purchase helper is asked first and the default handling runs only if it does not claim the
   * result; the save service is given every result either way.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (!resultHandler.helper.handleActivityResult(requestCode, resultCode, data))
      super.onActivityResult(requestCode, resultCode, data);
    gameSaveService.onActivityResult(requestCode, resultCode);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    current = this;
    super.onCreate(savedInstanceState);

    // Reports fixed values: a constant string as the device id, BuildInfo.buildNumber as both
    // build number and version code, and never an emulator.
    DeviceService.instance = new DeviceService.DeviceInfo()
    {
      public final String getDeviceId()
      {
        return "3.0.3";
      }

      public final String getPlatform()
      {
        return "com.galtara.classicbubbles";
      }

      public final int getBuildNumber()
      {
        return BuildInfo.buildNumber;
      }

      public final boolean isEmulator()
      {
        return false;
      }

      public final int getVersionCode()
      {
        return BuildInfo.buildNumber;
      }
    };
    // The application id is set before sdkInitialize, and app activation is logged afterwards.
    FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
    FacebookSdk.sdkInitialize(this);
    AppEventsLogger.activateApp(getApplication());
    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
    // Up to 16 sounds may play at once; accelerometer and compass input are turned off.
    config.maxSimultaneousSounds = 16;
    config.useAccelerometer = false;
    config.useCompass = false;
    // Must be called before setContentView below, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // FLAG_FORCE_NOT_FULLSCREEN is cleared so it cannot override FLAG_FULLSCREEN; FLAG_KEEP_SCREEN_ON
    // keeps the screen on while the game is visible.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Creates the libGDX graphics and input for BubblesGame; graphics and getInput are only usable
    // after this call.
    gameView = initializeForView(new BubblesGame(), config);

    GameTouchListener touchListener = new GameTouchListener(getInput());
    graphics.getView().setOnTouchListener(touchListener);

    // The game view is wrapped in a RelativeLayout, not set directly, so ad views can later be
    // added to the same layout.
    rootLayout = new RelativeLayout(this);
    rootLayout.addView(gameView);
    setContentView(rootLayout);

    gameSaveService = new GameSaveService(this);

    // Carry the last level over from the old activity preferences.
    int migrationLastLevel = getPreferences(MODE_PRIVATE).getInt("LastLevel", 0);
    // Copies the old value only when it is larger, so a higher level is never lowered: old 12 and
    // new 8 gives 12, and a missing old key reads as 0 and changes nothing.
    if (Gdx.app.getPreferences("com.galtara.classicbubbles").getInteger("LastLevel") < migrationLastLevel)
    {
      Gdx.app.getPreferences("com.galtara.classicbubbles").putInteger("LastLevel", migrationLastLevel).flush();
    }
    // One GameSaveService serves both the leaderboard and the analytics-service slots.
    Leaderboards.instance = gameSaveService;
    AnalyticsService.api = gameSaveService;

    AdsService2.api = new AndroidAdsService2(this);
    DialogService.instance = new AlertDialogService(this);
    SocialService.api = new AndroidSocialService();
    // Replaced by an equivalent reporter when onConsentInfo reports that no consent is required.
    CrashLog.reporter = new CrashLog.Reporter()
    {
      public final void log(String message)
      {
        FirebaseCrash.log(message);
      }

      public final void report(Throwable exception)
      {
        FirebaseCrash.report(exception);
      }
    };
    // Must be set here because onActivityResult dereferences it along with gameSaveService.
    resultHandler = new AndroidPurchaseService(this);
    // Registered as a lifecycle listener so it follows the application's pause, resume and
    // dispose.
    addLifecycleListener(resultHandler);
    PurchaseService.handler = resultHandler;

    Tracker tracker = createTracker();

    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    // The builder combines the Google Analytics tracker and Firebase Analytics into one logger,
    // set before Analytics.logSelectContent is called near the end of onCreate.
    com.galtara.services.AnalyticsService.Builder analyticsBuilder = new com.galtara.services.AnalyticsService.Builder();
    analyticsBuilder.tracker = tracker;
    analyticsBuilder.firebaseAnalytics = firebaseAnalytics;
    com.galtara.bubbles.services.Analytics.logger = analyticsBuilder.build();

    // Opens the system share chooser with a plain-text subject and message.
    Callbacks.callback = new Callbacks.Callback()
    {
      public final void onEvent()
      {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.SUBJECT", "Bubbles Shooter");
        sendIntent.putExtra("android.intent.extra.TEXT", "check out the best game ever: https://play.google.com/store/apps/details?id=com.example.bubbles");
        startActivity(Intent.createChooser(sendIntent, "Bubble Shooter"));
      }
    };
    Timing.setListener(new AndroidTiming(this));

    AndroidPauseService pauseHandler = new AndroidPauseService();
    // Registered as a lifecycle listener before being published as the pause handler.
    addLifecycleListener(pauseHandler);
    PauseService.handler = pauseHandler;

    // Ads are only built inside these callbacks. onConsentInfo builds personalized ones only when
    // no consent is required, the free-ads product is not recorded as bought and ads are enabled;
    // onConsentStatus builds them only when the user does not prefer the ad-free version.
    ConsentService.instance = new AndroidConsentService(this, new AndroidConsentService.Listener()
    {
      // When consent is required, nothing runs beyond the super call; the ads then depend on
      // onConsentStatus.
      public final void onConsentInfo(boolean consentRequired)
      {
        super.onConsentInfo(consentRequired);
        if (!consentRequired)
        {
          FirebaseAnalytics.getInstance(GameActivity.this).setAnalyticsCollectionEnabled(true);
          FirebaseCrash.setCrashCollectionEnabled(true);
          CrashLog.reporter = new CrashLog.Reporter()
          {
            public final void log(String message)
            {
              FirebaseCrash.log(message);
            }

            public final void report(Throwable exception)
            {
              FirebaseCrash.report(exception);
            }
          };

          // The product id is used as a boolean key in the game prefs; an absent key counts as not
          // bought.
          if (!GameSettings.getPrefs().getBoolean( PurchaseService.PurchaseProduct.FREE_ADS.productId, false))
          {
            if (GameSettings.isShowAds())
            {
              AndroidAdsService.Builder builder = new AndroidAdsService.Builder(GameActivity.this, rootLayout);
              // MobileAds is initialized before the provider is created.
              MobileAds.initialize(GameActivity.this, "YOUR_ADMOB_APP_ID");

              Array<AdsService.AdType> adTypes = new Array<>();
              // The third argument is true here and in the other-status branch below, and false
              // only for NON_PERSONALIZED.
              AdMobAdsProvider provider = new AdMobAdsProvider(GameActivity.this, rootLayout, true);
              // Each ad type is added together with its ad unit on the provider, so the list names
              // exactly the ads the provider holds.
              adTypes.add(AdsService.AdType.BANNER);
              provider.createBanner( "YOUR_BANNER_AD_UNIT_ID" );
              adTypes.add(AdsService.AdType.INTERSTITIAL);
              provider.createInterstitial( "YOUR_INTERSTITIAL_AD_UNIT_ID" );
              builder.addAd(adTypes, provider);
              AndroidAdsService service = builder.service;
              // The service is registered for lifecycle events before it is published as
              // AdsService.instance.
              GameActivity.this.addLifecycleListener(service);
              AdsService.instance = service;
            }
          }
        }
      }

      public final void onConsentStatus(boolean userPrefersAdFree, ConsentStatus status)
      {
        if (!userPrefersAdFree)
        {
          // Any other status, such as PERSONALIZED or UNKNOWN, takes the else branch with the true
          // flag.
          if (status == ConsentStatus.NON_PERSONALIZED)
          {
            if (GameSettings.isShowAds())
            {
              AndroidAdsService.Builder builder = new AndroidAdsService.Builder(GameActivity.this, rootLayout);
              MobileAds.initialize(GameActivity.this, "YOUR_ADMOB_APP_ID");

              Array<AdsService.AdType> adTypes = new Array<>();
              AdMobAdsProvider provider = new AdMobAdsProvider(GameActivity.this, rootLayout, false);
              adTypes.add(AdsService.AdType.BANNER);
              provider.createBanner( "YOUR_BANNER_AD_UNIT_ID" );
              adTypes.add(AdsService.AdType.INTERSTITIAL);
              provider.createInterstitial( "YOUR_INTERSTITIAL_AD_UNIT_ID" );
              builder.addAd(adTypes, provider);
              AndroidAdsService service = builder.service;
              GameActivity.this.addLifecycleListener(service);
              AdsService.instance = service;
            }
          }
          else
          {
            if (GameSettings.isShowAds())
            {
              AndroidAdsService.Builder builder = new AndroidAdsService.Builder(GameActivity.this, rootLayout);
              MobileAds.initialize(GameActivity.this, "YOUR_ADMOB_APP_ID");

              Array<AdsService.AdType> adTypes = new Array<>();
              AdMobAdsProvider provider = new AdMobAdsProvider(GameActivity.this, rootLayout, true);
              adTypes.add(AdsService.AdType.BANNER);
              provider.createBanner( "YOUR_BANNER_AD_UNIT_ID" );
              adTypes.add(AdsService.AdType.INTERSTITIAL);
              provider.createInterstitial( "YOUR_INTERSTITIAL_AD_UNIT_ID" );
              builder.addAd( adTypes, provider);
              AndroidAdsService service = builder.service;
              GameActivity.this.addLifecycleListener(service);
              AdsService.instance = service;
            }
          }
        }
      }
    });

    // getExtras returns null when the intent has no extras, so it is checked first; a missing flag
    // reads as false.
    if (getIntent().getExtras() != null)
    {
      if (getIntent().getExtras().getBoolean("fromNotification", false))
      {
        Analytics.logSelectContent("Notifications", "Enter game");
      }
    }

    // Runs on every onCreate, including each recreation of the activity: a stored count of 4
    // becomes 5 and is saved at once.
    int sessionCount = GameSettings.getSessionCount() + 1;
    GameSettings.getPrefs().putInteger("SESSION_COUNT", sessionCount);
    GameSettings.savePrefs();
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  protected void onPause()
  {
    super.onPause();
  }

  protected void onResume()
  {
    super.onResume();
  }

  protected void onStart()
  {
    super.onStart();
    // Attach the game helper to the activity and connect its client if allowed.
    GameHelper gameHelper = gameSaveService.gameHelper;
    // The activity is attached again on each start because onStop sets it to null.
    gameHelper.appContext = (gameHelper.activity = gameSaveService.activity).getApplicationContext();
    gameHelper.log("onStart");
    gameHelper.checkState("onStart");
    if (gameHelper.connectOnStart)
    {
      if (gameHelper.googleApiClient.isConnected())
      {
        Log.w("GameHelper", "GameHelper: client was already connected on onStart()");
      }
      else
      {
        gameHelper.log("Connecting client.");
        // Marked as connecting before connect is called.
        gameHelper.connecting = true;
        gameHelper.googleApiClient.connect();
      }
    }
    else
    {
      gameHelper.log("Not attempting to connect because mConnectOnStart=false");
      gameHelper.log("Instead, reporting a sign-in failure.");
      // With auto-connect off, the listener gets a sign-in failure (false) after a 1000 ms delay.
      gameHelper.handler.postDelayed(() -> gameHelper.notifyListener(false), 1000L);
    }
  }

  protected void onStop()
  {
    super.onStop();
    // Disconnect the game helper's client and detach it from the activity.
    GameHelper gameHelper = gameSaveService.gameHelper;
    gameHelper.log("onStop");
    gameHelper.checkState("onStop");
    if (gameHelper.googleApiClient.isConnected())
    {
      gameHelper.log("Disconnecting client due to onStop");
      gameHelper.googleApiClient.disconnect();
    }
    else
    {
      gameHelper.log("Client already disconnected when we got onStop.");
    }
    // Clears the connection flags and drops the activity so the helper holds no stopped activity;
    // onStart attaches it again.
    gameHelper.connecting = false;
    gameHelper.expectingResolution = false;
    gameHelper.activity = null;
  }
}
