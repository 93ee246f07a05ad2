/*
 * Opens the privacy policy page in whatever app handles a VIEW intent for its address, falling
 * back to a toast when none does.
 */
package com.obdenex.drumset;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class PrivacyPolicyListener implements View.OnClickListener {
    final MainActivity activity;

    PrivacyPolicyListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        try {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://sites.google.com/view/exampledev/accueil")));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this.activity, this.activity.getString(R.string.browser_not_found), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }
}
