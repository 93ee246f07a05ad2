package com.google.ads.consent;

/** Stand-in for the ad consent library's consent form: only the type, which MainActivity keeps null. */
public class ConsentForm {
}
