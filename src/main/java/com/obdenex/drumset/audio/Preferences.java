/*
 * Wraps the SharedPreferences file named preferences behind static methods. prefs is assigned only
 * in the constructor, so getInstance must be called with a Context before getInt, putInt or the
 * listener methods, which otherwise throw NullPointerException. Later getInstance calls ignore
 * their Context.
 */
package com.obdenex.drumset.audio;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences
{
    private static Preferences instance;
    private static SharedPreferences prefs;

    private Preferences(final Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("preferences", 0);
    }

    public static int getInt(final String s, final int n) {
        return Preferences.prefs.getInt(s, n);
    }

    public static Preferences getInstance(final Context context) {
        if (Preferences.instance == null) {
            Preferences.instance = new Preferences(context);
        }
        return Preferences.instance;
    }

    public static void registerListener(final SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        Preferences.prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public static void unregisterListener(final SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        Preferences.prefs.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public static void putInt(final String s, final int n) {
        // apply() updates memory at once and writes to disk in the background, so a getInt that
        // follows sees the new value.
        Preferences.prefs.edit().putInt(s, n).apply();
    }
}
