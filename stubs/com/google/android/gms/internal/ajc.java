package com.google.android.gms.internal;

/** Stand-in for the ads SDK's one instance: a is its lock, b the client it starts once. */
public class ajc {
    public static final Object a = new Object();
    private static ajc instance;
    public agu b;

    public static ajc a() {
        synchronized (a) {
            if (instance == null) {
                instance = new ajc();
            }
            return instance;
        }
    }
}
