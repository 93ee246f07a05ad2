/*
 * Closes the consent dialog when the user declines, thanks them with a toast, stores
 * NON_PERSONALIZED and sets MainActivity.consentGiven.
 */
package com.obdenex.drumset;

import android.view.View;
import android.widget.Toast;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

final class ConsentNoListener implements View.OnClickListener {
    final MainActivity activity;

    ConsentNoListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.consentDialog.cancel();
        Toast.makeText(this.activity, this.activity.getString(R.string.thank_you), Toast.LENGTH_LONG).show();
        ConsentInformation.getInstance(this.activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        // ConsentUpdateListener sets this same flag for a stored NON_PERSONALIZED status, so
        // declining now and declining earlier end alike.
        MainActivity.consentGiven = true;
    }
}
