/*
 * Handles the result of the consent-status lookup started in MainActivity.onCreate, and acts only
 * when the request location is in the EEA or unknown. An UNKNOWN status builds a dialog from the
 * eu_consent layout, stores it in the activity's consentDialog field and shows it, then wires the
 * yes, no and privacy-policy views to their listeners. A NON_PERSONALIZED status sets the static
 * MainActivity.consentGiven flag.
 */
package com.obdenex.drumset;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Receives the consent status. The dialog is built only for an UNKNOWN status and only when
 * isRequestLocationInEeaOrUnknown()
 * returns true. A PERSONALIZED status leaves consentGiven untouched.
 */
final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    /**
     * The activity supplies the inflater, the context for the dialog theme, and the consentDialog
     * field that its onDestroy later cancels.
     */
    final MainActivity mainActivity;

    ConsentUpdateListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onConsentInfoUpdated(final ConsentStatus consentStatus) {
        new StringBuilder("User's consent status successfully updated: ").append(consentStatus);
        if (ConsentInformation.getInstance(this.mainActivity).isRequestLocationInEeaOrUnknown()) {
            if (consentStatus == ConsentStatus.UNKNOWN) {
                // Shows the consent dialog
                MainActivity activity = this.mainActivity;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
                View view = activity.getLayoutInflater().inflate(R.layout.eu_consent, null);
                // Not cancelable, so the back key and taps outside the dialog do not dismiss it.
                builder.setView(view).setCancelable(false);
                activity.consentDialog = builder.create();
                activity.consentDialog.show();
                // The buttons are looked up in the inflated view rather than through the dialog,
                // so wiring them after show() still reaches the displayed controls.
                Button yesButton = (Button) view.findViewById(R.id.btn_eu_consent_yes);
                Button noButton = (Button) view.findViewById(R.id.btn_eu_consent_no);
                yesButton.setOnClickListener(new ConsentYesListener(activity));
                noButton.setOnClickListener(new ConsentNoListener(activity));
                ((TextView) view.findViewById(R.id.tv_eu_privacy_policy))
                        .setOnClickListener(new PrivacyPolicyListener(activity));
            } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                MainActivity.consentGiven = true;
            }
        }
    }
}
