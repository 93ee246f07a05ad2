package com.google.ads.consent;

/** Stand-in for the ad consent library's ConsentStatus. */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
