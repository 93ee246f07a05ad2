package com.google.android.gms.a;

/** Stand-in for the ads SDK's object wrapper: wraps an object to hand to the client. */
public class c {
    final Object object;

    private c(final Object object) {
        this.object = object;
    }

    public static c a(final Object object) {
        return new c(object);
    }
}
