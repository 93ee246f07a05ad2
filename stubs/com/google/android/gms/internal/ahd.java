package com.google.android.gms.internal;

/** Stand-in for the ads SDK's client factory. */
public class ahd {
    public static agu b() {
        return new agu();
    }
}
