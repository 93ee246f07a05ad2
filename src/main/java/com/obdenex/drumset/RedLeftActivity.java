package com.obdenex.drumset;

/**
 * A kit screen: its pads are PadNames' list for this class's name.
 */
public class RedLeftActivity extends DrumPadActivity {
}
