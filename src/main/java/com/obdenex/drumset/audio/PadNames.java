/*
 * Keeps the pad label list for each colored kit and returns the one that matches an activity name;
 * a kit's Left and Right activities share a list. getTextSize scales 16 by screen density. The
 * lists differ in length: gold and lightBlue hold 20 labels, white 18, and red and darkBlue 17.
 */
package com.obdenex.drumset.audio;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class PadNames
{

    public static String[] goldPads = {"Main/Reset", "Snare", "RimShot", "SideStick", "Kick", "Tom 1", "Tom 2", "Tom 3",
            "Tom 4", "HiHat Open", "HiHat Close", "Ride", "Bell", "Choke", "Crash 1", "Crash 2", "Tambourine",
            "Cowbell", "Splash", "China"};

    public static String[] lightBluePads = {"Main/Reset", "Snare", "RimShot", "SideStick", "Kick", "Tom 1", "Tom 2", "Tom 3",
            "Tom 4", "HiHat Open", "HiHat Close", "Ride", "Bell", "Choke", "Crash 1", "Crash 2", "Crash 3", "Crash 4",
            "Splash", "China"};

    public static String[] whitePads = {"Main/Reset", "Snare", "RimShot", "SideStick", "Kick", "Tom 1", "Tom 2", "Tom 3",
            "Tom 4", "HiHat Open", "HiHat Close", "Ride", "Bell", "Choke", "Crash 1", "Crash 2", "China", "Cowbell"};

    public static String[] redPads = {"Main/Reset", "Snare", "RimShot", "SideStick", "Kick", "Tom 1", "Tom 2", "Tom 3",
            "HiHat Open", "HiHat Close", "Ride", "Bell", "Choke", "Crash 1", "Crash 2", "Crash 3", "Splash"};

    public static String[] darkBluePads = {"Main/Reset", "Snare", "RimShot", "SideStick", "Kick", "Tom 1", "Tom 3",
            "HiHat Open", "HiHat Close", "Ride", "Bell", "Choke", "Crash 1", "Crash 2", "Crash 3", "Splash", "China"};

    public static float getTextSize(final Context context) {
        // Float division keeps fractional densities: densityDpi 480 gives 480 / 160 * 16 = 48.0,
        // and 160 gives 16.0.
        return context.getResources().getDisplayMetrics().densityDpi / 160.0f * 16.0f;
    }

    public static List<String> getPadNames(final String s) {
        String[] array = null;
        // A null argument makes the string switch throw NullPointerException. Any name not listed
        // leaves array null, so the method returns null.
        switch (s) {
            case "GoldLeftActivity":
            case "GoldRightActivity":
                array = goldPads;
                break;
            case "LightBlueLeftActivity":
            case "LightBlueRightActivity":
                array = lightBluePads;
                break;
            case "WhiteLeftActivity":
            case "WhiteRightActivity":
                array = whitePads;
                break;
            case "RedLeftActivity":
            case "RedRightActivity":
                array = redPads;
                break;
            case "DarkBlueLeftActivity":
            case "DarkBlueRightActivity":
                array = darkBluePads;
                break;
        }
        if (array == null) {
            return null;
        } else {
            // The list is a fixed-size view of the shared static array. set() writes through to
            // the array for every caller, and add or remove throws UnsupportedOperationException.
            return Arrays.asList(array);
        }
    }
}
