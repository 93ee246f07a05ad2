package com.google.android.gms.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.a.c;

/** Stand-in for the ads SDK's client: it serves no ads and keeps what it is handed. */
public class agu {
    public boolean started;
    public String appId;

    /** The client that the given aha was built from. */
    public static agu a(final Context context, final boolean remote, final aha aha) throws RemoteException {
        return aha.client;
    }

    /** Starts the SDK. */
    public void b() throws RemoteException {
        this.started = true;
    }

    /** Hands the SDK the app id. */
    public void a(final String appId, final c wrapped) throws RemoteException {
        this.appId = appId;
    }
}
