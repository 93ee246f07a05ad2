package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad consent library's ConsentInformation. There is no consent server here: the
 * consent status ("consent_status", a ConsentStatus name) and whether the location is in the EEA or
 * unknown ("in_eea_or_unknown", true until set) are kept in the SharedPreferences "consent".
 */
public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;
    private final SharedPreferences prefs;
    private final List<String> testDevices = new ArrayList<String>();

    private ConsentInformation(final Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("consent", 0);
    }

    /** One per process, that is, per application context. */
    public static synchronized ConsentInformation getInstance(final Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ConsentInformation(context.getApplicationContext());
        }
        return instance;
    }

    public void addTestDevice(final String deviceId) {
        this.testDevices.add(deviceId);
    }

    /** This device's id. */
    public String a() {
        return Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Whether this device was added as a test device. */
    public boolean b() {
        return this.testDevices.contains(a());
    }

    /** Whether the location is in the EEA or unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return this.prefs.getBoolean("in_eea_or_unknown", true);
    }

    public void setConsentStatus(final ConsentStatus consentStatus) {
        this.prefs.edit().putString("consent_status", consentStatus.name()).apply();
    }

    /** Answers with the stored status on the main thread, after the caller returns, contacting no server. */
    public static class ConsentInfoUpdateTask {
        private final ConsentInformation information;
        private final ConsentInfoUpdateListener listener;

        public ConsentInfoUpdateTask(final String url, final ConsentInformation information,
                                     final List<String> publisherIds, final ConsentInfoUpdateListener listener) {
            this.information = information;
            this.listener = listener;
        }

        public void execute(final Void... params) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsentInfoUpdated(ConsentStatus.valueOf(
                            information.prefs.getString("consent_status", ConsentStatus.UNKNOWN.name())));
                }
            });
        }
    }
}
