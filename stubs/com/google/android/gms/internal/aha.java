package com.google.android.gms.internal;

import android.content.Context;

/** Stand-in for the ads SDK's client builder: holds a client and its context. */
public class aha {
    final agu client;
    final Context context;

    public aha(final agu client, final Context context) {
        this.client = client;
        this.context = context;
    }
}
