package com.google.android.gms.internal;

import android.content.Context;

/** Stand-in for the ads SDK's start-up callback object, handed to the client wrapped. */
public class ajd {
    final ajc ajc;
    final Context context;

    public ajd(final ajc ajc, final Context context) {
        this.ajc = ajc;
        this.context = context;
    }
}
