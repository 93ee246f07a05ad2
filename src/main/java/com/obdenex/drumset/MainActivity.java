/*
 * Start screen: onCreate goes full screen, starts an asynchronous consent-status lookup whose
 * result ConsentUpdateListener handles, and then initializes the ads SDK under a lock. onStart
 * attaches click handlers that either open a drum-kit screen with a custom transition while
 * clearing a preferences file, or open store pages. The consent dialog that the listener builds is
 * kept in consentDialog so that onDestroy can cancel it.
 */
package com.obdenex.drumset;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.internal.agu;
import com.google.android.gms.internal.aha;
import com.google.android.gms.internal.ahd;
import com.google.android.gms.internal.ajc;
import com.google.android.gms.internal.ajd;

import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so every instance in the process shares it; it starts false in each new process and
     * is not saved to storage here. ConsentUpdateListener sets it to true for a NON_PERSONALIZED
     * status.
     */
    public static boolean consentGiven = false;
    /**
     * Package-private so that ConsentUpdateListener can store the dialog it shows; it stays null
     * until then.
     */
    AlertDialog consentDialog;
    /**
     * Passed as a list to the consent update task; Arrays.asList wraps this array rather than
     * copying it.
     */
    public String[] publisherIds = {"pub-0000000000000000"};
    ConsentForm consentForm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or the framework throws
        // because content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // This one ConsentInformation instance serves the check below and is also handed to the
        // update task.
        ConsentInformation consentInformation = ConsentInformation.getInstance(MainActivity.this);
        ConsentInformation.getInstance(MainActivity.this).addTestDevice("YOUR-DEVICE-ID");
        String[] publisherIds = this.publisherIds;
        ConsentUpdateListener listener = new ConsentUpdateListener(this);
        if (!consentInformation.b()) {
            String deviceId = consentInformation.a();
            new StringBuilder(String.valueOf(deviceId).length() + 93).append("Use ConsentInformation.getInstance(context).addTestDevice(\"").append(deviceId).append("\") to get test ads on this device.");
        }
        // The update result arrives in ConsentUpdateListener, which may show the consent dialog.
        new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors", consentInformation, Arrays.asList(publisherIds), listener).execute(new Void[0]);
        // Initializes the ads SDK with the app id, once per process, with the application context so
        // that no activity is held
        String appId = getString(R.string.admob_app_id);
        // Everything from here to the end of onCreate sits in the synchronized block. The early
        // return below leaves onCreate itself, so any step added after this block would be skipped
        // whenever instance.b is already set.
        ajc instance = ajc.a();
        synchronized (ajc.a) {
            if (instance.b != null) {
                return;
            }
            // A RemoteException from any call here is caught and dropped, and onCreate finishes
            // normally. If it is thrown after instance.b was assigned, later calls still take the
            // early return.
            try {
                agu client = ahd.b();
                instance.b = agu.a(getApplicationContext(), false, new aha(client, getApplicationContext()));
                instance.b.b();
                if (appId != null) {
                    instance.b.a(appId, com.google.android.gms.a.c.a(new ajd(instance, getApplicationContext())));
                }
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling a dialog that is still showing before the activity goes away avoids a leaked
        // window. The null check covers runs where the consent dialog was never built.
        if (consentDialog != null && consentDialog.isShowing()) {
            consentDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * Handlers are attached on every onStart, so returning to this screen replaces them with new
     * ones. Each kit button launches its screen with request code 0 and applies the
     * animation1/animation2 transition right after the launch so that it takes effect, then clears
     * a preferences file.
     */
    public void onStart() {
        super.onStart();
        ((Button) findViewById(R.id.button3)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                startActivityForResult(new Intent(view.getContext(), RedLeftActivity.class), 0);
                overridePendingTransition(R.anim.animation1, R.anim.animation2);
                // clear() removes every key in mySharedPrefsFilename4, and commit() writes the
                // change to disk before returning, on the UI thread.
                SharedPreferences.Editor edit = getBaseContext().getSharedPreferences("mySharedPrefsFilename4", 0).edit();
                edit.clear();
                edit.commit();
            }
        });
        ((Button) findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                startActivityForResult(new Intent(view.getContext(), WhiteLeftActivity.class), 0);
                overridePendingTransition(R.anim.animation1, R.anim.animation2);
                SharedPreferences.Editor edit = getBaseContext().getSharedPreferences("mySharedPrefsFilename4", 0).edit();
                edit.clear();
                edit.commit();
            }
        });
        ((Button) findViewById(R.id.button1)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                startActivityForResult(new Intent(view.getContext(), DarkBlueLeftActivity.class), 0);
                overridePendingTransition(R.anim.animation1, R.anim.animation2);
                SharedPreferences.Editor edit = getBaseContext().getSharedPreferences("mySharedPrefsFilename4", 0).edit();
                edit.clear();
                edit.commit();
                new StringBuilder("onClick: ").append(System.currentTimeMillis());
            }
        });
        ((Button) findViewById(R.id.button8)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                startActivityForResult(new Intent(view.getContext(), DrumPadActivity.class), 0);
                overridePendingTransition(R.anim.animation1, R.anim.animation2);
                // The drum pad screen clears mySharedPrefsFilename, which is a different file from
                // the one the colored-kit buttons clear.
                SharedPreferences.Editor edit = getBaseContext().getSharedPreferences("mySharedPrefsFilename", 0).edit();
                edit.clear();
                edit.commit();
            }
        });
        ((Button) findViewById(R.id.button9)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                startActivityForResult(new Intent(view.getContext(), LightBlueLeftActivity.class), 0);
                overridePendingTransition(R.anim.animation1, R.anim.animation2);
                SharedPreferences.Editor edit = getBaseContext().getSharedPreferences("mySharedPrefsFilename4", 0).edit();
                edit.clear();
                edit.commit();
                new StringBuilder("onClick: ").append(System.currentTimeMillis());
            }
        });
        // No Button cast is needed here, because setOnClickListener is defined on View.
        findViewById(R.id.button10).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivityForResult(new Intent(view.getContext(), GoldLeftActivity.class), 0);
                overridePendingTransition(R.anim.animation1, R.anim.animation2);
                SharedPreferences.Editor edit = getBaseContext().getSharedPreferences("mySharedPrefsFilename4", 0).edit();
                edit.clear();
                // apply() writes asynchronously, unlike the commit() calls in the other handlers;
                // in both cases the in-memory clear is visible at once.
                edit.apply();
            }
        });
        ((Button) findViewById(R.id.button4)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    // The market scheme needs an installed app that handles it. With none,
                    // startActivity throws ActivityNotFoundException, which is caught so that a
                    // toast is shown instead of the app crashing.
                    Uri parse = Uri.parse("market://search?q=pub:exampledev");
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, getString(R.string.browser_not_found), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        ((Button) findViewById(R.id.button5)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    Uri parse = Uri.parse("market://details?id=com.obdenex.drumset");
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, getString(R.string.browser_not_found), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        ((Button) findViewById(R.id.button7)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                try {
                    // Unlike the market links above, an https store link can also be opened by a
                    // web browser.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=volume.music.audio.speakerbooster.pro"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, getString(R.string.browser_not_found), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }
}
