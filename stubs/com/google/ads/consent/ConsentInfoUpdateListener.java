package com.google.ads.consent;

/** Stand-in for the ad consent library's listener: receives the consent status. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);
}
