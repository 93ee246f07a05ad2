/*
 * Robolectric tests for MainActivity: window flags and buttons, which kit each button starts and
 * which preference file it clears, the store links and their toast fallback, the consent dialog
 * and the consentGiven flag, and that ads start once. Consent cases are set up by writing the
 * "consent" preference file before start(), since the status and the EEA flag are read from it.
 */
package com.obdenex.drumset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.google.android.gms.internal.agu;
import com.google.android.gms.internal.ajc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
            R.id.button7, R.id.button8, R.id.button9, R.id.button10};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds consent_status and in_eea_or_unknown; with neither key set the status reads UNKNOWN
     * and the location counts as in the EEA, so start() shows the dialog.
     */
    private final SharedPreferences consent = app.getSharedPreferences("consent", 0);

    @Before
    public void resetConsent() {
        // consentGiven is static and outlives each test's activity, so every test starts from
        // false.
        MainActivity.consentGiven = false;
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensFullScreenWithNoTitleAndNineButtons() {
        MainActivity activity = start();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(activity.getSupportActionBar());
        for (int id : BUTTONS) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void kitButtonsStartTheirKitForResultAndClearItsPreferences() {
        Object[][] kits = {{R.id.button3, RedLeftActivity.class}, {R.id.button2, WhiteLeftActivity.class},
                {R.id.button1, DarkBlueLeftActivity.class}, {R.id.button8, DrumPadActivity.class},
                {R.id.button9, LightBlueLeftActivity.class}, {R.id.button10, GoldLeftActivity.class}};
        MainActivity activity = start();
        for (Object[] kit : kits) {
            // The default kit keeps its settings in one file and every other kit in a second; a
            // "volume" entry written before the click must be gone after it.
            String file = kit[1] == DrumPadActivity.class ? "mySharedPrefsFilename" : "mySharedPrefsFilename4";
            SharedPreferences prefs = app.getSharedPreferences(file, 0);
            prefs.edit().putInt("volume", 3).commit();
            activity.findViewById((Integer) kit[0]).performClick();
            // getNextStartedActivityForResult consumes the intent, so each loop turn reads the one
            // its own click started.
            Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(((Class<?>) kit[1]).getName(), started.getComponent().getClassName());
            assertFalse(prefs.contains("volume"));
        }
    }

    @Test
    public void storeButtonsOpenTheirPages() {
        MainActivity activity = start();
        // Parallel to buttons: each store button must fire an ACTION_VIEW intent with the page at
        // the same index.
        String[] pages = {"market://search?q=pub:exampledev", "market://details?id=com.obdenex.drumset",
                "https://play.google.com/store/apps/details?id=volume.music.audio.speakerbooster.pro"};
        int[] buttons = {R.id.button4, R.id.button5, R.id.button7};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
        }
    }

    @Test
    public void withNoAppForALinkAToastShowsAndTheScreenStays() {
        MainActivity activity = start();
        // With this on, Robolectric throws ActivityNotFoundException for an intent no registered
        // activity handles, as a device without a matching app would.
        shadowOf(app).checkActivities(true);
        for (int id : new int[] {R.id.button4, R.id.button5, R.id.button7}) {
            activity.findViewById(id).performClick();
            assertEquals(app.getString(R.string.browser_not_found), ShadowToast.getTextOfLatestToast());
            // Cleared so the next check cannot pass on an earlier toast.
            ShadowToast.reset();
        }
        // The consent dialog is up, since the status is unknown in the EEA, so its privacy link
        // takes the same fallback.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_eu_privacy_policy).performClick();
        assertEquals(app.getString(R.string.browser_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownStatusInTheEeaShowsADialogThatOnlyYesOrNoClose() {
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is not cancelable, so Back leaves it showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_eu_privacy_policy).performClick();
        assertEquals("https://sites.google.com/view/exampledev/accueil",
                shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btn_eu_consent_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
        // Read back from the consent file, where setConsentStatus writes the enum name.
        assertEquals("PERSONALIZED", consent.getString("consent_status", null));
        assertFalse(MainActivity.consentGiven);
    }

    @Test
    public void noStoresNonPersonalizedAndGivesConsent() {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_eu_consent_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
        assertEquals("NON_PERSONALIZED", consent.getString("consent_status", null));
        assertTrue(MainActivity.consentGiven);
    }

    @Test
    public void aStoredNonPersonalizedStatusGivesConsentWithNoDialog() {
        consent.edit().putString("consent_status", "NON_PERSONALIZED").commit();
        start();
        // A stored NON_PERSONALIZED reaches the listener without a dialog, and the listener sets
        // the flag itself.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(MainActivity.consentGiven);
    }

    @Test
    public void outsideTheEeaNoDialogShows() {
        // Outside the EEA the listener ignores the status altogether, so the flag keeps the false
        // set in resetConsent.
        consent.edit().putBoolean("in_eea_or_unknown", false).commit();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(MainActivity.consentGiven);
    }

    @Test
    public void startingTheScreenStartsTheAdsOnceWithTheAppId() {
        // Cleared first, so the value read after start() can only come from this start.
        ajc.a().b = null;
        start();
        agu ads = ajc.a().b;
        assertTrue(ads.started);
        assertEquals(app.getString(R.string.admob_app_id), ads.appId);
        // A second screen's full lifecycle, destroy included, must leave the same object, so the
        // start happens only once.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertSame(ads, ajc.a().b);
    }
}
