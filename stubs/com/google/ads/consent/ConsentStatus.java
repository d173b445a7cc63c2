// Stand-in for the Google Consent SDK: written from this game's calls, not the SDK's source.
package com.google.ads.consent;

public enum ConsentStatus { PERSONALIZED, NON_PERSONALIZED, UNKNOWN }
