package com.obdenex.drumset.callback;

/**
 * Told once every sample that a SamplePlayer expects has loaded.
 */
public interface LoadCallback {
    void onLoaded();
}
