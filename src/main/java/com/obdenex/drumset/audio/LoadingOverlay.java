/*
 * Places a large indeterminate progress spinner, centered in a new RelativeLayout, over the
 * activity's root view when constructed, and starts it hidden. hide() posts the change through
 * runOnUiThread, so it can be called from any thread. show() sets the visibility directly and so
 * must run on the UI thread.
 */
package com.obdenex.drumset.audio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class LoadingOverlay
{
    ProgressBar progressBar;
    private Activity activity;

    public LoadingOverlay(final Activity activity) {
        this.activity = activity;
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        this.progressBar.setIndeterminate(true);
        final ViewGroup viewGroup = (ViewGroup)activity.findViewById(android.R.id.content).getRootView();
        final RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setGravity(17);
        relativeLayout.addView(this.progressBar);
        viewGroup.addView(relativeLayout, layoutParams);
        this.hide();
    }

    public final void show() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // INVISIBLE rather than GONE keeps the spinner's space in the layout.
                LoadingOverlay.this.progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
