/*
 * Connects sample loading to the UI: when the load callback fires, the given overlay is hidden.
 * LoadingOverlay.hide posts to the UI thread, so the callback may arrive on any thread.
 */
package com.obdenex.drumset;

import com.obdenex.drumset.audio.LoadingOverlay;
import com.obdenex.drumset.callback.LoadCallback;

final class HideOverlayOnLoad implements LoadCallback {
    final DrumPadActivity activity;
    final LoadingOverlay overlay;

    HideOverlayOnLoad(final DrumPadActivity activity, final LoadingOverlay overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public final void onLoaded() {
        this.overlay.hide();
    }
}
