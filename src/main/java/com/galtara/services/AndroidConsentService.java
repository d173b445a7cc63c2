package com.galtara.services;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.galtara.bubbles.services.AdConsent;
import com.galtara.bubbles.services.CrashLog;
import com.galtara.bubbles.services.ConsentService;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Ad consent through the Consent SDK. At start it asks for the consent info and tells the listener
 * whether consent is required where the user is and, when it is and a choice was stored, that
 * choice. The consent form reports the user's choice to the start listener and, on the game
 * thread, to the menu's listener.
 */
public final class AndroidConsentService implements ConsentService.ConsentApi {
	final Activity activity;
	final Listener listener;
	/**
	 * Comes from getInstance(activity), once per service.
	 */
	final ConsentInformation consentInformation;

	/**
	 * onConsentInfo gets whether consent is required where the user is (in the EEA, or where that is
	 * unknown); onConsentStatus gets whether the user prefers the ad-free option, and the consent
	 * status.
	 */
	public static class Listener {
		public void onConsentInfo (final boolean consentRequired) {
		}

		public void onConsentStatus (final boolean userPrefersAdFree, final ConsentStatus status) {
		}
	}

	public AndroidConsentService (final Activity activity, final Listener listener) {
		this.activity = activity;
		this.listener = listener;
		this.consentInformation = ConsentInformation.getInstance(activity);
		// The answer arrives later through this listener, not before the constructor returns.
		this.consentInformation.requestConsentInfoUpdate(new String[] {"YOUR_PUBLISHER_ID"}, new ConsentInfoUpdateListener() {
			@Override
			public final void onConsentInfoUpdated (final ConsentStatus status) {
				// isRequestLocationInEeaOrUnknown is read only after the update has arrived.
				boolean required = isConsentRequired();
				listener.onConsentInfo(required);
				// A choice stored earlier applies at once; without one the menu asks for it.
				if (required && status != ConsentStatus.UNKNOWN) {
					listener.onConsentStatus(false, status);
				}
			}

			@Override
			public final void onFailedToUpdateConsentInfo (final String reason) {
				// On failure the listener gets neither call, so consent stays undecided.
				CrashLog.log("Consent info update failed: " + reason);
			}
		});
	}

	@Override
	public final boolean needsConsentForm () {
		// A form is needed only when consent is required and no choice has been stored yet.
		return isConsentRequired() && consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN;
	}

	@Override
	public final boolean isConsentRequired () {
		return consentInformation.isRequestLocationInEeaOrUnknown();
	}

	@Override
	public final void requestConsent (final AdConsent.Listener consentListener) {
		// The form is built and shown on the UI thread. Calls back into the game go through
		// Gdx.app.postRunnable so they run on the render thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run () {
				// A one-element array lets onConsentFormLoaded reach a form that is not yet
				// assigned when the anonymous listener is created.
				final ConsentForm[] form = new ConsentForm[1];
				form[0] = new ConsentForm.Builder(activity).withListener(new ConsentFormListener() {
					@Override
					public final void onConsentFormLoaded () {
						form[0].show();
					}

					@Override
					public final void onConsentFormClosed (final ConsentStatus status, final Boolean userPrefersAdFree) {
						// Once stored, needsConsentForm returns false unless the status is
						// UNKNOWN.
						consentInformation.setConsentStatus(status);
						listener.onConsentStatus(userPrefersAdFree, status);
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public final void run () {
								// The ad-free preference is checked first, so it wins over any
								// status.
								if (userPrefersAdFree) {
									consentListener.onFormAvailable();
								} else if (status == ConsentStatus.PERSONALIZED) {
									consentListener.onPersonalizedAdsPrefer();
								} else if (status == ConsentStatus.NON_PERSONALIZED) {
									consentListener.onNonPersonalizedAdsPrefer();
								}
								// Always called last. A status other than PERSONALIZED or
								// NON_PERSONALIZED is passed as 0.
								consentListener.onFormClosed(status == ConsentStatus.PERSONALIZED ? AdConsent.Listener.Status.PERSONALIZED
										: status == ConsentStatus.NON_PERSONALIZED ? AdConsent.Listener.Status.NON_PERSONALIZED : 0);
							}
						});
					}

					@Override
					public final void onConsentFormError (final String reason) {
						// Without a form no consent can be given, so ads stay non-personalized.
						CrashLog.log("Consent form error: " + reason);
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public final void run () {
								consentListener.onNonPersonalizedAdsPrefer();
								consentListener.onFormClosed(AdConsent.Listener.Status.NON_PERSONALIZED);
							}
						});
					}
				}).withPersonalizedAdsOption().withNonPersonalizedAdsOption().withAdFreeOption().build();
				// load() does not show the form. show() runs only from onConsentFormLoaded, so an
				// unloaded form is never shown.
				form[0].load();
			}
		});
	}
}
